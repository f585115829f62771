/*
 * Shows the privilege notice on the tracked current activity, dismissible by back or an outside
 * tap. GameActivityInterceptor runs it when a vivogame link carries t_from=Privilege.
 */
package com.vivo.game.pluginframework

object PrivilegeDialogTask : java.lang.Runnable {

    override fun run() {
        PackageTracker.get().currentActivity?.run {
            // Nothing is shown without a current activity, or while it is finishing or destroyed.
            if (!isFinishing && !isDestroyed) {
                NoticeDialogBuilder(this)
                    .setTitle(R.string.game_internal_notice_title)
                    .setMessage(R.string.game_internal_notice_content_start_privilege)
                    .setPositiveButton(
                        R.string.game_internal_notice_enter,
                        PrivilegeDialogClickListener
                    )
                    .setCancelable(true)
                    .create()
                    .apply {
                        setCanceledOnTouchOutside(true)////点击外部区域是否关闭dialog
                        setCancelable(true)  //按返回键是否关闭dialog
                        show()
                    }
            }
        }
    }

}
