/*
 * Describes the Room row for a game's download job, one per package because pkg_name is the
 * primary key, together with the status codes that jobs and their download and install tasks all
 * store in their status columns. A new job starts PENDING with zero sizes, progress and times, and
 * DownloadDao's getJobsByStatus selects jobs by one of these codes.
 */
package com.vivo.game.download.internal.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A game to download (table tb_job): one per package. */
@Entity(tableName = "tb_job")
class JobEntity(
    @PrimaryKey @ColumnInfo(name = "pkg_name") var pkgName: String,
    @ColumnInfo(name = "download_id") var downloadId: String,
    @ColumnInfo(name = "version_code") var versionCode: Long = 0,
    @ColumnInfo(name = "apk_url") var apkUrl: String? = null,
    @ColumnInfo(name = "apk_size") var apkSize: Long = 0,
    @ColumnInfo(name = "apk_md5") var apkMd5: String? = null,
    @ColumnInfo(name = "status") var status: Int = DownloadStatus.PENDING,
    @ColumnInfo(name = "update_time") var updateTime: Long = 0,
    @ColumnInfo(name = "work_dir") var workDir: String? = null,
    @ColumnInfo(name = "total_time") var totalTime: Long = 0,
    @ColumnInfo(name = "current_bytes") var currentBytes: Long = 0,
    @ColumnInfo(name = "total_bytes") var totalBytes: Long = 0
)

/** The states of a job and of its tasks. */
object DownloadStatus {
    /**
     * Statuses are stored as plain ints, so a stored value other than 0 to 3 matches none of these
     * names.
     */
    const val PENDING = 0
    const val RUNNING = 1
    const val SUCCESS = 2
    const val FAILED = 3
}
