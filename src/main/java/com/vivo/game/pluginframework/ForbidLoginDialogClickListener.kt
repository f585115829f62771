package com.vivo.game.pluginframework

import android.content.DialogInterface

/** The forbid-login notice's button closes it. */
object ForbidLoginDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
