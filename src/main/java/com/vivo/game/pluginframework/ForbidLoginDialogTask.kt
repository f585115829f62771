/*
 * Shows a cancelable notice on the tracked current activity saying that login is forbidden.
 * GameActivityInterceptor posts it with a five-second delay.
 */
package com.vivo.game.pluginframework

object ForbidLoginDialogTask : java.lang.Runnable {

    override fun run() {
        PackageTracker.get().currentActivity?.run {
            // Nothing is shown when there is no current activity or when it is finishing or
            // destroyed.
            if (!isFinishing && !isDestroyed) {
                NoticeDialogBuilder(this)
                    .setTitle(R.string.game_internal_notice_title)
                    .setMessage(
                        R.string.game_internal_notice_content_forbid_login
                    )
                    .setPositiveButton(
                        R.string.game_internal_notice_enter,
                        ForbidLoginDialogClickListener
                    )
                    .setCancelable(true)
                    .create().apply {
                        setCanceledOnTouchOutside(true)
                        setCancelable(true)
                        show()
                    }
            }
        }
    }
}
