package com.vivo.game.plugin

import android.os.Trace

/**
 * Runs [block] inside a trace section named [sectionName]; the section is
 * always ended, even if [block] throws.
 */

inline fun <T> trace(sectionName: String, block: () -> T): T {
    // Begin runs before try, so endSection only follows a section that began.
    Trace.beginSection(sectionName)
    try {
        return block()
    } finally {
        Trace.endSection()
    }
}
