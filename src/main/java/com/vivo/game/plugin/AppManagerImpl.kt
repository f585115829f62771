/*
 * Manages the engine's registry of installed packages. Installs come from a file path or a content
 * uri. Each install resolves against any registered package by the UpgradeMode strategy, stores
 * the apk and its library map, records a PackageData, flushes the persistence layer, optimizes dex
 * and notifies observers and receivers. Removal stops the package's processes, jobs and
 * notifications, deletes its files and per-user directories, unregisters it and flushes.
 * systemReady() must run before get(). Binder install calls and ensurePackageLoaded lock on this
 * instance, while code that walks PackageRegistry.packages locks on the PackageRegistry class.
 */
package com.vivo.game.plugin

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.os.ResultReceiver
import android.text.TextUtils
import com.vivo.game.apf.framework.ams.ApfActivityManagerService
import com.vivo.game.pluginframework.ApfEnvironment
import com.vivo.game.pluginframework.ApfUserHandle
import com.vivo.game.pluginframework.InstallResult
import com.vivo.game.pluginframework.InstalledGame
import com.vivo.game.pluginframework.MmkvHelper
import com.vivo.game.pluginframework.PackageData
import com.vivo.game.pluginframework.PackagePersistenceLayer
import com.vivo.game.pluginframework.UpgradeMode
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

class AppManagerImpl : IAppManager.AppManagerStub() {
    /**
     * Install and uninstall paths call flush() after changing PackageRegistry, so the stored
     * package list follows the registry; restoreFactoryState deletes its file instead.
     */
    internal val persistenceLayer = PackagePersistenceLayer(this)
    /**
     * Observers here receive the added, removed and replaced callbacks; each broadcast method
     * walks the list between beginBroadcast() and finishBroadcast().
     */
    private val callbackList: RemoteCallbackList<IPackageObserver> = RemoteCallbackList<IPackageObserver>()
    /**
     * Gives a new appId on first install, restores the stored appId when a record is loaded back,
     * and resolves shared-user uids.
     */
    val uidSystem = UidSystem()

    companion object {
        // Volatile so that get(), which takes no lock, sees the instance written inside the
        // synchronized systemReady().
        @Volatile
        private var instance: AppManagerImpl? = null

        /** Creates the engine's app manager once; the engine's storage must be set up first. */
        @JvmStatic
        @Synchronized
        fun systemReady() {
            // Later calls leave the existing instance in place, so the engine keeps one manager.
            if (instance == null) {
                instance = AppManagerImpl()
            }
        }

        // Throws until systemReady() has run once.
        @JvmStatic
        fun get(): AppManagerImpl = instance ?: throw IllegalStateException("app manager not ready")

        private const val TAG = "AppManager"
        const val TELEPHONY_PROVIDER_PACKAGE = "com.android.providers.telephony"
        const val CONTACTS_PROVIDER_PACKAGE = "com.android.providers.contacts"
        const val MEDIA_PROVIDER_PACKAGE = "com.android.providers.media"
    }

    /**
     * The install runs under this instance's lock, so it cannot interleave with another install or
     * with ensurePackageLoaded. The receiver always gets code 0, even for a failure, so callers
     * must read the InstallResult stored under "result". A null receiver still installs and drops
     * the result.
     */
    override fun installPackage(path: String?, mode: UpgradeMode?, receiver: ResultReceiver?) {
        val result = synchronized(this) { installFromPath(path, mode ?: defaultMode(), false) }
        receiver?.send(0, Bundle().apply { putParcelable("result", result) })
    }

    /**
     * The uri install can rethrow a copy exception; in that case the receiver gets nothing.
     */
    override fun installPackageWithNoPermission(apkUri: Uri?, packageName: String?, mode: UpgradeMode?, receiver: ResultReceiver?) {
        val result = synchronized(this) { installFromUri(apkUri, packageName, mode ?: defaultMode(), false) }
        receiver?.send(0, Bundle().apply { putParcelable("result", result) })
    }

    /**
     * COMPARE_VERSION refuses an incoming apk whose versionCode is lower than the registered one,
     * and replaces it otherwise.
     */
    private fun defaultMode() = UpgradeMode.of(false, true, UpgradeMode.UpdateStrategy.COMPARE_VERSION)

    /** Installs an installed package for one more user. */
    override fun installPackageAsUser(userId: Int, packageName: String?): Boolean {
        // An unknown package or a user that does not exist returns false and changes nothing.
        // Uninstall for a user calls updateUserState with false as the last flag, whereas this
        // call passes true. The record is flushed, and only the given user is notified.
        val ps = PackageRegistry.getPackageData(packageName) ?: return false
        if (!UserManagerService.get().exists(userId)) {
            return false
        }
        ps.updateUserState(userId, false, false, true)
        persistenceLayer.flush()
        broadcastPackageAdded(ps, userId)
        return true
    }

