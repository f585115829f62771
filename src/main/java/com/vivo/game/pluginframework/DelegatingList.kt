/*
 * Adapts delegate to the AbstractMutableList contract. Each indexed read, write, insert and
 * removal goes to delegate after its index is translated, while size and clear pass straight
 * through untranslated.
 */
package com.vivo.game.pluginframework

/** Mutable list whose indices are mapped onto [delegate] before each access. */
class DelegatingList<T>(@JvmField val delegate: MutableList<T>): AbstractMutableList<T>() {

    override val size: Int
        get() = delegate.size

    override fun add(index: Int, element: T) {
        delegate.add(this.toInsertIndex(index), element)
    }

    override fun clear() {
        delegate.clear()
    }

    override fun get(index: Int): T {
        return delegate[this.toIndex(index)]
    }

    override fun set(index: Int, element: T): T {
        return delegate.set(this.toIndex(index), element);
    }

    override fun removeAt(index: Int): T {
        return delegate.removeAt(this.toIndex(index))
    }
}
