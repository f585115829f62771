/*
 * Integer codes for empty, loading and load-failed status view states, plus a source-retained
 * marker annotation.
 */
package com.vivo.game.pluginframework

object EnumStatusView {
    const val STATUS_VIEW_DATA_EMPTY = 1
    const val STATUS_VIEW_LOADING = 2
    const val STATUS_VIEW_LOAD_FAILED = 3

    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusViewType
}
