/*
 * Runs a block under a plain lock, a read lock or a write lock, and releases the lock in a finally
 * block even when the block throws.
 */
package com.vivo.game.plugin

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

inline fun <T> Lock.withLock(block: () -> T): T {
    this.lock()
    try {
        return block()
    } finally {
        this.unlock()
    }
}

// Read locks held by this thread are released before taking the write lock and taken again afterwards.
inline fun <T> withWriteLock(lock: ReentrantReadWriteLock, block: () -> T): T {
    val readLock = lock.readLock()
    // When this thread already holds the write lock, its read holds are left as they are, because
    // the write lock can be taken again reentrantly; e.g. 2 read holds and no write hold give 2
    // unlocks now and 2 relocks later.
    val readHoldCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
    repeat(readHoldCount) { readLock.unlock() }
    val writeLock = lock.writeLock()
    writeLock.lock()
    try {
        return block()
    } finally {
        // Read holds are taken again before the write lock is released, which
        // ReentrantReadWriteLock allows as a downgrade, so no other writer can get in between.
        repeat(readHoldCount) { readLock.lock() }
        writeLock.unlock()
    }
}

inline fun <T> ReentrantReadWriteLock.withReadLock(block: () -> T): T {
    val readLock = this.readLock()
    readLock.lock()
    try {
        return block()
    } finally {
        readLock.unlock()
    }
}
