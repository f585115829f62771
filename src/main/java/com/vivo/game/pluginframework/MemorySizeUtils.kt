/*
 * Reports storage sizes: the total capacity of external storage, and the code, data and cache
 * bytes of a package. Package sizes come by two routes. On API 26 and later, getAppSizeTop26
 * queries StorageStatsManager on the calling thread and passes an AppSpaceInfo to the callback.
 * Otherwise getPkgSize and getAppSize call PackageManager.getPackageSizeInfo through reflection,
 * and the result reaches an IPackageStatsObserver instead of the return value: SizeLogObserver
 * only logs it, while TotalSizeObserver sums it for a callback. No state is kept between calls.
 */
package com.vivo.game.pluginframework

import android.annotation.SuppressLint
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import androidx.annotation.RequiresApi
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException

object MemorySizeUtils {

    /**
     * Also used by SizeLogObserver, so all size logs share one tag.
     */
    const val TAG = "MemorySizeUtils"

    /**
     * 获取sdcard空间大小
     * @return -1 当前无sdcard或者不可读
     */
    @SuppressLint("NewApi")
    fun getSDCardSize(): Long {
        // Stays -1 when external storage is not mounted.
        var totalSize: Long = -1
        if (isSDCardEnable()) {
            val internalStorageRoot: String = Environment.getExternalStorageDirectory().absolutePath
            val sf = StatFs(internalStorageRoot + File.separator)
            // Before API 18 only the Int getters exist. Widening blockCount to Long makes the
            // product Long, so 4096-byte blocks × 1,000,000 blocks give 4,096,000,000 without
            // wrapping.
            totalSize = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //noinspection deprecation
                sf.blockSize * sf.blockCount.toLong()
            } else {
                sf.blockSizeLong * sf.blockCountLong
            }
        }
        return totalSize
    }

    /**
     * sdcard是否可用
     */
    fun isSDCardEnable(): Boolean {
        // Only MEDIA_MOUNTED counts, so a read-only mount reports false.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * 设置需要获取数据包的包名
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun getPkgSize(context: Context, pkgName: String?) {
        // Lookup and invoke failures propagate to the caller. The sizes go only to
        // SizeLogObserver's log, so the method returns nothing.
        val method = PackageManager::class.java.getMethod(
            "getPackageSizeInfo",
            String::class.java,
            IPackageStatsObserver::class.java
        )
        method.invoke(context.packageManager, pkgName, SizeLogObserver(context))
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getAppSizeTop26(context: Context,packageName: String,callback: CommCallback<AppSpaceInfo?>) {
      var uStats: AppSpaceInfo? = null
      var isSuccess = true
      try {
          val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
          val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
          // The target's data directory is built as a sibling of this app's own data directory. If
          // it is missing, the callback still reports success, with null info.
          val path = File(context.dataDir.parent, packageName)
          if (path.exists()) {
              // Needs the volume UUID of that path and the package's uid. An unknown package
              // throws NameNotFoundException.
              val localStorageStats = storageStatsManager.queryStatsForUid(storageManager.getUuidForPath(path), context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).uid)
              if (localStorageStats != null) {
                  uStats = AppSpaceInfo(
                      localStorageStats.appBytes,
                      localStorageStats.dataBytes,
                      localStorageStats.cacheBytes
                  )
                  uStats.packageName = packageName
              }
          }
    } catch (e: IOException) {
          e.printStackTrace()
          isSuccess = false
    } catch (e: PackageManager.NameNotFoundException) {
          e.printStackTrace()
          isSuccess = false
    } catch (e: Throwable) {
          e.printStackTrace()
          isSuccess = false
    }
      // Called once per invocation. Any exception means false with null info.
      callback.onResult(isSuccess,uStats)
  }

    fun getAppSize(context: Context, packageName: String, callback: CommCallback<Long>) {
        try {
            val method = PackageManager::class.java.getMethod(
                "getPackageSizeInfo",
                String::class.java,
                IPackageStatsObserver::class.java
            )
            method.invoke(context.packageManager, packageName, TotalSizeObserver(callback))
        } catch (e: Exception) {
            // Reflection failures report false and 0. Otherwise TotalSizeObserver delivers the
            // result.
            callback.onResult(false, 0L)
        }
    }

    /**
     * Byte counts copied from StorageStats. packageName is set after construction.
     */
    class AppSpaceInfo(var appBytes: Long, var dataBytes: Long, var cacheBytes: Long) {
        var packageName: String? = null
    }
}