    /**
     * Counts any registered package, whatever its per-user state.
     */
    override fun isAppInstalled(packageName: String?): Boolean = PackageRegistry.getPackageData(packageName) != null

    override fun isAppInstalledAsUser(userId: Int, packageName: String?): Boolean =
        PackageRegistry.getPackageData(packageName)?.isInstalled(userId) == true

    /**
     * Asks the client context, the same check refreshPackageData applies to link-only packages.
     */
    override fun isAppInstalledInAndroidSystem(packageName: String?): Boolean = ClientContext.get().shouldLoad(packageName)

    /**
     * Removes the package for every user and notifies observers.
     */
    override fun uninstallPackage(packageName: String?): Boolean {
        val ps = PackageRegistry.getPackageData(packageName) ?: return false
        removePackageFiles(ps, true)
        return true
    }

    /** The package leaves the user; with no user left it leaves the engine. */
    override fun uninstallPackageAsUser(packageName: String?, userId: Int): Boolean {
        val ps = PackageRegistry.getPackageData(packageName) ?: return false
        // -1 stands for all users and takes the full removal path.
        if (userId == -1) {
            return uninstallPackage(packageName)
        }
        // The package's processes for this user are stopped before its directories are deleted.
        ApfActivityManagerService.get().killAppByPkg(packageName, userId)
        ps.updateUserState(userId, false, false, false)
        cleanPackageDirs(userId, ps, false)
        // The installed-users list is read after this user's state was cleared. If no user is
        // left, the full removal runs, and it broadcasts the removal for all users (-1) rather
        // than for this user.
        if (getPackageInstalledUsers(packageName).isEmpty()) {
            removePackageFiles(ps, true)
        } else {
            persistenceLayer.flush()
            broadcastPackageRemoved(ps, userId)
        }
        return true
    }

    /**
     * Works on a snapshot under the registry lock; entries whose extras are not PackageData are
     * skipped.
     */
    override fun getInstalledApps(flags: Int): List<InstalledGame> = synchronized(PackageRegistry::class.java) {
        PackageRegistry.packages.values.mapNotNull { (it.extras as? PackageData)?.toInstalledGame() }
    }

    override fun getInstalledApp(pkg: String?, flags: Int): InstalledGame? =
        PackageRegistry.getPackageData(pkg)?.toInstalledGame()
    
