/*
 * Stores app flags, timestamps, a device id and JSON-encoded DownloadBean lists in key-value
 * storage, mostly through MmkvStore; the multi-process global config instead goes through the
 * instance returned by MmkvHelper.getMmkv(). Every member sits on the companion object, so callers
 * use it without creating an instance. Object values are turned into JSON with
 * BaseApplication.gson when saved and parsed back when read. Each reader starts from a fresh empty
 * bean and returns it when nothing is stored or parsing throws, logging the error in the second
 * case. Status updates and package lookups follow one path: load a stored list, search or change
 * its entries, and for updates save the whole list back under the same key.
 */
package com.vivo.game.plugin

import android.text.TextUtils
import com.vivo.casualgamecenter.core.base.BaseApplication
import com.vivo.casualgamecenter.core.bean.DownloadBean
import com.vivo.casualgamecenter.core.bean.GameBean
import com.vivo.casualgamecenter.core.bean.GlobalConfigBean
import com.vivo.ic.VLog

/**
 * The class is open but declares no instance members, so all state and behaviour live in the
 * companion object below.
 */
open class BasePreferencesManager {
    companion object {

        /**
         * Used as the log tag for every VLog.e call in this class.
         */
        const val TAG: String = "BasePreferencesManager"


        const val KEY_APP_ACTIVATE: String = "c_app_activate"
        const val KEY_ORIGINAL_VERSION: String = "c_original_version"
        const val KEY_AGREE_PRIVATE_POLICY: String = "c_agree_private_policy"
        const val KEY_UUID: String = "c_UUID"
        const val KEY_GLOBAL_CONFIG: String = "global_config"
        /**
         * Only this key is read and written through MmkvHelper.getMmkv() rather than MmkvStore.
         */
        const val KEY_GLOBAL_CONFIG_MULTI_PROCESS: String = "global_config_multi_process"
        const val KEY_IS_GAME_MODE: String = "c_is_game_mode"
        const val KEY_HISTORY_APPS: String = "c_history_apps"
        const val KEY_HISTORY_GAMES: String = "c_history_games"
        const val KEY_INSTALLED_GAMES: String = "c_installed_games"
        const val KEY_NEED_UPDATE_GAMES: String = "c_need_update_games"
        const val KEY_LAST_REQUEST_PERMISSION_TIME: String = "last_request_permission_time"
        /**
         * The full key is this prefix plus a package name, so each package gets its own flag; for
         * package "a.b" the key is "c_is_force_use_flow_a.b".
         */
        const val KEY_FORCE_USE_FLOW_PREFIX: String = "c_is_force_use_flow_"
        const val KEY_WITHOUT_DIALOG: String = "without_dialog"
        const val KEY_SHOW_HOW_TO_DELETE: String = "c_is_show_how_to_delete"
        const val KEY_SHOW_HOW_TO_DELETE_FIRST_IN: String = "c_is_show_how_to_delete_first_in"
        const val KEY_HISTORY_APPS_IN_TOP: String = "c_history_apps_in_top"
        const val KEY_HISTORY_GAMES_IN_TOP: String = "c_history_games_in_top"
        const val KEY_RECOMMEND_GAMES_IN_TOP: String = "c_recommend_games_in_top"
        const val KEY_USE_TOP_DELETE: String = "c_is_use_top_delete"
        const val KEY_SYNC_DATA_FROM_APF: String = "c_sync_data_from_apf"
        const val KEY_SHOW_DELETE_GUIDE: String = "c_show_delete_guide"
        const val KEY_SHOW_GAME_PULL_DOWN_GUIDE: String = "c_show_game_pull_down_guide"
        const val KEY_SHOW_STUDY_PULL_DOWN_GUIDE: String = "c_show_study_pull_down_guide"
        const val KEY_RECOMMEND_STATUS: String = "key_recommend_status"// 推荐状态
        const val KEY_IS_NEW_USER: String = "is_new_user" // 新的用户


        /**
         * 是否强制使用流量下载
         */
        public fun isForceUseFlow(pkg: String): Boolean {
            // A package that was never set reads as false.
            return MmkvStore.getBoolean(KEY_FORCE_USE_FLOW_PREFIX + pkg, false)
        }
        /**
         * 获取多进程全局配置
         */
        fun getGlobalConfigMultiProcess(): GlobalConfigBean {
            // This default is returned when the stored text is empty, when getMmkv() gives null,
            // or when parsing throws.
            var globalConfigMultiProcess = GlobalConfigBean()
            try {
                // If getMmkv() returns null, the safe call makes value null. TextUtils.isEmpty
                // treats null as empty, so the default is returned.
                val value: String? = MmkvHelper.getMmkv()?.decodeString(KEY_GLOBAL_CONFIG_MULTI_PROCESS)
                if(TextUtils.isEmpty(value)){
                    return globalConfigMultiProcess
                }else{
                    globalConfigMultiProcess =
                        BaseApplication.gson.fromJson<GlobalConfigBean>(
                            value,
                            GlobalConfigBean::class.java
                        )
                }
            } catch (e: Exception) {
                // After a parse failure the unchanged default from above is returned.
                VLog.e(TAG,"globalConfigMultiProcess error",e)
            }
            return globalConfigMultiProcess
        }
        /**
         * 保存历史游戏
         */
        fun saveHistoryGames(downloadBean: DownloadBean?) {
            // A null argument returns before any write, so the stored history is left as it was.
            if(downloadBean == null){
                return
            }
            try{
                val value = BaseApplication.gson.toJson(downloadBean)
                MmkvStore.putString(KEY_HISTORY_GAMES,value)
            }catch (e:Exception){
                VLog.e(TAG,"save history games error ",e)
            }
        }
        /**
         * 保存仅显示关闭弹窗的安装列表游戏
         */
        fun saveInstalledGamesWithoutDialog(downloadBean: DownloadBean?) {
            // There is no null guard here. Gson turns a null argument into the text "null", and
            // that text is stored as is.
            try{
                val value = BaseApplication.gson.toJson(downloadBean)
                MmkvStore.putString(KEY_WITHOUT_DIALOG,value)
            }catch (e:Exception){
                VLog.e(TAG,"save installed games without dialog error ",e)
            }
        }
        /**
         * 获取仅显示关闭弹窗的安装列表游戏
         */
        fun getInstalledGamesWithoutDialog(): DownloadBean? {
            // The return type is nullable because Gson parses stored "null" text back to null. The
            // empty bean only covers the case where no value is stored.
            var downloadBean: DownloadBean? = DownloadBean()
            val value: String? = MmkvStore.getString(KEY_WITHOUT_DIALOG)
            if(TextUtils.isEmpty(value)){
                return downloadBean
            }else{
                try{
                    downloadBean =
                        BaseApplication.gson.fromJson<DownloadBean>(
                            value,
                            DownloadBean::class.java
                        )
                }catch (e:Exception){
                    VLog.e(TAG,"get installed games without dialog error",e)
                }
            }
            return downloadBean
        }
        /**
         * 保存历史应用
         */
        fun saveHistoryApps(downloadBean: DownloadBean?) {
            // A null argument returns before any write, as in saveHistoryGames.
            if(downloadBean == null){
                return
            }
            try{
                val value = BaseApplication.gson.toJson(downloadBean)
                MmkvStore.putString(KEY_HISTORY_APPS,value)
            }catch (e:Exception){
                VLog.e(TAG,"save history games error ",e)
            }
        }
        /**
         * 保存多进程全局配置
         */
        fun saveGlobalConfigMultiProcess(globalConfigBean: GlobalConfigBean?) {
            // A null config leaves the stored value alone. If getMmkv() gives null, the safe call
            // skips the write without an error.
            if(globalConfigBean == null){
                return
            }
            try{
                val value = BaseApplication.gson.toJson(globalConfigBean)
                MmkvHelper.getMmkv()?.encode(KEY_GLOBAL_CONFIG_MULTI_PROCESS,value)
            }catch (e:Exception){
                VLog.e(TAG,"saveGlobalConfigMultiProcess error",e)
            }
        }
        /**
         * 获取UUID，没有则生成并保存
         */
        val uuid: String
            get() {
                // The id is created lazily. The first read generates one and stores it, and later
                // reads return that stored value.
                val uuid: String? =
                    MmkvStore.getString(KEY_UUID)
                if (!TextUtils.isEmpty(uuid)) {
                    // isEmpty returned false, which rules out null, so the non-null assertion
                    // cannot fail here.
                    return uuid!!
                }
                val newUUID = CommonHelper.generateUuid()
                MmkvStore.putString(KEY_UUID, newUUID)
                return newUUID
            }
        /**
         * 设置同意私密协议
         */
        fun setAgreePrivatePolicy(){
            MmkvStore.putBoolean(KEY_AGREE_PRIVATE_POLICY,true)
        }
        /**
         * 设置默认为新的用户
         */
        fun setNewUser(){
            MmkvStore.putBoolean(KEY_IS_NEW_USER,true)
        }

        /**
         * 是否使用顶部删除操作
         */
        fun getIsUseTopDelete(): Boolean {
            return MmkvStore.getBoolean(KEY_USE_TOP_DELETE, false)
        }
        /**
         * 设置使用顶部删除操作
         */
        fun setUseTopDelete(){
            try{
                MmkvStore.putBoolean(KEY_USE_TOP_DELETE,true)
            }catch (e:Exception){
                VLog.e(TAG,"save show mode in top page error ",e)
            }
        }
        /**
         * This writes the flag that isGameMode reads, and getGameByPkgName uses that flag to
         * choose which list it searches first.
         */
        fun setShowMode(showMode:Boolean){
            try{
                MmkvStore.putBoolean(KEY_IS_GAME_MODE,showMode)
            }catch (e:Exception){
                VLog.e(TAG,"save show mode in top page error ",e)
            }
        }
        fun isGameMode(): Boolean {
            // Defaults to true, so game mode is on until setShowMode(false) is stored.
            return MmkvStore.getBoolean(KEY_IS_GAME_MODE, true)
        }
        /**
         * 保存置顶页历史游戏
         */
        fun saveHistoryGamesInTop(downloadBean: DownloadBean?) {
            // A null argument returns before any write.
            if(downloadBean == null){
                return
            }
            try{
                val value = BaseApplication.gson.toJson(downloadBean)
                MmkvStore.putString(KEY_HISTORY_GAMES_IN_TOP,value)
            }catch (e:Exception){
                VLog.e(TAG,"save history games in top error ",e)
            }
        }
        /**
         * 保存置顶页历史应用
         */
        fun saveHistoryAppsInTop(downloadBean: DownloadBean?) {
            // A null argument returns before any write.
            if(downloadBean == null){
                return
            }
            try{
                val value = BaseApplication.gson.toJson(downloadBean)
                MmkvStore.putString(KEY_HISTORY_APPS_IN_TOP,value)
            }catch (e:Exception){
                VLog.e(TAG,"save history apps in top error ",e)
            }
        }
        /**
         * This is a read-modify-write on the history-games list. Each entry whose pkgName matches
         * is changed in place, and the whole bean is saved after each match, so duplicates cause
         * repeated writes and no match causes none. Example: the list holds a and b, and a call
         * with b and status 2 sets b.downloadStatus to 2 and saves the list once.
         */
        public fun updateHistoryGameStatus(pkgName:String,status:Int){
            val historyGames = getHistoryGames()
            val games = historyGames.games
            games?.let {
                for (gameBean in it) {
                    if(pkgName == gameBean.pkgName){
                        gameBean.downloadStatus = status
                        saveHistoryGames(historyGames)
                    }
                }
            }
        }
        /**
         * This follows the same pattern as updateHistoryGameStatus, but it reads and writes the
         * history-apps list under KEY_HISTORY_APPS.
         */
        public fun updateInstalledGameStatus(pkgName:String,status:Int){
            val historyApps = getHistoryApps()
            val games = historyApps.games
            games?.let {
                for (gameBean in it) {
                    if(pkgName == gameBean.pkgName){
                        gameBean.downloadStatus = status
                        saveHistoryApps(historyApps)
                    }
                }
            }
        }
        /**
         * The search order follows isGameMode: in game mode, history games are searched before
         * history apps, otherwise apps come first. The first match wins. Example: in game mode, a
         * package stored in both lists returns the entry from history games. If neither list holds
         * it, the result is null.
         */
        fun getGameByPkgName(pkg:String?): GameBean? {
            var one: DownloadBean
            var two: DownloadBean
            if(isGameMode()){
                one = getHistoryGames()
                two = getHistoryApps()
            }else{
                one = getHistoryApps()
                two = getHistoryGames()
            }
            val oneResult = findGameByPkg(one, pkg)
            return oneResult ?: findGameByPkg(two, pkg)
        }
        /**
         * A null bean or a null games list gives null through the safe calls. A null pkg matches
         * only entries whose pkgName is null.
         */
        private fun findGameByPkg(one: DownloadBean?, pkg:String?): GameBean? {
            try {
                return one?.games?.first { downloadGames->downloadGames.pkgName == pkg }
            }catch (e:Exception){
                // first() throws when no game matches
            }
            return null
        }

        /**
         * 是否展示删除方式解释弹窗
         */
        public fun isShowHowToDelete(): Boolean {
            // Defaults to false. setShowHowToDelete only ever writes true.
            return MmkvStore.getBoolean(KEY_SHOW_HOW_TO_DELETE, false)
        }
        /**
         * 是否展示删除方式解释弹窗
         */
        public fun isShowHowToDeleteFirstIn(): Boolean {
            // Defaults to false. setShowHowToDeleteFirstIn only ever writes true.
            return MmkvStore.getBoolean(KEY_SHOW_HOW_TO_DELETE_FIRST_IN, false)
        }

        /**
        * 设置展示删除方式解释弹窗
        */
        public fun setShowHowToDelete(){
            try{
                MmkvStore.putBoolean(KEY_SHOW_HOW_TO_DELETE,true)
            }catch (e:Exception){
                VLog.e(TAG,"save show mode in top page error ",e)
            }
        }
        public fun getIsSyncDataFromApf(): Boolean {
            // Defaults to true. disableSyncDataFromApf is the only writer here, and it stores
            // false.
            return MmkvStore.getBoolean(KEY_SYNC_DATA_FROM_APF, true)
        }

        /**
         * 是否展示删除引导
         */
        public fun getIsShowDeleteGuide(): Boolean {
            // Defaults to false. setShowDeleteGuide only writes true, so once set the flag stays
            // on.
            return MmkvStore.getBoolean(KEY_SHOW_DELETE_GUIDE, false)
        }

        public fun setShowDeleteGuide(){
            try{
                MmkvStore.putBoolean(KEY_SHOW_DELETE_GUIDE,true)
            }catch (e:java.lang.Exception){
                VLog.e(TAG,"save show delete guide error ",e)
            }
        }

        /**
         * 设置展示删除方式解释弹窗第一次进入
         */
        public fun setShowHowToDeleteFirstIn(){
            try{
                MmkvStore.putBoolean(KEY_SHOW_HOW_TO_DELETE_FIRST_IN,true)
            }catch (e:Exception){
                VLog.e(TAG,"save show mode in top page error ",e)
            }
        }

        /**
         * 设置展示下拉游戏引导
         */
        public fun setShowGamePullDownGuide() {
            try{
                MmkvStore.putBoolean(KEY_SHOW_GAME_PULL_DOWN_GUIDE,true)
            }catch (e:java.lang.Exception){
                VLog.e(TAG,"save show game pull down guide error ",e)
            }
        }

        public fun isShowGamePullDownGuide(): Boolean {
            // Defaults to false until setShowGamePullDownGuide stores true.
            return MmkvStore.getBoolean(KEY_SHOW_GAME_PULL_DOWN_GUIDE, false)
        }

        /**
         * 设置展示下拉学习引导
         */
        public fun setShowStudyPullDownGuide(){
            try{
                MmkvStore.putBoolean(KEY_SHOW_STUDY_PULL_DOWN_GUIDE,true)
            }catch (e:java.lang.Exception){
                VLog.e(TAG,"save show study pull down guide error ",e)
            }
        }

        public fun isShowStudyPullDownGuide(): Boolean {
            // Defaults to false until setShowStudyPullDownGuide stores true.
            return MmkvStore.getBoolean(KEY_SHOW_STUDY_PULL_DOWN_GUIDE, false)
        }

        /**
         * 设置不再从apf同步数据
         */
        public fun disableSyncDataFromApf(){
            try{
                MmkvStore.putBoolean(KEY_SYNC_DATA_FROM_APF,false)
            }catch (e:Exception){
                VLog.e(TAG,"save show delete guide error ",e)
            }
        }


        /**
         * 获取置顶页历史游戏
         */
        public fun getHistoryGamesInTop(): DownloadBean {
            // The empty bean is returned when nothing is stored or when parsing throws.
            var downloadBean = DownloadBean()
            val value: String? = MmkvStore.getString(KEY_HISTORY_GAMES_IN_TOP)
            if(TextUtils.isEmpty(value)){
                return downloadBean
            }else{
                try{
                    downloadBean =
                        BaseApplication.gson.fromJson<DownloadBean>(
                            value,
                            DownloadBean::class.java
                        )
                }catch (e:Exception){
                    VLog.e(TAG,"get history games in top error",e)
                }
            }
            return downloadBean
        }
        /**
         * 获取置顶页历史应用
         */
        public fun getHistoryAppsInTop(): DownloadBean {
            // The empty bean is returned when nothing is stored or when parsing throws.
            var downloadBean = DownloadBean()
            val value: String? = MmkvStore.getString(KEY_HISTORY_APPS_IN_TOP)
            if(TextUtils.isEmpty(value)){
                return downloadBean
            }else{
                try{
                    downloadBean =
                        BaseApplication.gson.fromJson<DownloadBean>(
                            value, DownloadBean::class.java)
                }catch (e:Exception){
                    VLog.e(TAG,"get history apps in top error",e)
                }

            }
            return downloadBean
        }
        /**
         * 保存安装游戏
         */
        fun saveInstalledGames(downloadBean: DownloadBean?) {
            // There is no null guard. A null argument is stored as the JSON text "null".
            try {
                val value = BaseApplication.gson.toJson(downloadBean)
                MmkvStore.putString(KEY_INSTALLED_GAMES,value)
            }catch (e:Exception){
                VLog.e(TAG,"save installed games error ",e)
            }
        }
        /**
         * 保存待更新的游戏
         */
        fun saveNeedUpdateGames(downloadBean: DownloadBean?) {
            // There is no null guard. A null argument is stored as "null", and getNeedUpdateGames
            // can then return null.
            try {
                val value = BaseApplication.gson.toJson(downloadBean)
                MmkvStore.putString(KEY_NEED_UPDATE_GAMES,value)
            }catch (e:Exception){
                VLog.e(TAG,"save need update games error",e)
            }
        }
        /**
         * 是否同意私密协议
         */
        fun isAgreePrivatePolicy():Boolean{
            // This defaults to false when never stored. Within this class the key is only ever
            // written as true.
            return MmkvStore.getBoolean(KEY_AGREE_PRIVATE_POLICY,false)
        }

        /**
         * 保存推荐游戏到置顶页面中
         */
        fun saveRecommendGamesInTop(downloadBean: DownloadBean?) {
            // A null argument returns before any write.
            if(downloadBean == null){
                return
            }
            try{
                val value = BaseApplication.gson.toJson(downloadBean)
                MmkvStore.putString(KEY_RECOMMEND_GAMES_IN_TOP,value)
            }catch (e:Exception){
                VLog.e(TAG,"save recommend games in top error ",e)
            }
        }
        /**
         * 获取历史游戏
         */
        fun getHistoryGames(): DownloadBean {
            // updateHistoryGameStatus and getGameByPkgName both load the list through this method.
            // An empty bean means no history was found or parsing failed.
            var downloadBean = DownloadBean()
            val value: String? = MmkvStore.getString(KEY_HISTORY_GAMES)
            if(TextUtils.isEmpty(value)){
                return downloadBean
            }else{
                try{
                    downloadBean =
                        BaseApplication.gson.fromJson<DownloadBean>(
                            value,
                            DownloadBean::class.java
                        )
                }catch (e:Exception){
                    VLog.e(TAG,"get history games error",e)
                }
            }
            return downloadBean
        }
        /**
         * 获取历史应用
         */
        fun getHistoryApps(): DownloadBean {
            // updateInstalledGameStatus and getGameByPkgName load the history-apps list through
            // this method.
            var downloadBean = DownloadBean()
            val value: String? = MmkvStore.getString(KEY_HISTORY_APPS)
            if(TextUtils.isEmpty(value)){
                return downloadBean
            }else{
                try{
                    downloadBean =
                        BaseApplication.gson.fromJson<DownloadBean>(
                            value, DownloadBean::class.java)
                }catch (e:Exception){
                    VLog.e(TAG,"get history games error",e)
                }

            }
            return downloadBean
        }
        /**
         * 获取置顶页推荐游戏
         */
        fun getRecommendGamesInTop(): DownloadBean {
            // The empty bean is returned when nothing is stored or when parsing throws.
            var downloadBean = DownloadBean()
            val value: String? = MmkvStore.getString(KEY_RECOMMEND_GAMES_IN_TOP)
            if(TextUtils.isEmpty(value)){
                return downloadBean
            }else{
                try{
                    downloadBean =
                        BaseApplication.gson.fromJson<DownloadBean>(
                            value,
                            DownloadBean::class.java
                        )
                }catch (e:Exception){
                    VLog.e(TAG,"get recommend games in top error",e)
                }
            }
            return downloadBean
        }

        /**
         * 获取安装游戏
         */
        fun getInstalledGames(): DownloadBean {
            // The empty bean is returned when nothing is stored or when parsing throws.
            var downloadBean = DownloadBean()
            val value: String? = MmkvStore.getString(KEY_INSTALLED_GAMES)
            if(TextUtils.isEmpty(value)){
                return downloadBean
            }else{
                try{
                    downloadBean =
                        BaseApplication.gson.fromJson<DownloadBean>(
                            value,
                            DownloadBean::class.java
                        )
                }catch (e:Exception){
                    VLog.e(TAG,"get installed games error",e)
                }
            }
            return downloadBean
        }
        /**
         * 获取待更新游戏
         */
        fun getNeedUpdateGames(): DownloadBean? {
            // The result is nullable because stored "null" text, written when saveNeedUpdateGames
            // gets null, parses back to null.
            var downloadBean:DownloadBean? = DownloadBean()
            val value: String? = MmkvStore.getString(KEY_NEED_UPDATE_GAMES)
            if(TextUtils.isEmpty(value)){
                return downloadBean
            }else{
                try{
                    downloadBean =
                        BaseApplication.gson.fromJson<DownloadBean?>(
                            value,
                            DownloadBean::class.java
                        )
                }catch (e:Exception){
                    VLog.e(TAG,"get need update games error",e)
                }
            }
            return downloadBean
        }
        /**
         * 保存上一次权限申请时间
         */
        fun saveLastRequestPermissionTime() {
            try {
                // Stores wall-clock time in epoch milliseconds.
                MmkvStore.putLong(KEY_LAST_REQUEST_PERMISSION_TIME,System.currentTimeMillis())
            }catch (e:Exception){
                VLog.e(TAG,"save request permission time error",e)
            }
        }
        /**
         * 获取上一次权限申请时间
         */
        fun getLastRequestPermissionTime(): Long {
            // A result of 0 means no time was ever saved, so an elapsed-time check against it gets
            // the full current epoch value.
            return MmkvStore.getLong(KEY_LAST_REQUEST_PERMISSION_TIME,0)
        }

        /**
         * 设置激活状态
         */
        fun setAppActivate() {
            // Activation is one-way here: nothing in this class writes false.
            MmkvStore.putBoolean(KEY_APP_ACTIVATE,true)
        }
        /**
         * 是否激活APP
         */
        fun isAppActivate(): Boolean {
            return MmkvStore.getBoolean(KEY_APP_ACTIVATE,false)
        }


        /**
         * 初始化原始版本
         */
        fun initOriginalVersion() {
            // The version is written only once. A stored non-empty value returns early.
            // getOriginalVersion gives "" on a read failure, which also counts as empty and leads
            // to a write attempt.
            if(!TextUtils.isEmpty(getOriginalVersion())){
                return
            }
            try{
                MmkvStore.putString(KEY_ORIGINAL_VERSION,"1.2.8.0")
            }catch (e:Exception){
                VLog.e(TAG,"save original version failed",e)
            }
        }
        /**
         * 获取原始版本
         */
        fun getOriginalVersion(): String? {
            // If reading throws, the error is logged and "" is returned instead of propagating.
            return try{
                MmkvStore.getString(KEY_ORIGINAL_VERSION)
            }catch (e:Exception){
                VLog.e(TAG,"get original version failed",e)
                ""
            }
        }

        /**
         * 设置是否强制使用流量
         */
        public fun setForceUseFlow(pkg:String,status:Boolean){
            try{
                // false is stored explicitly, and it reads the same as a package that was never
                // set.
                MmkvStore.putBoolean(KEY_FORCE_USE_FLOW_PREFIX+pkg,status)
            }catch (e:Exception){
                VLog.e(TAG,"save show mode in top page error ",e)
            }
        }

        /**
         * 设置推荐状态保存
         */
        fun setRecommendStatus(show: Boolean) {
            try {
                MmkvStore.putBoolean(KEY_RECOMMEND_STATUS, show)
            } catch (e: java.lang.Exception) {
                VLog.e(TAG, "save recommend status error", e)
            }
        }

        /**
         * 获取推荐状态保存
         */
        fun getRecommendStatus(): Boolean {
            // Defaults to true until setRecommendStatus(false) is stored.
            return MmkvStore.getBoolean(KEY_RECOMMEND_STATUS, true)
        }
        /**
         * 是否为新用户
         */
        fun isNewUser(): Boolean {
            // Defaults to false. setNewUser only writes true, and nothing in this class clears it.
            return MmkvStore.getBoolean(KEY_IS_NEW_USER, false)
        }

    }

}
