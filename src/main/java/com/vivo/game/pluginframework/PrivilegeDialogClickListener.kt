package com.vivo.game.pluginframework

import android.content.DialogInterface

/** The privilege notice's button closes it; the blocked start stays blocked. */
object PrivilegeDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