    /**
     * Installs an apk from a file path. The steps run in order: parse, stop the old package,
     * resolve the upgrade, write the lib map, copy to the base apk (unless link-only), fill the
     * record, register and flush, optimize, then notify. loadingApp is true when a stored package
     * is being reloaded; it keeps the PackageWatcher calls quiet.
     */
    fun installFromPath(path: String?, mode: UpgradeMode, loadingApp: Boolean): InstallResult? {
        val startTime = System.currentTimeMillis()
        // A null path, a missing file or a directory all fail here before anything changes.
        var apkFile = getExistingApkFile(path)
        if (apkFile == null) {
            return InstallResult.Failure("包不存在")
        }

        val apfPackage = ApkParser.parseFile(apkFile)
        if (apfPackage == null) {
            return InstallResult.Failure("解析包失败")
        }

        // The watcher hears the removal of the old package before its cache is cleared and its
        // processes are killed.
        val watcher = if (!loadingApp) PackageWatcher.get() else null
        watcher?.onPackageRemoved(apfPackage.packageName)
        
        CacheManager.get().clearCache(apfPackage.packageName)
        ApfActivityManagerService.get().killAppByPkg(apfPackage.packageName, -1)

        val existingPkg = PackageRegistry.getPackage(apfPackage.packageName)
        // When the strategy replaces the package, resolveInstallResult has already removed the old
        // package from the registry. Every later path must either register the new package or put
        // the old one back.
        val installResult = resolveInstallResult(existingPkg, apfPackage, mode)

        if (installResult is InstallResult.Failure) {
            return installResult
        } else if (installResult is InstallResult.Success && installResult.isSkipped()) {
            return installResult
        }
        val installSuccess = installResult as InstallResult.Success
        
        // Reuses the old record on update, so its appId and per-user state carry over; a first
        // install starts from an empty PackageData.
        val pkgData = getPackageData(existingPkg)
        // The lib map is read from the source apk and written before the copy, so link-only
        // installs get their libraries too.
        val libMap = LibraryUtils.readLibMap(apkFile.path)
        setRuntimeAbi(pkgData)
        
        LibraryUtils.writeLibMap(apkFile, PathManager.getAppLibDirectory(apfPackage.packageName), libMap)
        
        if (!mode.linkOnly) {
            val destFile = PathManager.getBaseApkFile(apfPackage.packageName)
            // The copy goes to a ".tmp" sibling and is then renamed. A failed copy leaves the old
            // base apk in place, and the tmp file is deleted.
            val tmpFile = File(destFile.path + ".tmp")
            try {
                copyApkFile(apkFile, tmpFile)
                if (!tmpFile.renameTo(destFile)) {
                    throw IOException("rename failed")
                }
            } catch (e: Exception) {
                FileUtils.deleteRecursively(tmpFile)
                // Re-registers the old package that resolveInstallResult removed; on a first
                // install existingPkg is null and nothing is added.
                existingPkg?.let { PackageRegistry.addPackage(it, pkgData) }
                return InstallResult.Failure("copy the apk failed.")
            }
            FileCleaner.clean(destFile)
            // From here on the installed copy, not the source, is the apk that gets optimized.
            apkFile = destFile
        }
        
        // appMode 1 marks a link-only package, which refreshPackageData later checks against the
        // system's installed copy.
        pkgData.appMode = if (mode.linkOnly) 1 else 0
        pkgData.packageName = apfPackage.packageName
        pkgData.userHandle = ApfUserHandle.of(uidSystem.getUserId(apfPackage))
        
        // Only a first install allocates an appId. An update stamps failureTime and lastUpdateTime
        // and resets every user's state: user 0 gets true as the last flag and every other user
        // false. For example, with users 0 and 10, only user 0 keeps the flag set.
        if (installSuccess.isFirstInstall()) {
            pkgData.lastUpdateTime = startTime
            pkgData.appId = uidSystem.getOrCreateUid(apfPackage)
        } else {
            pkgData.failureTime = startTime
            pkgData.lastUpdateTime = startTime
            val userManager = UserManagerService.get()
            userManager.getUserIds().forEach { uid ->
                pkgData.updateUserState(uid, false, false, uid == 0)
            }
        }
        
        ApkParser.cachePackage(apfPackage)
        // The package is registered and then flushed, so the persisted list includes it before the
        // observers hear of it.
        PackageRegistry.addPackage(apfPackage, pkgData)
        persistenceLayer.flush()
        
        if (!mode.linkOnly) {
            try {
                // On 64-bit, any "oat/arm" directory beside the apk is removed before optimizing.
                if (ApfEnvironment.is64Bit) {
                    deleteOatDir(apkFile.path)
                }
                // An IOException from optimization is ignored; the install still counts as a
                // success.
                DexOptimizer.optimize(apkFile.path, PathManager.getOdexFile(pkgData.packageName).path)
            } catch (e: IOException) { }
        }

        // Observers hear "added" for all users, and on an update also "replaced".
        if (mode.notify) {
            broadcastPackageAdded(pkgData, -1)
            if (!installSuccess.isFirstInstall()) {
                broadcastPackageReplaced(pkgData, -1)
            }
        }

        // Installing the telephony provider package sets its provider components for the running
        // platform version.
        if ("com.android.providers.telephony" == apfPackage.packageName) {
            setTelephonyComponentsEnabled(0)
        }

        if (!loadingApp) {
            PackageWatcher.get()?.onPackageInstalled(apfPackage)
        }

        // On an update, the app state listener gets false; cleanPackageDirs sends true when data
        // is wiped.
        if (!installSuccess.isFirstInstall()) {
            ClientContext.get().getAppStateListener()?.onPackageStateChanged(pkgData.packageName, false)
        }

        return installSuccess
    }

