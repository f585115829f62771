/*
 * Sends package and install events to the reporter held by ActivityInfoResolver's singleton, each
 * as an event id plus a map keyed by names such as "package". Every method works the same way: it
 * looks up the reporter, builds a small map and calls onEvent once. The pkg value can be null in
 * the map.
 */
package com.vivo.game.pluginframework

object ApfEventReporter {

    const val TYPE_USER: Int = 2
    const val TYPE_SYSTEM: Int = 1

    const val EVENT_PACKAGE_TYPE: String =  "00003|221"
    const val EVENT_PACKAGE_REMOVED: String =  "00020|221"
    const val EVENT_PACKAGE_ADDED: String =  "00019|221"
    const val EVENT_PACKAGE_UPDATED: String =  "00002|221"
    const val EVENT_PACKAGE_INSTALL_START: String =  "00018|221"
    const val EVENT_PACKAGE_INSTALL_RESULT: String =  "00017|221"
    const val EVENT_PACKAGE_INSTALL_QUERY: String =  "00016|221"
    const val EVENT_PACKAGE_INSTALL_CHECK: String =  "00015|221"

   const val RESULT_SUCCESS: Int = 1
    const val RESULT_FAILED: Int = 2


   /**
    * Each report method fetches the reporter from ActivityInfoResolver on every call; when
    * getReporter() returns null the safe call skips onEvent, so the event is dropped rather than
    * held for later. Integer arguments go through a string template, so type 2 is sent as "2".
    */
   fun reportTypeChange(pkg: String?, type: Int) {
        val record = ActivityInfoResolver.Companion.getInstance().getReporter()
        record?.onEvent(EVENT_PACKAGE_INSTALL_QUERY, mapOf(
            "package" to pkg,
            "type" to "$type"
        ))
    }

    fun reportPackageRemoved(pkg: String?) {
        val record = ActivityInfoResolver.Companion.getInstance().getReporter()
        record?.onEvent(EVENT_PACKAGE_TYPE, mapOf(
            "package" to pkg
        ))
    }

    fun reportPackageAdded(pkg: String?) {
        val record = ActivityInfoResolver.Companion.getInstance().getReporter()
        record?.onEvent(EVENT_PACKAGE_UPDATED, mapOf(
            "package" to pkg
        ))
    }

    fun reportPackageUpdated(pkg: String?) {
        val record = ActivityInfoResolver.Companion.getInstance().getReporter()
        record?.onEvent(EVENT_PACKAGE_ADDED, mapOf(
            "package" to pkg
        ))
    }

    fun reportInstallStart(pkg: String?) {
        val record = ActivityInfoResolver.Companion.getInstance().getReporter()
        record?.onEvent(EVENT_PACKAGE_INSTALL_CHECK, mapOf(
            "package" to pkg
        ))
    }

    fun reportInstallResult(pkg: String?, result: Int) {
        val record = ActivityInfoResolver.Companion.getInstance().getReporter()
        record?.onEvent(EVENT_PACKAGE_INSTALL_RESULT, mapOf(
            "package" to pkg,
            "result" to "$result"
        ))
    }

    /**
     * err_msg is the exception's toString(), which holds its class name and any message; a null
     * exception puts a null value in the map.
     */
    fun reportInstallError(pkg: String?, source: Int, e: Exception?) {
        val record = ActivityInfoResolver.Companion.getInstance().getReporter()
        record?.onEvent(EVENT_PACKAGE_INSTALL_START, mapOf(
            "package" to pkg,
            "source" to "$source",
            "err_msg" to e?.toString()
        ))
    }

    fun reportInstallQuery(pkg: String?) {
        val record = ActivityInfoResolver.Companion.getInstance().getReporter()
        record?.onEvent(EVENT_PACKAGE_REMOVED, mapOf(
            "package" to pkg
        ))
    }

}
