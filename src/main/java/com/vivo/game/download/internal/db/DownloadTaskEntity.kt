/*
 * Describes the Room row for one file of a job's download, tied to its job through pkg_name and
 * keyed by an id that Room generates when the row is inserted with id 0. DownloadDao's
 * insertDownloadTask returns that id. A new row starts as a pending APK task with zero sizes,
 * bytes, time and failures.
 */
package com.vivo.game.download.internal.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One file a job downloads (table tb_download_task). */
@Entity(tableName = "tb_download_task")
class DownloadTaskEntity(
    @ColumnInfo(name = "pkg_name") var pkgName: String,
    @ColumnInfo(name = "download_url") var downloadUrl: String?,
    @ColumnInfo(name = "file_path") var filePath: String?,
    @ColumnInfo(name = "task_type") var taskType: Int = TYPE_APK,
    @ColumnInfo(name = "task_status") var taskStatus: Int = DownloadStatus.PENDING,
    @ColumnInfo(name = "file_size") var fileSize: Long = 0,
    @ColumnInfo(name = "current_bytes") var currentBytes: Long = 0,
    @ColumnInfo(name = "error_type") var errorType: Int = 0,
    @ColumnInfo(name = "error_msg") var errorMsg: String? = null,
    @ColumnInfo(name = "failed_count") var failedCount: Int = 0,
    @ColumnInfo(name = "total_time") var totalTime: Long = 0,
    @PrimaryKey(autoGenerate = true) var id: Long = 0
) {
    companion object {
        const val TYPE_APK = 1
        /**
         * ERROR_NETWORK and ERROR_IO are values for errorType, whose default 0 matches neither;
         * TYPE_APK also equals 1 but belongs to the task_type column.
         */
        const val ERROR_NETWORK = 1
        const val ERROR_IO = 2
    }
}