    // Copies the apk behind the uri to the package's base apk file, then installs it from there.
    fun installFromUri(uri: Uri?, pkgName: String?, mode: UpgradeMode, loadingApp: Boolean): InstallResult? {
        // The timestamp is taken before the copy, so lastUpdateTime and failureTime mark the start
        // of the install.
        val startTime = System.currentTimeMillis()
        if (uri == null || TextUtils.isEmpty(pkgName)) {
            return InstallResult.Failure("包不存在")
        }

        // Every early exit here returns the same "package missing" failure, so callers cannot tell
        // a null context from a null descriptor or a uri that can't be opened.
        val context = ClientContext.get().getContext() ?: return InstallResult.Failure("包不存在")
        val contentResolver = context.contentResolver ?: return InstallResult.Failure("包不存在")
        val descriptor = try {
            contentResolver.openFileDescriptor(uri, "r")
        } catch (e: FileNotFoundException) {
            null
        } ?: return InstallResult.Failure("包不存在")
        // The descriptor is opened read-only and is closed in the finally block, whether the copy
        // succeeds or not.
        val fileDescriptor = descriptor.fileDescriptor
        // The copy target comes from the pkgName argument; an apk of another package is refused
        // after parsing.
        val apkFile = PathManager.getBaseApkFile(pkgName)
        // An existing base apk is moved aside to ".bak" after beforeReplace, so that copy, parse
        // or resolve failures can put it back.
        val backupFile = File(apkFile.path + ".bak")
        if (apkFile.exists()) {
            ApkReplaceHelper.beforeReplace(apkFile, pkgName)
            FileUtils.deleteRecursively(backupFile)
            apkFile.renameTo(backupFile)
        }
        // The copy writes straight over the base apk path; on any exception the backup is restored
        // and the exception is rethrown to the caller.
        try {
            val stream = FileInputStream(fileDescriptor)
            if (SourceTracker.reportEnabled) {
                FileUtils.copyStreamNio(stream, apkFile)
            } else {
                FileUtils.copyStream(stream, apkFile)
            }
        } catch (e: Exception) {
            restoreApk(apkFile, backupFile)
            throw e
        } finally {
            FileUtils.closeQuietly(descriptor)
        }

        val apfPackage = ApkParser.parseFile(apkFile)
        // A parse failure or a package name that differs from pkgName restores the old apk and
        // fails.
        if (apfPackage == null || apfPackage.packageName != pkgName) {
            restoreApk(apkFile, backupFile)
            return InstallResult.Failure("解析包失败")
        }

        if (!loadingApp) {
            PackageWatcher.get()?.onPackageRemoved(apfPackage.packageName)
        }

        CacheManager.get().clearCache(apfPackage.packageName)
        ApfActivityManagerService.get().killAppByPkg(apfPackage.packageName, -1)

        val existingPkg = PackageRegistry.getPackage(apfPackage.packageName)
        // Resolution runs after the copy. Unlike installFromPath, the registry has not been
        // touched if the copy fails.
        val installResult = resolveInstallResult(existingPkg, apfPackage, mode)

        // Failure and skip both restore the old apk; the backup is deleted only once the upgrade
        // goes ahead.
        if (installResult is InstallResult.Failure) {
            restoreApk(apkFile, backupFile)
            return installResult
        } else if (installResult is InstallResult.Success && installResult.isSkipped()) {
            restoreApk(apkFile, backupFile)
            return installResult
        }
        val installSuccess = installResult as InstallResult.Success
        FileUtils.deleteRecursively(backupFile)

        val pkgData = getPackageData(existingPkg)
        val libMap = LibraryUtils.readLibMap(apkFile.path)
        // Only the first value of the pair is used. Optimization is skipped when the native
        // libraries have no compatible ABI, and an apk without libraries counts as supported.
        val abiSupport = checkAbiSupport(libMap.keys)
        val canOptimize = abiSupport.first
        setRuntimeAbi(pkgData)

        LibraryUtils.writeLibMap(apkFile, PathManager.getAppLibDirectory(apfPackage.packageName), libMap)

        // The apk already sits at its base path, so there is no copy step, only cleaning.
        if (!mode.linkOnly) {
            FileCleaner.clean(apkFile)
        }

        pkgData.appMode = if (mode.linkOnly) 1 else 0
        pkgData.packageName = apfPackage.packageName
        pkgData.userHandle = ApfUserHandle.of(uidSystem.getUserId(apfPackage))

        if (installSuccess.isFirstInstall()) {
            pkgData.lastUpdateTime = startTime
            pkgData.appId = uidSystem.getOrCreateUid(apfPackage)
        } else {
            pkgData.failureTime = startTime
            pkgData.lastUpdateTime = startTime
            val userManager = UserManagerService.get()
            userManager.getUserIds().forEach { uid ->
                pkgData.updateUserState(uid, false, false, uid == 0)
            }
        }

        ApkParser.cachePackage(apfPackage)
        PackageRegistry.addPackage(apfPackage, pkgData)
        persistenceLayer.flush()

        // Unlike installFromPath, no oat directory is removed before optimizing.
        if (canOptimize && !mode.linkOnly) {
            try {
                DexOptimizer.optimize(apkFile.path, PathManager.getOdexFile(pkgData.packageName).path)
            } catch (e: IOException) { }
        }

        if (mode.notify) {
            broadcastPackageAdded(pkgData, -1)
            if (!installSuccess.isFirstInstall()) {
                broadcastPackageReplaced(pkgData, -1)
            }
        }

        if ("com.android.providers.telephony" == apfPackage.packageName) {
            setTelephonyComponentsEnabled(0)
        }

        if (!loadingApp) {
            PackageWatcher.get()?.onPackageInstalled(apfPackage)
        }

        if (!installSuccess.isFirstInstall()) {
            ClientContext.get().getAppStateListener()?.onPackageStateChanged(pkgData.packageName, false)
        }

        return installSuccess
    }

    /**
     * If there was no backup, as on a first install, the rename does nothing and the new apk is
     * simply deleted.
     */
    private fun restoreApk(apkFile: File, backupFile: File) {
        FileUtils.deleteRecursively(apkFile)
        backupFile.renameTo(apkFile)
    }

