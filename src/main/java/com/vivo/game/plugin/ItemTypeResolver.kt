/*
 * Maps list positions to item-type codes. The header gives 1, a footer 2, a null item -1, any slot
 * past them 4, and every other item its own getItemType().
 */
package com.vivo.game.plugin

/**
 * Resolve item type including header, footer and content item.
 */
object ItemTypeResolver {

    /**
     * Position 0 is the header, so items are shifted by one. With 3 items, position 3 reads
     * dataList[2], and position 4 gives 2 with a footer or 4 without one.
     */
    fun <T: ListItem> getItemTypeByPosition(position: Int, dataList: List<T?>, hasFooter: Boolean): Int {
        return if (position == 0) {
            1
        } else {
            if (position <= dataList.size) {
                val i = position - 1
                if (dataList[i] == null) -1 else dataList[i]!!.getItemType()
            } else {
                if (position - dataList.size == 1 && hasFooter) 2 else 4
            }
        }
    }

    /**
     * This variant has no header offset, so index == size is the footer slot.
     */
    fun <T : ListItem> getItemTypeByIndex(index: Int, dataList: List<T?>, hasFooter: Boolean): Int {
        return if (index < dataList.size) {
            if (dataList[index] == null) -1 else dataList[index]!!.getItemType()
        } else {
            if (index == dataList.size && hasFooter) 2 else 4
        }
    }

    /**
     * With a header, positions 0, 1 and 2 give 1, 3 and 2; without one they give 3, 2 and 2. Every
     * later position gives 3.
     */
    fun getSpanType(position: Int, hasHeader: Boolean): Int {
        return when (position) {
            0 -> {
                if (hasHeader) 1 else 3
            }
            1 -> {
                if (hasHeader) 3 else 2
            }
            2 -> 2
            else -> 3
        }
    }
}
