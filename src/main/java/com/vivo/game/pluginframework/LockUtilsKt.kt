/*
 * Inline helpers that run a block while holding a plain Lock or a read or write lock of a
 * ReentrantReadWriteLock, releasing it in finally so that a throwing block still unlocks.
 */
package com.vivo.game.pluginframework

import com.vivo.game.plugin.MethodMarker
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

@MethodMarker
inline fun <T> Lock.withLock(action: Function0<out T>): T {
    this.lock()
    try {
        return action()
    } finally {
        this.unlock()
    }
}

@MethodMarker
inline fun <T> ReentrantReadWriteLock.withWriteLock(action: Function0<out T>): T {
    val read = this.readLock()
    // ReentrantReadWriteLock can't upgrade a held read lock to the write lock (the thread would
    // wait on itself), so the read holds are released first; if this thread already owns the write
    // lock it may take it again, and no read holds are touched. E.g., with two read holds: unlock
    // twice, lock write, run, lock read twice, unlock write.
    val readLockCount = if (writeHoldCount == 0) readHoldCount else 0
    repeat(readLockCount) {
        read.unlock()
    }
    val write = writeLock()
    write.lock()
    try {
        return action()
    } finally {
        // The read holds are taken back before the write lock is released, which the lock allows
        // as a downgrade, so no other writer can get in between.
        repeat(readLockCount) {
            read.lock()
        }
        write.unlock()
    }
}

@MethodMarker
inline fun <T> ReentrantReadWriteLock.withReadLock(action: Function0<out T>): T {
    val read = this.readLock()
    read.lock()
    try {
        return action()
    } finally {
        read.unlock()
    }
}
