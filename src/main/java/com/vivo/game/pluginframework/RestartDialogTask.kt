/*
 * Shows the restart notice on the tracked current activity. GameActivityInterceptor's
 * getPackageInfo runs it while the stored flag is unset.
 */
package com.vivo.game.pluginframework

object RestartDialogTask : java.lang.Runnable {

    override fun run() {
        PackageTracker.get().currentActivity?.run {
            if (!isFinishing && !isDestroyed) {
                NoticeDialogBuilder(this)
                    .setTitle(R.string.game_internal_notice_title1)
                    .setMessage(
                        R.string.game_internal_notice_content_need_restart
                    )
                    .setPositiveButton(
                        R.string.game_internal_notice_enter,
                        RestartDialogClickListener
                    )
                    .setCancelable(false)
                    .create()
                    .apply {
                        // Back presses and outside taps are disabled, so the user can leave only
                        // through the button, whose listener clears the package.
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                        show()
                    }
            }
        }
    }

}
