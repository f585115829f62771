/*
 * Declares a documented, file-level marker annotation that is retained only in source, so it is
 * not visible at runtime.
 */
package com.vivo.game.plugin

@MustBeDocumented @Retention(AnnotationRetention.SOURCE) @Target(AnnotationTarget.FILE) public annotation class SourceOnlyAnnotation
