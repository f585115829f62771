/*
 * Defines a page card that supplies its items and title by position, plus its view and presenter.
 */
package com.vivo.game.plugin

import android.view.ViewGroup

/**
 * @Describe: 页面中卡片定义
 *
 */
interface PageCard {

    fun getItems(position: Int): List<PageItem>?

    fun getTitle(position: Int): String?

    val contentView: ViewGroup?

    val presenter: PagePresenter?
}
