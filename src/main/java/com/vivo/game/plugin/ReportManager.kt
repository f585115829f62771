/*
 * Builds parameter maps for analytics events and hands each one to EventUploader under a fixed
 * event id. Every map gets the package, plus the source package and source type from
 * SourceTracker. The version-based reports also add the game version code and the current openId.
 * reportLoginWithId stores the openId and a start time for each package, and later reports read
 * both, so it has to run first for those fields to be filled.
 */
package com.vivo.game.plugin

object ReportManager {
    const val eventBackPress = "00022|221"
    const val eventCrashMissing = "00031|221"
    const val eventPageShow = "00032|221"
    const val eventAppStart = "00045|221"
    const val eventLoginEnd = "00044|221"
    const val eventAppEnd = "00046|221"

    /**
     * Stays empty until reportLoginWithId sets it, and every later buildParams call reads it.
     */
    var openId = ""
    /**
     * Keyed by package; a second login for the same package overwrites its start time, and no code
     * here ever removes an entry.
     */
    private val startTimes = linkedMapOf<String, Long>()

    fun reportLoginWithId(pkgName: String, gameVersionCode: String, openId: String) {
        this.openId = openId
        startTimes[pkgName] = System.currentTimeMillis()
        reportLogin(pkgName, gameVersionCode)
    }

    fun reportAppEnd(pkgName: String, gameVersionCode: String) {
        val params = buildParams(pkgName, gameVersionCode)
        // The duration is left out when no login was recorded for this package; e.g. a login at
        // 1000 ms and an end at 4500 ms give "3500".
        if (startTimes.containsKey(pkgName)) {
            params["tech_duration"] = (System.currentTimeMillis() - (startTimes[pkgName] ?: 0L)).toString()
        }
        EventUploader.uploadEvent(eventAppStart, params)
    }

    fun reportError(pkgName: String, versionCode: String, errorCode: Int, message: String?) {
        val params = buildParams(pkgName, versionCode)
        params["err_code"] = errorCode.toString()
        // The message may be null, and the map then stores null for err_msg.
        params["err_msg"] = message
        EventUploader.uploadEvent(eventLoginEnd, params)
    }

    fun reportAppStart(pkgName: String, gameVersionCode: String) {
        val params = buildParams(pkgName, gameVersionCode)
        EventUploader.uploadEvent(eventAppStart, params)
    }

    fun reportLogin(pkgName: String, gameVersionCode: String) {
        val params = buildParams(pkgName, gameVersionCode)
        EventUploader.uploadEvent(eventAppEnd, params)
    }

    fun reportBackPress(pkgName: String, pressType: Int) {
        val params = hashMapOf<String, String?>()
        params["back_type"] = pressType.toString()
        putPackage(pkgName, params)
        EventUploader.uploadEvent(eventBackPress, params)
    }

    fun reportPageShow(pkgName: String) {
        val params = hashMapOf<String, String?>()
        putPackage(pkgName, params)
        EventUploader.uploadEvent(eventPageShow, params)
    }

    fun reportTiming(pkgName: String, startTime: Long) {
        val params = hashMapOf<String, String?>()
        putPackage(pkgName, params)
        // Milliseconds since the caller's startTime; this value is negative if startTime lies in
        // the future.
        params["tech_duration"] = (System.currentTimeMillis() - startTime).toString()
        EventUploader.uploadEvent(eventCrashMissing, params)
    }

    /**
     * Unlike the other reports, this one accepts a null package, which the map stores as null.
     */
    fun reportCrash(packageName: String?, errorMsg: String) {
        val params = hashMapOf<String, String?>()
        putPackage(packageName, params)
        params["crash_info"] = errorMsg
        EventUploader.uploadEvent("00033|221", params)
    }

    private fun buildParams(packageName: String, gameCode: String): HashMap<String, String?> {
        val params = hashMapOf<String, String?>()
        putPackage(packageName, params)
        params["game_version_code"] = gameCode
        params["openid"] = openId
        return params
    }

    private fun putPackage(packageName: String?, params: HashMap<String, String?>) {
        params["package"] = packageName
        putCommonParams(params)
    }

    /**
     * Public, and overwrites any source_pkg or source_type already in the map.
     */
    fun putCommonParams(params: HashMap<String, String?>) {
        params["source_pkg"] = SourceTracker.sourcePackage
        params["source_type"] = SourceTracker.sourceType
    }
}
