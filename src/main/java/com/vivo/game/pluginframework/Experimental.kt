package com.vivo.game.pluginframework

/**
 * A meta-annotation that marks an annotation as an experimental-API marker, with the level of its
 * use (as the stdlib's old kotlin.Experimental did). ChannelApiOptIn, ExperimentalOptInMarker and
 * HookOptIn carry it next to RequiresOptIn. It only tags; the opt-in check comes from RequiresOptIn.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Experimental(val level: Level = Level.ERROR) {
    enum class Level { WARNING, ERROR }
}
