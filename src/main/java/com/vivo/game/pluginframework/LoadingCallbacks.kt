/*
 * Holds two optional callbacks, one for an empty outcome and one for a result, set through a
 * builder block in registerListener. The lateinit builder throws if it is read before
 * registerListener runs.
 */
package com.vivo.game.pluginframework

class LoadingCallbacks {

    lateinit var builder : Builder

    fun registerListener(build : Builder.() -> Unit) {
        val builder = Builder()
        builder.build()
        this.builder = builder
    }

    inner class Builder {

        var onEmpty  : (()->Unit)? = null
        var onResult : ((Any?)->Unit)? = null

        fun onEmpty(action : () -> Unit){
            onEmpty = action
        }

        fun onResult(action : (Any?) -> Unit){
            onResult = action
        }

    }

}
