/*
 * Keeps the app's persisted settings and game lists behind accessors on a companion object, so
 * callers never handle the storage keys themselves. Flags and numbers go straight through
 * KeyValueStore, with a fixed default for each key. Game lists are DownloadBean objects, turned
 * into JSON with the application's Gson and stored as strings. The global config alone goes
 * through the MMKV instance from MmkvHelper. Every list reader returns a fresh, empty DownloadBean
 * when nothing is stored or parsing fails, and most writers log and swallow exceptions. Status
 * updates read the whole stored list, change it in place and write all of it back.
 */
package com.vivo.game.pluginframework

import android.text.TextUtils
import com.vivo.casualgamecenter.core.base.BaseApplication
import com.vivo.casualgamecenter.core.bean.DownloadBean
import com.vivo.casualgamecenter.core.bean.GameBean
import com.vivo.casualgamecenter.core.bean.GlobalConfigBean
import com.vivo.ic.VLog

/**
 * Has no instance members; all reads and writes go through the companion below, reached as
 * BasePreferencesManager.x or through getInstance().
 */
open class BasePreferencesManager {

    companion object {
        const val TAG = "BasePreferencesManager"

        /**
         * These strings are the storage names themselves, so renaming one leaves values stored
         * under the old name unread and the reader falls back to its default.
         */
        const val KEY_APP_ACTIVATE = "c_app_activate"
        const val KEY_ORIGINAL_VERSION = "c_original_version"
        const val KEY_AGREE_PRIVATE_POLICY = "c_agree_private_policy"
        const val KEY_UUID = "c_UUID"
        const val KEY_GLOBAL_CONFIG = "global_config"
        const val KEY_GLOBAL_CONFIG_MULTI_PROCESS = "global_config_multi_process"
        const val KEY_IS_GAME_MODE = "c_is_game_mode"
        const val KEY_HISTORY_APPS = "c_history_apps"
        const val KEY_HISTORY_GAMES = "c_history_games"
        const val KEY_INSTALLED_GAMES = "c_installed_games"
        const val KEY_NEED_UPDATE_GAMES = "c_need_update_games"
        const val KEY_LAST_REQUEST_PERMISSION_TIME = "last_request_permission_time"
        /**
         * Not a full key: isForceUseFlow and setForceUseFlow append the package name, so
         * com.example.game is stored under c_is_force_use_flow_com.example.game.
         */
        const val KEY_FORCE_USE_FLOW_PREFIX = "c_is_force_use_flow_"
        const val KEY_WITHOUT_DIALOG = "without_dialog"
        const val KEY_SHOW_HOW_TO_DELETE = "c_is_show_how_to_delete"
        const val KEY_SHOW_HOW_TO_DELETE_FIRST_IN = "c_is_show_how_to_delete_first_in"
        const val KEY_HISTORY_APPS_IN_TOP = "c_history_apps_in_top"
        const val KEY_HISTORY_GAMES_IN_TOP = "c_history_games_in_top"
        const val KEY_RECOMMEND_GAMES_IN_TOP = "c_recommend_games_in_top"
        const val KEY_IS_USE_TOP_DELETE = "c_is_use_top_delete"
        const val KEY_SYNC_DATA_FROM_APF = "c_sync_data_from_apf"
        const val KEY_SHOW_DELETE_GUIDE = "c_show_delete_guide"
        const val KEY_SHOW_GAME_PULL_DOWN_GUIDE = "c_show_game_pull_down_guide"
        const val KEY_SHOW_STUDY_PULL_DOWN_GUIDE = "c_show_study_pull_down_guide"
        const val KEY_RECOMMEND_STATUS = "key_recommend_status"
        const val KEY_IS_NEW_USER = "is_new_user"
        const val KEY_PLUGIN_APP_LAUNCH_TIMEOUT = "plugin_app_launch_timeout"
        /**
         * Used by pluginAppLaunchTimeout when no value is stored: 15000 ms, which is 15 seconds.
         */
        const val DEFAULT_PLUGIN_APP_LAUNCH_TIMEOUT = 15000L

        /**
         * Returns the companion itself, so getInstance().isGameMode() and
         * BasePreferencesManager.isGameMode() read the same stored value.
         */
        fun getInstance(): Companion = this

        /** Where the force upgrade downloads the engine's APK from: the global config's. */
        val unionApkUrl: String?
            get() = getGlobalConfigMultiProcess().getUnionApkUrl()

        /** How long a game's launch may take, in milliseconds. */
        val pluginAppLaunchTimeout: Long
            get() = KeyValueStore.getLong(KEY_PLUGIN_APP_LAUNCH_TIMEOUT, DEFAULT_PLUGIN_APP_LAUNCH_TIMEOUT)

        /**
         * Creates the identifier lazily: on the first call, or whenever the stored value is null
         * or empty, a value from DeviceInfo.generateUuid() is written under KEY_UUID, and later
         * calls read that stored value back instead of generating another.
         */
        fun getUuid(): String {
            var uuid = KeyValueStore.getString(KEY_UUID)
            if (uuid.isNullOrEmpty()) {
                uuid = DeviceInfo.generateUuid()
                KeyValueStore.putString(KEY_UUID, uuid)
            }
            return uuid
        }

        /**
         * Returns false for any package never passed to setForceUseFlow.
         */
        fun isForceUseFlow(pkgName: String) : Boolean {
            return KeyValueStore.getBoolean("$KEY_FORCE_USE_FLOW_PREFIX$pkgName", false)
        }

        /**
         * Reads from MMKV rather than KeyValueStore. A null MMKV instance gives a null string,
         * which TextUtils.isEmpty treats as empty, so the caller gets a default GlobalConfigBean.
         * A parse failure is logged and also gives a default.
         */
        fun getGlobalConfigMultiProcess(): GlobalConfigBean {
            try {
                val json = MmkvHelper.getMmkv()?.decodeString(KEY_GLOBAL_CONFIG_MULTI_PROCESS)
                return if (TextUtils.isEmpty(json)) GlobalConfigBean() else BaseApplication.gson.fromJson(json, GlobalConfigBean::class.java)
            } catch (e: Exception) {
                VLog.e(TAG, "globalConfigMultiProcess error", e)
            }
            return GlobalConfigBean()
        }

        /**
         * A null bean is ignored, so a stored config is not replaced by nothing; when getMmkv()
         * returns null, the safe call skips the write without logging.
         */
        fun saveGlobalConfigMultiProcess(bean: GlobalConfigBean?) {
            if (bean == null) {
                return
            }
            try {
                val json = BaseApplication.gson.toJson(bean)
                MmkvHelper.getMmkv()?.encode(KEY_GLOBAL_CONFIG_MULTI_PROCESS, json)
            } catch (e: Exception) {
                VLog.e(TAG, "saveGlobalConfigMultiProcess error", e)
            }
        }

        /**
         * Replaces the whole stored history-games value with this bean's JSON; nothing is merged,
         * so the caller passes the complete list it wants kept.
         */
        fun saveHistoryGames(bean: DownloadBean?) {
            if (bean == null) {
                return
            }
            try {
                val json = BaseApplication.gson.toJson(bean)
                KeyValueStore.putString(KEY_HISTORY_GAMES, json)
            } catch (e: Exception) {
                VLog.e(TAG, "save history games error ", e)
            }
        }

        /**
         * Same replace-the-whole-value pattern as saveHistoryGames, but under
         * KEY_HISTORY_GAMES_IN_TOP, so the two lists are stored apart.
         */
        fun saveHistoryGamesInTop(bean: DownloadBean?) {
            if (bean == null) {
                return
            }
            try {
                val json = BaseApplication.gson.toJson(bean)
                KeyValueStore.putString(KEY_HISTORY_GAMES_IN_TOP, json)
            } catch (e: Exception) {
                VLog.e(TAG, "save history games in top error ", e)
            }
        }

        fun saveRecommendGamesInTop(bean: DownloadBean?) {
            if (bean == null) {
                return
            }
            try {
                val json = BaseApplication.gson.toJson(bean)
                KeyValueStore.putString(KEY_RECOMMEND_GAMES_IN_TOP, json)
            } catch (e: Exception) {
                VLog.e(TAG, "save recommend games in top error ", e)
            }
        }

        fun saveHistoryAppsInTop(bean: DownloadBean?) {
            if (bean == null) {
                return
            }
            try {
                val json = BaseApplication.gson.toJson(bean)
                KeyValueStore.putString(KEY_HISTORY_APPS_IN_TOP, json)
            } catch (e: Exception) {
                VLog.e(TAG, "save history apps in top error ", e)
            }
        }

        /**
         * Unlike the history savers, this has no null guard, so a null bean is still handed to
         * Gson and its JSON for null is written.
         */
        fun saveInstalledGames(bean: DownloadBean?) {
            try {
                val json = BaseApplication.gson.toJson(bean)
                KeyValueStore.putString(KEY_INSTALLED_GAMES, json)
            } catch (e: Exception) {
                VLog.e(TAG, "save installed games error ", e)
            }
        }

        /**
         * Stored under KEY_WITHOUT_DIALOG; getInstalledGamesWithoutDialog reads it back.
         */
        fun saveInstalledGamesWithoutDialog(bean: DownloadBean?) {
            try {
                val json = BaseApplication.gson.toJson(bean)
                KeyValueStore.putString(KEY_WITHOUT_DIALOG, json)
            } catch (e: Exception) {
                VLog.e(TAG, "save installed games without dialog error ", e)
            }
        }

        /**
         * Written by updateInstalledGameDownloadStatus after each change, and read by
         * getHistoryApps.
         */
        fun saveHistoryApps(bean: DownloadBean?) {
            if (bean == null) {
                return
            }
            try {
                val json = BaseApplication.gson.toJson(bean)
                KeyValueStore.putString(KEY_HISTORY_APPS, json)
            } catch (e: Exception) {
                VLog.e(TAG, "save history games error ", e)
            }
        }

        /**
         * The mode sets the search order: in game mode the history-games list is searched first
         * and the history-apps list second, otherwise the reverse. Example: with game mode on and
         * the package present only in history apps, the first lookup gives null and the elvis
         * falls through to the second list.
         */
        fun getGameByPkgName(pkgName: String?): GameBean? {
            val bean: DownloadBean?
            val needUpdateBean: DownloadBean?
            if (isGameMode()) {
                bean = getHistoryGames()
                needUpdateBean = getHistoryApps()
            } else {
                bean = getHistoryApps()
                needUpdateBean = getHistoryGames()
            }
            return findGameByPkgName(bean, pkgName) ?: findGameByPkgName(needUpdateBean, pkgName)
        }

        // Returns null when no game with this package name is found
        private fun findGameByPkgName(downloadBean: DownloadBean?, pkgName: String?): GameBean? {
            return try {
                // first throws NoSuchElementException when no entry matches, and the catch turns
                // that into null; a null bean or a null games list gives null through the safe
                // calls.
                downloadBean?.games?.first { it.pkgName == pkgName }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Has no null guard, like saveInstalledGames; getNeedUpdateGames is its reader.
         */
        fun saveNeedUpdateGames(bean: DownloadBean?) {
            try {
                val json = BaseApplication.gson.toJson(bean)
                KeyValueStore.putString(KEY_NEED_UPDATE_GAMES, json)
            } catch (e: Exception) {
                VLog.e(TAG, "save need update games error", e)
            }
        }

        /**
         * Works on the history-apps list: it reads the stored list, sets the status on each entry
         * with this package name and writes the whole list back. Nothing is written when no entry
         * matches or the list is null. With two matching entries the list is saved twice and ends
         * in the same state.
         */
        fun updateInstalledGameDownloadStatus(pkgName: String, downloadStatus: Int) {
            val installedDownloadBean = getHistoryApps()
            installedDownloadBean.games?.forEach {
                if (pkgName == it.pkgName) {
                    it.downloadStatus = downloadStatus
                    BasePreferencesManager.saveHistoryApps(installedDownloadBean)
                }
            }
        }

        /**
         * Same read, change and write-back cycle as updateInstalledGameDownloadStatus, applied to
         * the history-games list through saveHistoryGames.
         */
        fun updateHistoryGameDownloadStatus(pkgName: String, downloadStatus: Int) {
            val installedDownloadBean = getHistoryGames()
            installedDownloadBean.games?.forEach {
                if (pkgName == it.pkgName) {
                    it.downloadStatus = downloadStatus
                    BasePreferencesManager.saveHistoryGames(installedDownloadBean)
                }
            }
        }

        /**
         * A missing or empty stored string returns an empty DownloadBean without calling Gson;
         * malformed JSON is logged and the same empty bean is returned. The other list readers
         * below follow this pattern, each with its own key.
         */
        fun getHistoryGames(): DownloadBean {
            var historyBean = DownloadBean()
            val json = KeyValueStore.getString(KEY_HISTORY_GAMES)
            if (TextUtils.isEmpty(json)) {
                return historyBean
            }
            try {
                historyBean = BaseApplication.gson.fromJson(json, DownloadBean::class.java)
            } catch (e: Exception) {
                VLog.e(TAG, "get history games error", e)
            }
            return historyBean
        }

        fun getHistoryGamesInTop(): DownloadBean {
            var historyBean = DownloadBean()
            val json = KeyValueStore.getString(KEY_HISTORY_GAMES_IN_TOP)
            if (TextUtils.isEmpty(json)) {
                return historyBean
            }
            try {
                historyBean = BaseApplication.gson.fromJson(json, DownloadBean::class.java)
            } catch (e: Exception) {
                VLog.e(TAG, "get history games in top error", e)
            }
            return historyBean
        }

        fun getRecommendGamesInTop(): DownloadBean {
            var historyBean = DownloadBean()
            val json = KeyValueStore.getString(KEY_RECOMMEND_GAMES_IN_TOP)
            if (TextUtils.isEmpty(json)) {
                return historyBean
            }
            try {
                historyBean = BaseApplication.gson.fromJson(json, DownloadBean::class.java)
            } catch (e: Exception) {
                VLog.e(TAG, "get recommend games in top error", e)
            }
            return historyBean
        }

        /**
         * Reads KEY_HISTORY_APPS, the list that getGameByPkgName searches second in game mode and
         * first otherwise.
         */
        fun getHistoryApps(): DownloadBean {
            var downloadBean = DownloadBean()
            val json = KeyValueStore.getString(KEY_HISTORY_APPS)
            if (TextUtils.isEmpty(json)) {
                return downloadBean
            }
            try {
                downloadBean = BaseApplication.gson.fromJson(json, DownloadBean::class.java)
            } catch (e: Exception) {
                VLog.e(TAG, "get history games error", e)
            }
            return downloadBean
        }

        fun getHistoryAppsInTop(): DownloadBean {
            var downloadBean = DownloadBean()
            val json = KeyValueStore.getString(KEY_HISTORY_APPS_IN_TOP)
            if (TextUtils.isEmpty(json)) {
                return downloadBean
            }
            try {
                downloadBean = BaseApplication.gson.fromJson(json, DownloadBean::class.java)
            } catch (e: Exception) {
                VLog.e(TAG, "get history apps in top error", e)
            }
            return downloadBean
        }

        fun getInstalledGames(): DownloadBean {
            var downloadBean = DownloadBean()
            val json = KeyValueStore.getString(KEY_INSTALLED_GAMES)
            if (TextUtils.isEmpty(json)) {
                return downloadBean
            }
            try {
                downloadBean = BaseApplication.gson.fromJson(json, DownloadBean::class.java)
            } catch (e: Exception) {
                VLog.e(TAG, "get installed games error", e)
            }
            return downloadBean
        }

        /**
         * Reads what saveInstalledGamesWithoutDialog stored under KEY_WITHOUT_DIALOG.
         */
        fun getInstalledGamesWithoutDialog(): DownloadBean? {
            var downloadBean = DownloadBean()
            val json = KeyValueStore.getString(KEY_WITHOUT_DIALOG)
            if (TextUtils.isEmpty(json)) {
                return downloadBean
            }
            try {
                downloadBean = BaseApplication.gson.fromJson(json, DownloadBean::class.java)
            } catch (e: Exception) {
                VLog.e(TAG, "get installed games without dialog error", e)
            }
            return downloadBean
        }

        /**
         * Reader paired with saveNeedUpdateGames; empty or malformed data gives an empty bean.
         */
        fun getNeedUpdateGames(): DownloadBean? {
            var downloadBean = DownloadBean()
            val json = KeyValueStore.getString(KEY_NEED_UPDATE_GAMES)
            if (TextUtils.isEmpty(json)) {
                return downloadBean
            }
            try {
                downloadBean = BaseApplication.gson.fromJson(json, DownloadBean::class.java)
            } catch (e: Exception) {
                VLog.e(TAG, "get need update games error", e)
            }
            return downloadBean
        }

        /**
         * 0 means no request has been recorded. Otherwise the value is the wall-clock milliseconds
         * stored by setLastRequestPermissionTime, so the time elapsed is
         * System.currentTimeMillis() minus this value.
         */
        fun getLastRequestPermissionTime(): Long {
            return KeyValueStore.getLong(KEY_LAST_REQUEST_PERMISSION_TIME, 0L)
        }

        /**
         * Defaults to true, so until setGameMode(false) is called, getGameByPkgName searches
         * history games first.
         */
        fun isGameMode(): Boolean {
            return KeyValueStore.getBoolean(KEY_IS_GAME_MODE, true)
        }

        fun setGameMode(isGameMode: Boolean) {
            try {
                KeyValueStore.putBoolean(KEY_IS_GAME_MODE, isGameMode)
            } catch (e: Exception) {
                VLog.e(TAG, "save show mode in top page error ", e)
            }
        }

        /**
         * Writes the per-package flag that isForceUseFlow reads; the key is the prefix followed by
         * pkgName.
         */
        fun setForceUseFlow(pkgName: String, forceState: Boolean) {
            try {
                KeyValueStore.putBoolean("$KEY_FORCE_USE_FLOW_PREFIX$pkgName", forceState)
            } catch (e: Exception) {
                VLog.e(TAG, "save show mode in top page error ", e)
            }
        }

        /**
         * Like the other guide and show flags here, this defaults to false and its setter only
         * writes true, so once set it cannot be cleared through this class.
         */
        fun isShowHowToDelete(): Boolean {
            return KeyValueStore.getBoolean(KEY_SHOW_HOW_TO_DELETE, false)
        }

        fun setShowHowToDelete() {
            try {
                KeyValueStore.putBoolean(KEY_SHOW_HOW_TO_DELETE, true)
            } catch (e: Exception) {
                VLog.e(TAG, "save show mode in top page error ", e)
            }
        }

        fun isShowHowToDeleteFirstIn(): Boolean {
            return KeyValueStore.getBoolean(KEY_SHOW_HOW_TO_DELETE_FIRST_IN, false)
        }

        fun setShowHowToDeleteFirstIn() {
            try {
                KeyValueStore.putBoolean(KEY_SHOW_HOW_TO_DELETE_FIRST_IN, true)
            } catch (e: Exception) {
                VLog.e(TAG, "save show mode in top page error ", e)
            }
        }

        fun setUseTopDelete() {
            try {
                KeyValueStore.putBoolean(KEY_IS_USE_TOP_DELETE, true)
            } catch (e: Exception) {
                VLog.e(TAG, "save show mode in top page error ", e)
            }
        }

        /**
         * Unlike the guide flags, this takes the value to store; isRecommendStatus returns true
         * when it was never set.
         */
        fun setRecommendStatus(isPerform: Boolean) {
            try {
                KeyValueStore.putBoolean(KEY_RECOMMEND_STATUS, isPerform)
            } catch (e: Exception) {
                VLog.e(TAG, "save recommend status error", e)
            }
        }

        fun isRecommendStatus(): Boolean {
            return KeyValueStore.getBoolean(KEY_RECOMMEND_STATUS, true)
        }

        /**
         * False until the user agrees; the setter only writes true.
         */
        fun isAgreePrivatePolicy(): Boolean {
            return KeyValueStore.getBoolean(KEY_AGREE_PRIVATE_POLICY, false)
        }

        /**
         * Has no try/catch, unlike most setters here, so a storage exception reaches the caller.
         */
        fun setAgreePrivatePolicy() {
            KeyValueStore.putBoolean(KEY_AGREE_PRIVATE_POLICY, true)
        }

        fun isUseTopDelete(): Boolean {
            return KeyValueStore.getBoolean(KEY_IS_USE_TOP_DELETE, false)
        }

        /**
         * Defaults to true; disableSyncDataFromApf is the only writer here and can only switch it
         * off.
         */
        fun isSyncDataFromApf(): Boolean {
            return KeyValueStore.getBoolean(KEY_SYNC_DATA_FROM_APF, true)
        }

        fun disableSyncDataFromApf() {
            try {
                KeyValueStore.putBoolean(KEY_SYNC_DATA_FROM_APF, false)
            } catch (e: Exception) {
                VLog.e(TAG, "save show delete guide error ", e)
            }
        }

        fun isShowDeleteGuide(): Boolean {
            return KeyValueStore.getBoolean(KEY_SHOW_DELETE_GUIDE, false)
        }

        fun setShowDeleteGuide() {
            try {
                KeyValueStore.putBoolean(KEY_SHOW_DELETE_GUIDE, true)
            } catch (e: Exception) {
                VLog.e(TAG, "save show delete guide error ", e)
            }
        }

        fun isShowStudyPullDownGuide(): Boolean {
            return KeyValueStore.getBoolean(KEY_SHOW_STUDY_PULL_DOWN_GUIDE, false)
        }

        fun setShowStudyPullDownGuide() {
            try {
                KeyValueStore.putBoolean(KEY_SHOW_STUDY_PULL_DOWN_GUIDE, true)
            } catch (e: Exception) {
                VLog.e(TAG, "save show study pull down guide error ", e)
            }
        }

        fun isShowGamePullDownGuide(): Boolean {
            return KeyValueStore.getBoolean(KEY_SHOW_GAME_PULL_DOWN_GUIDE, false)
        }

        fun setShowGamePullDownGuide() {
            try {
                KeyValueStore.putBoolean(KEY_SHOW_GAME_PULL_DOWN_GUIDE, true)
            } catch (e: Exception) {
                VLog.e(TAG, "save show game pull down guide error ", e)
            }
        }

        /**
         * Stores the current wall-clock time, not a duration, for getLastRequestPermissionTime to
         * return.
         */
        fun setLastRequestPermissionTime() {
            try {
                KeyValueStore.putLong(KEY_LAST_REQUEST_PERMISSION_TIME, System.currentTimeMillis())
            } catch (e: Exception) {
                VLog.e(TAG, "save request permission time error", e)
            }
        }

        // Stored only if no original version has been recorded yet
        fun setOriginalVersion() {
            // An empty string from a failed read in getOriginalVersion also lets the write go
            // ahead.
            if (!getOriginalVersion().isNullOrEmpty()) {
                return
            }
            try {
                // Writes this fixed literal, whatever version is running, and only on the first
                // successful call.
                KeyValueStore.putString(KEY_ORIGINAL_VERSION, "1.3.1.0")
            } catch (e: Exception) {
                VLog.e(TAG, "save original version failed", e)
            }
        }

        /**
         * A read exception is logged and becomes an empty string, which setOriginalVersion treats
         * like a missing value.
         */
        fun getOriginalVersion(): String? {
            return try {
                KeyValueStore.getString(KEY_ORIGINAL_VERSION)
            } catch (e: Exception) {
                VLog.e(TAG, "get original version failed", e)
                ""
            }
        }

        /**
         * Defaults to false; setAppActivate only writes true and, like setNewUser, has no
         * try/catch.
         */
        fun isAppActivate(): Boolean {
            return KeyValueStore.getBoolean(KEY_APP_ACTIVATE, false)
        }

        fun setAppActivate() {
            KeyValueStore.putBoolean(KEY_APP_ACTIVATE, true)
        }

        /**
         * False until setNewUser has run once; nothing in this class resets it.
         */
        fun isNewUser(): Boolean {
            return KeyValueStore.getBoolean(KEY_IS_NEW_USER, false)
        }

        fun setNewUser() {
            KeyValueStore.putBoolean(KEY_IS_NEW_USER, true)
        }
    }
}