    private fun getExistingApkFile(path: String?): File? {
        if (path == null) return null
        val file = File(path)
        return if (file.exists() && file.isFile) file else null
    }
    
    /**
     * With nothing registered, returns a first-install success. TERMINATE_IF_EXIST always fails
     * once the package exists. COMPARE_VERSION fails only when the current version is newer; for
     * example, current 5 and incoming 3 fails, while incoming 5 or 7 falls through.
     * IGNORE_NEW_VERSION returns a success flagged replaced and ignored and leaves the registry
     * alone. Every other case kills the package and unregisters it, and the caller then registers
     * the new one.
     */
    private fun resolveInstallResult(current: ApfPackage?, incoming: ApfPackage, mode: UpgradeMode): InstallResult? {
        if (current == null) {
            val res = InstallResult.Success()
            res.setPackageName(incoming.packageName)
            return res
        }

        val strategy = mode.strategy

        if (strategy == UpgradeMode.UpdateStrategy.TERMINATE_IF_EXIST) {
            return createUpdateFailure(incoming)
        }

        if (strategy == UpgradeMode.UpdateStrategy.COMPARE_VERSION) {
             if (current.versionCode > incoming.versionCode) {
                 return createUpdateFailure(incoming)
             }
        }

        if (mode.strategy == UpgradeMode.UpdateStrategy.IGNORE_NEW_VERSION) {
            val res = InstallResult.Success()
            res.setPackageName(incoming.packageName)
            res.setReplaced(true)
            res.setIgnored(true)
            return res;
        }

        val res = InstallResult.Success()
        res.setPackageName(incoming.packageName)
        res.setReplaced(true)
        ApfActivityManagerService.get().killAppByPkg(res.getPkgName(), -1)
        PackageRegistry.removePackage(incoming.packageName)
        return res;
    }

    /**
     * The failure carries the incoming package name, so callers can tell which package was
     * refused.
     */
    private fun createUpdateFailure(incoming: ApfPackage): InstallResult.Failure {
        val res = InstallResult.Failure("更新失败")
        res.setPackageName(incoming.packageName)
        return res
    }
    
    // Every strategy allows the upgrade.
    private fun checkUpgradeStrategy(current: ApfPackage, incoming: ApfPackage, strategy: UpgradeMode.UpdateStrategy?): Boolean {
        strategy?.ordinal
        return true
    }
    
    /**
     * The flag follows the engine process's bitness, not the apk's libraries: 2 on 64-bit, 0
     * otherwise.
     */
    private fun setRuntimeAbi(data: PackageData) {
        if (ApfEnvironment.is64Bit) {
            data.flag = 2
        } else {
            data.flag = 0
        }
    }

    /**
     * Copying a file onto itself is a no-op; otherwise the destination is cleared first, and
     * SourceTracker.reportEnabled picks the NIO copy.
     */
    private fun copyApkFile(source: File, dest: File) {
        if (TextUtils.equals(source.path, dest.path)) return
        
        FileUtils.deleteRecursively(dest)
        
        if (SourceTracker.reportEnabled) {
            FileUtils.copyFileNio(source, dest)
        } else {
            FileUtils.copyFile(source, dest)
        }
    }
    
    /**
     * The directory is the apk's parent plus "/oat/arm"; for example, /data/app/x/base.apk gives
     * /data/app/x/oat/arm. Any error is swallowed.
     */
    private fun deleteOatDir(apkPath: String?) {
        if (apkPath != null) {
            try {
                var parent: String? = File(apkPath).parent
                if (parent != null) {
                    parent += "/oat/arm"
                }
                if (FileUtils.isDirectory(parent)) {
                    FileUtils.deleteDir(parent)
                }
            } catch (e: Exception) { }
        }
    }
    
    /**
     * Returns (supported, has64). An empty set gives (true, true); otherwise "supported" needs at
     * least one compatible ABI among the library names.
     */
    private fun checkAbiSupport(libNames: Set<String>): Pair<Boolean, Boolean> {
        var isSupport = true
        val is64: Boolean
        if (libNames.isEmpty()) {
            is64 = true
        } else {
            is64 = LibraryUtils.hasAbi64(libNames)
            if (!LibraryUtils.hasAbiCompatible(libNames)) {
                isSupport = false
            }
        }
        return Pair(isSupport, is64)
    }
    
    /**
     * Returns the package's own PackageData when its extras hold one; otherwise a new empty
     * record, which the caller fills.
     */
    private fun getPackageData(pkg: ApfPackage?): PackageData {
        val data = if (pkg != null) pkg.extras else null
        return if (data is PackageData) data else PackageData()
    }

    override fun isOutsidePackageVisible(packageName: String?): Boolean {
        TODO("Not yet implemented")
    }

