/*
 * Assembles string maps for plugin load, crash, back and duration statistics, and hands each map
 * to StatisticsSender.report under a fixed event id. Each map goes through putPackage, which adds
 * the package plus source_pkg and source_type from ProcessConfig. buildParams also adds the
 * version code and the shared openId. reportLoadStartWithOpenId stores openId and a start time per
 * package. A later reportLoadEnd for that package turns that start time into tech_duration, so the
 * start call must come first for a duration to appear.
 */
package com.vivo.game.pluginframework

object PluginStatReporter {
    /*插件加载开始*/
    const val EVENT_LOAD_START = "00046|221"

    /*插件加载结束*/
    const val EVENT_LOAD_END = "00045|221"

    /*插件加载成功*/
    const val EVENT_LOAD_SUCCESS = "00032|221"

    /*插件加载失败*/
    const val EVENT_LOAD_ERROR = "00044|221"

    /*插件安装开始*/
    const val EVENT_INSTALL_START = "00031|221"

    /*插件返回*/
    const val EVENT_BACK = "00022|221"


    /*记录每个包名最近一次启动的时间*/
    private val lastStartTimes = mutableMapOf<String, Long>()

    /*当前用户id*/
    var openId: String = ""

    /**
     * openId is read at call time, so whatever reportLoadStartWithOpenId last stored appears in
     * every later map; until then it is empty.
     */
    private fun buildParams(pkgName: String, gameVersionCode: String): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        map.putPackage(pkgName)
        map["game_version_code"] = gameVersionCode
        map["openid"] = openId
        return map
    }

    //加载插件成功
    fun reportLoadSuccess(pkgName: String, gameVersionCode: String) {
        StatisticsSender.report(
            EVENT_LOAD_END,
            buildParams(pkgName, gameVersionCode)
        )
    }

    //加载插件开始
    fun reportLoadStart(pkgName: String, gameVersionCode: String) {
        StatisticsSender.report(
            EVENT_LOAD_START,
            buildParams(pkgName, gameVersionCode)
        )
    }

    fun reportLoadStartWithOpenId(pkgName: String, gameVersionCode: String, openId: String) {
        // Overwrites the shared openId for all later reports. The timestamp recorded on the next
        // line is what reportLoadEnd subtracts from.
        this.openId = openId
        lastStartTimes[pkgName] = System.currentTimeMillis()
        reportLoadStart(pkgName, gameVersionCode)
    }

    /**
     * 崩溃上报
     */
    fun reportCrash(pkgName: String?, errorMsg: String) {
        val map = hashMapOf<String, String>()
        map.putPackage(pkgName)
        map["crash_info"] = errorMsg
        StatisticsSender.report("00033|221", map)
    }

    //加载插件结束
    fun reportLoadEnd(pkgName: String, gameVersionCode: String) {
        val map = buildParams(pkgName, gameVersionCode)
        // Without a recorded start, the duration key is left out rather than reported. For
        // example, a start at 1000 ms and an end at 1450 ms gives tech_duration 450. The start
        // time is not removed, so a second end call measures from the same start.
        if (lastStartTimes.containsKey(pkgName)) {
            map["tech_duration"] =
                (System.currentTimeMillis() - (lastStartTimes[pkgName]
                        ?: 0L)).toString()
        }
        StatisticsSender.report(EVENT_LOAD_END, map)
    }

    //加载插件失败
    fun reportLoadError(pkgName: String, versionCode: String, errCode: Int, errMsg: String?) {
        val map = buildParams(pkgName, versionCode)
        map["err_code"] = errCode.toString()
        map.putNullable("err_msg", errMsg)
        StatisticsSender.report(
            EVENT_LOAD_ERROR, map
        )
    }


    //加载插件返回的事件上报
    fun reportBack(pkgName: String, backType: Int) {
        val map = hashMapOf<String, String>()
        map["back_type"] = backType.toString()
        map.putPackage(pkgName)
        StatisticsSender.report(EVENT_BACK, map)
    }

    //插件安装上报
    fun reportLoadDuration(pkgName: String, duration: Long) {
        val map = HashMap<String, String>()
        map.putPackage(pkgName)
        map["tech_duration"] = (System.currentTimeMillis() - duration).toString()
        StatisticsSender.report(EVENT_INSTALL_START, map)
    }

    private fun HashMap<String, String>.putPackage(pkgName: String?) {
        putNullable("package", pkgName)
        putSourceInfo(this)
    }

    /*允许写入 null 值*/
    @Suppress("UNCHECKED_CAST")
    private fun HashMap<String, String>.putNullable(key: String, value: String?) {
        (this as HashMap<String, String?>)[key] = value
    }

    /**
     * 点击入口上报
     */
    fun reportOpen(pkgName: String) {
        val map = hashMapOf<String, String>()
        map.putPackage(pkgName)
        StatisticsSender.report(EVENT_LOAD_SUCCESS, map)
    }

    /**
     * Null source values become empty strings via orEmpty, unlike the package, which may be stored
     * as null.
     */
    fun putSourceInfo(params: HashMap<String, String>) {
        params["source_pkg"] = ProcessConfig.sourcePkg.orEmpty()
        params["source_type"] = ProcessConfig.sourceType.orEmpty()
    }
}
