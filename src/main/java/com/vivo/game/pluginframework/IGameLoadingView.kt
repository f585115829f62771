package com.vivo.game.pluginframework

/** The loading screen as its presenter sees it. */
interface IGameLoadingView : IBaseView
