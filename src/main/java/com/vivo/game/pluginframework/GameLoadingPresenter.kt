package com.vivo.game.pluginframework

import android.content.Context

/** The loading screen's presenter. */
class GameLoadingPresenter(context: Context, view: IGameLoadingView) : BaseMVPPresenter<IGameLoadingView>(context, view)
