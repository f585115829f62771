package com.vivo.game.pluginframework

/** The notices shown in a game's process are plain alert dialogs. */
typealias NoticeDialogBuilder = android.app.AlertDialog.Builder
