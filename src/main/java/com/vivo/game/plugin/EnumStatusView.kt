/*
 * Status view type codes 1, 2 (1 shl 1) and 3, checked by lint through the source-only IntDef
 * annotation.
 */
package com.vivo.game.plugin

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object EnumStatusView {

    const val STATUS_VIEW_DATA_EMPTY = 1

    const val STATUS_VIEW_LOADING = 1.shl(1)

    const val STATUS_VIEW_LOAD_FAILED = 3

    @IntDef(STATUS_VIEW_DATA_EMPTY, STATUS_VIEW_LOADING, STATUS_VIEW_LOAD_FAILED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusViewType
}
