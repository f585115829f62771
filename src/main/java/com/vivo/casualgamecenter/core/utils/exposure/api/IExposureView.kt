package com.vivo.casualgamecenter.core.utils.exposure.api

/** A layout that reports which of its items are on screen. */
interface IExposureView {
    /** Reports the items that have come on screen since the last pass. */
    fun calNewExposureData()

    /** Forgets what was reported, so items on screen report again. */
    fun clearExposureData()
}
