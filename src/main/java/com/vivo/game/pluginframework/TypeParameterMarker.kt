package com.vivo.game.pluginframework

/**
 * 用于标注类型参数的注解。
 */
@Target(AnnotationTarget.TYPE_PARAMETER)
@Retention(AnnotationRetention.BINARY)
annotation class TypeParameterMarker