    override fun addVisibleOutsidePackage(packageName: String?) {
        TODO("Not yet implemented")
    }

    override fun isIORelocateWork(): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * Clears the user's data but keeps the package registered. linkLib true re-creates a missing
     * per-user library link after the wipe.
     */
    override fun cleanPackageData(packageName: String?, userId: Int): Boolean {
        val data = PackageRegistry.getPackageData(packageName)
        if (data == null) {
            return false
        }
        
        val am = ApfActivityManagerService.get()
        am.killAppByPkg(packageName!!, userId)
        
        this.cleanPackageDirs(userId, data, true)
        return true
    }

    // Resets the component to its default enabled state.
    private fun enableComponentSetting(component: ComponentName, flags: Int) {
        PackageManagerWrapper.get().setComponentEnabledSetting(component, 0, 1, flags)
    }

    /**
     * The values match PackageManager's COMPONENT_ENABLED_STATE_DISABLED (2) and DONT_KILL_APP
     * (1); the enable call uses 0, COMPONENT_ENABLED_STATE_DEFAULT.
     */
    private fun disableComponentSetting(component: ComponentName, flags: Int) {
        PackageManagerWrapper.get().setComponentEnabledSetting(component, 2, 1, flags)
    }

    /**
     * notify decides whether observers and receivers hear of the removal; ensurePackageLoaded
     * passes false when a stored record fails to load.
     */
    fun removePackageFiles(ps: PackageData, notify: Boolean) {
        val pkgName = ps.packageName
        // The steps run in order: stop services and processes, delete files, unregister and flush.
        // An exception skips the remaining steps, but the package is still unregistered.
        try {
            val cacheManager = CacheManager.get()
            cacheManager.clearCache(pkgName)

            val watcher = PackageWatcher.get()
            watcher?.onPackageRemoved(pkgName)

            val jobService = ApfJobService.get()
            jobService.cancelAll(ps.userHandle)

            val notificationService = NotificationHelper.get()
            notificationService.cancelAllNotification(pkgName, -1)

            val activityManager = ApfActivityManagerService.get()
            activityManager.killAppByPkg(pkgName, -1)

            // Deletes the stored apk, the base apk, the oat directory and the odex file, then each
            // user's directories.
            FileUtils.deleteRecursively(PathManager.getApkFile(pkgName))
            FileUtils.deleteRecursively(PathManager.getBaseApkFile(pkgName))
            FileUtils.deleteRecursively(PathManager.getOatDirectory(pkgName))

            PathManager.getOdexFile(pkgName).delete()

            val userService = UserManagerService.get()
            userService.getUserIds().forEach { userId ->
                cleanPackageDirs(userId, ps, false)
            }

            // Unregisters and flushes before the oat and vdex files are deleted and the oat
            // directory is removed a second time.
            PackageRegistry.removePackage(pkgName)
            persistenceLayer.flush()

            PathManager.getOatFile(pkgName).delete()
            PathManager.getVdexFile(pkgName).delete()
            FileUtils.deleteRecursively(PathManager.getOatDirectory(pkgName))
        } catch (e: Exception) {
            PackageRegistry.removePackage(pkgName)
            try {
                persistenceLayer.flush()
            } catch (_: IOException) { }
        } finally {
            if (notify) {
                broadcastPackageRemoved(ps, -1)
            }
            if (SourceTracker.ignoredPackages.contains(pkgName)) {
                MmkvHelper.getMmkv()?.encode("has_show_restart_dialog", false)
            }
        }
    }

    /**
     * -1 clears every user from getUsers(), and a null user list skips the directory work. For
     * each user, the app and data directories are deleted. With linkLib, a missing per-user lib
     * directory is linked to the shared library directory, and link errors are ignored.
     */
    fun cleanPackageDirs(userId: Int, ps: PackageData, linkLib: Boolean) {
        val libDir = PathManager.getAppLibDirectory(ps.packageName)
        val libPath = libDir.absolutePath

        if (userId == -1) {
            // All users
            val uidManager = UserManagerService.get()
            val users = uidManager.getUsers()
            if (users != null) {
                for (user in users) {
                    val uid = user.id
                    FileUtils.deleteRecursively(PathManager.getUserAppDir(uid, ps.packageName))
                    if (linkLib) {
                        val linkDest = PathManager.getUserLibDirectory(uid, ps.packageName)
                        if (!linkDest.exists()) {
                            try {
                                FileUtils.linkDir(libPath, linkDest.path)
                            } catch (e: Exception) { }
                        }
                    }
                    FileUtils.deleteRecursively(PathManager.getUserDataDirectory(uid, ps.packageName))
                }
            }
        } else {
            // Specific user
            FileUtils.deleteRecursively(PathManager.getUserAppDir(userId, ps.packageName))
            if (linkLib) {
                val linkDest = PathManager.getUserLibDirectory(userId, ps.packageName)
                if (!linkDest.exists()) {
                    try {
                        FileUtils.linkDir(libPath, linkDest.path)
                    } catch (e: Exception) { }
                }
            }
            FileUtils.deleteRecursively(PathManager.getUserDataDirectory(userId, ps.packageName))
        }

        val notificationService = NotificationHelper.get()
        // Notifications are cancelled for the given userId, with -1 passed on as is.
        notificationService.cancelAllNotification(ps.packageName, userId)

        // Only user 0 or all users tell the app state listener that the data was cleared (true).
        if (userId == 0 || userId == -1) {
            ClientContext.get().getAppStateListener()?.onPackageStateChanged(ps.packageName, true)
        }
    }

