package com.vivo.game.pluginframework

/**
 * Written for the build: the meta-annotation that ChannelApiOptIn, ExperimentalOptInMarker and
 * HookOptIn carry next to RequiresOptIn (the stdlib's old kotlin.Experimental, which Kotlin 2.1
 * no longer has). It only tags; the opt-in check comes from RequiresOptIn.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Experimental(val level: Level = Level.ERROR) {
    enum class Level { WARNING, ERROR }
}
