/*
 * When the restart notice's button is pressed, clears the tracked current package for the current
 * user through ActivityInfoResolver, whatever the which value.
 */
package com.vivo.game.pluginframework

import android.content.DialogInterface

object RestartDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ActivityInfoResolver.getInstance().clearPackage(
            PackageTracker.get().getCurrentPackage(),
            ApfUserHandle.currentUserId()
        )
    }

}