    /**
     * Returns an empty array for an unknown package. Otherwise it keeps the user ids whose state
     * says installed; for example, users [0, 10] with only 10 installed gives [10].
     */
    override fun getPackageInstalledUsers(packageName: String?): IntArray {
        val ps = PackageRegistry.getPackageData(packageName) ?: return IntArray(0)
        return UserManagerService.get().getUserIds().filter { ps.isInstalled(it) }.toIntArray()
    }

    override fun getUidForSharedUser(sharedUserName: String?): Int = uidSystem.getUidForSharedUser(sharedUserName)
    
    override fun isPackageLaunched(userId: Int, packageName: String?): Boolean =
        PackageRegistry.getPackageData(packageName)?.isLaunched(userId) == true

    /**
     * The stub is its own binder, so remote callers talk to this instance directly.
     */
    override fun asBinder(): IBinder = this

    /** Loads the installed packages the persistence file keeps. */
    fun scanApps() {
        persistenceLayer.read()
    }

    /** Loads a package record read back from the persistence file; false drops it. */
    fun restorePackageData(ps: PackageData): Boolean = ensurePackageLoaded(ps)

    /** The persistence file was damaged: the engine starts with no packages. */
    fun restoreFactoryState() {
        // Copies the keys first, so removing packages does not change the map while it is being
        // walked.
        synchronized(PackageRegistry::class.java) {
            PackageRegistry.packages.keys.toList().forEach { PackageRegistry.removePackage(it) }
        }
        persistenceLayer.file.delete()
    }

    /**
     * Runs under this instance's lock, the same one the binder installs take, so a reload cannot
     * interleave with an install. A record that fails to load is removed fully and without
     * notification.
     */
    fun ensurePackageLoaded(ps: PackageData): Boolean {
        synchronized(this) {
            if (!refreshPackageData(ps)) {
                cleanupFailedPackage(ps)
                return false
            }
        }
        return true
    }

    /**
     * Prefers the cached parse and falls back to parsing the stored apk, caching the result. It
     * then registers the package and restores its appId. A link-only package (appMode 1) must
     * still be loadable through the client context; it is compared with the system's installed
     * copy and reinstalled from its public source dir on a version change. For example, cached 3
     * against system 4 triggers a forced reinstall with loadingApp true.
     */
    private fun refreshPackageData(ps: PackageData): Boolean {
        val shouldUpdate = ps.appMode == 1
        if (shouldUpdate && !ClientContext.get().shouldLoad(ps.packageName)) {
            return false
        }

        var pkg: ApfPackage? = try {
            ApkParser.loadCachedPackage(ps.packageName)
        } catch (t: Throwable) {
            null
        }

        if (pkg == null || pkg.packageName == null) {
            val apkFile = PathManager.getApkFile(ps.packageName)
            if (!apkFile.exists()) {
                return false
            }
            pkg = ApkParser.parseFile(apkFile)
            if (pkg == null) {
                return false
            }
            ApkParser.cachePackage(pkg)
        }

        PackageRegistry.addPackage(pkg, ps)
        uidSystem.restoreUid(pkg, ps.appId)

        if (shouldUpdate) {
            try {
                val packageInfo = ClientContext.get().getPackageManager()?.getPackageInfo(ps.packageName, 0)
                if (pkg.versionCode != packageInfo?.versionCode) {
                    "app (${ps.packageName}) has changed version, update it."
                    val updateMode = UpgradeMode.of(true, false, UpgradeMode.UpdateStrategy.FORCE_UPDATE)
                    installFromPath(packageInfo?.applicationInfo?.publicSourceDir, updateMode, true)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }
        } else {
            // A copied package only has its stored apk cleaned; no version check applies.
            FileCleaner.clean(File(ps.getApkPath()))
        }

        PackageWatcher.get()?.onPackageInstalled(pkg)
        return true
    }

    private fun cleanupFailedPackage(ps: PackageData) {
        removePackageFiles(ps, false)
    }

    fun onInit() {
    }

    fun onPackageEvent(packageName: String?) {
    }

    /**
     * Walks observers from last to first. A RemoteException from one observer is ignored, so the
     * others still hear the event. For -1, observers get the all-users call plus the user-0 call,
     * and the intent goes to user 0. The authenticator cache is refreshed afterwards.
     */
    fun broadcastPackageAdded(ps: PackageData, userId: Int) {
        val packageName = ps.packageName
        val count = callbackList.beginBroadcast()
        for (i in count downTo 1) {
            try {
                val observer = callbackList.getBroadcastItem(i - 1)
                if (userId == -1) {
                    observer.onPackageAdded(packageName)
                    observer.onPackageAddedAsUser(0, packageName)
                } else {
                    observer.onPackageAddedAsUser(userId, packageName)
                }
            } catch (_: RemoteException) {
            }
        }
        val effectiveUserId = if (userId == -1) 0 else userId
        sendPackageBroadcast(packageName, ApfUserHandle(effectiveUserId), "android.intent.action.PACKAGE_ADDED")
        callbackList.finishBroadcast()
        AuthenticatorCache.get().refreshAuthenticatorCache(null)
    }

    /**
     * Same pattern as the added broadcast, with the removal callbacks and PACKAGE_REMOVED.
     */
    fun broadcastPackageRemoved(ps: PackageData, userId: Int) {
        val packageName = ps.packageName
        val count = callbackList.beginBroadcast()
        for (i in count downTo 1) {
            try {
                val observer = callbackList.getBroadcastItem(i - 1)
                if (userId == -1) {
                    observer.onPackageRemoved(packageName)
                    observer.onPackageRemovedAsUser(0, packageName)
                } else {
                    observer.onPackageRemovedAsUser(userId, packageName)
                }
            } catch (_: RemoteException) {
            }
        }
        val effectiveUserId = if (userId == -1) 0 else userId
        sendPackageBroadcast(packageName, ApfUserHandle(effectiveUserId), "android.intent.action.PACKAGE_REMOVED")
        callbackList.finishBroadcast()
        AuthenticatorCache.get().refreshAuthenticatorCache(null)
    }

    /**
     * The data uri takes the form "package:<name>", for example "package:com.example.game", and is
     * sent through the engine's activity manager to the given user.
     */
    fun sendPackageBroadcast(packageName: String, handle: ApfUserHandle?, action: String) {
        val intent = Intent(action, Uri.parse("package:$packageName"))
        val am = ApfActivityManagerService.get()
        am.sendBroadcastAsUser(intent, handle)
    }

    /**
     * Same pattern as the added broadcast, with the replaced callbacks and PACKAGE_REPLACED.
     */
    private fun broadcastPackageReplaced(ps: PackageData, userId: Int) {
        val packageName = ps.packageName
        val count = callbackList.beginBroadcast()
        for (i in count downTo 1) {
            try {
                val observer = callbackList.getBroadcastItem(i - 1)
                if (userId == -1) {
                    observer.onPackageReplaced(packageName)
                    observer.onPackageReplacedAsUser(0, packageName)
                } else {
                    observer.onPackageReplacedAsUser(userId, packageName)
                }
            } catch (_: RemoteException) {
            }
        }
        val effectiveUserId = if (userId == -1) 0 else userId
        sendPackageBroadcast(packageName, ApfUserHandle(effectiveUserId), "android.intent.action.PACKAGE_REPLACED")
        callbackList.finishBroadcast()
        AuthenticatorCache.get().refreshAuthenticatorCache(null)
    }

    /**
     * Sets each provider by the running SDK level, and userId goes on as the flags argument. For
     * example, on API 28 RcsProvider is disabled while the carrier and service-state providers are
     * enabled.
     */
    fun setTelephonyComponentsEnabled(userId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            enableComponentSetting(ComponentName("com.android.providers.telephony", "com.android.providers.telephony.RcsProvider"), userId)
        } else {
            disableComponentSetting(ComponentName("com.android.providers.telephony", "com.android.providers.telephony.RcsProvider"), userId)
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            disableComponentSetting(ComponentName("com.android.providers.telephony", "com.android.providers.telephony.CarrierIdProvider"), userId)
            disableComponentSetting(ComponentName("com.android.providers.telephony", "com.android.providers.telephony.CarrierProvider"), userId)
        } else {
            enableComponentSetting(ComponentName("com.android.providers.telephony", "com.android.providers.telephony.CarrierIdProvider"), userId)
            enableComponentSetting(ComponentName("com.android.providers.telephony", "com.android.providers.telephony.CarrierProvider"), userId)
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            disableComponentSetting(ComponentName("com.android.providers.telephony", "com.android.providers.telephony.ServiceStateProvider"), userId)
        } else {
            enableComponentSetting(ComponentName("com.android.providers.telephony", "com.android.providers.telephony.ServiceStateProvider"), userId)
        }
    }
}
