/*
 * Implements DownloadDao directly on the Room database's writable SQLite handle. Extension
 * functions turn JobEntity and DownloadTaskEntity into ContentValues for writes and read cursor
 * rows back by column name. Every read goes through one query helper, which maps each row and
 * closes the cursor. Jobs are matched by package name and download tasks by row id;
 * insertDownloadTask writes the new id back onto the entity so that later updates find its row.
 */
package com.vivo.game.apf

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.vivo.game.download.internal.db.DownloadDao
import com.vivo.game.download.internal.db.DownloadTaskEntity
import com.vivo.game.download.internal.db.JobEntity

/**
 * The download records' SQL, written by hand as Room would generate it (the build runs no
 * room-compiler). Every value goes in as a parameter.
 */
class DownloadDaoImpl(private val database: RoomDatabase) : DownloadDao {

    companion object {
        /** The type converters this DAO needs: none. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }

    /**
     * A getter, so each use asks the open helper for the database; no handle is kept between
     * calls.
     */
    private val db get() = database.openHelper.writableDatabase

    private fun JobEntity.values() = ContentValues().apply {
        put("pkg_name", pkgName)
        put("download_id", downloadId)
        put("version_code", versionCode)
        put("apk_url", apkUrl)
        put("apk_size", apkSize)
        put("apk_md5", apkMd5)
        // game_size gets the same value as apk_size.
        put("game_size", apkSize)
        // The entities have no fields for these columns, so every insert and update writes 0 to
        // them.
        put("install_type", 0)
        put("control", 0)
        put("status", status)
        put("update_time", updateTime)
        put("work_dir", workDir)
        put("total_time", totalTime)
        put("current_bytes", currentBytes)
        put("total_bytes", totalBytes)
    }

    private fun DownloadTaskEntity.values() = ContentValues().apply {
        put("pkg_name", pkgName)
        put("download_url", downloadUrl)
        put("file_path", filePath)
        put("file_size", fileSize)
        put("current_bytes", currentBytes)
        put("patch_version", 0)
        put("patch_type", 0)
        put("obb_file_update_time", 0)
        put("block_size", 0)
        put("task_type", taskType)
        put("task_status", taskStatus)
        put("error_type", errorType)
        put("error_msg", errorMsg)
        put("failed_count", failedCount)
        put("total_time", totalTime)
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if the result lacks the column,
     * instead of reading some other column.
     */
    private fun Cursor.string(column: String): String? = getString(getColumnIndexOrThrow(column))

    private fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))

    /**
     * Arguments are positional and must follow the JobEntity constructor's order; a null pkg_name
     * or download_id throws through the !!.
     */
    private fun Cursor.toJob() = JobEntity(
        string("pkg_name")!!, string("download_id")!!, long("version_code"), string("apk_url"), long("apk_size"),
        string("apk_md5"), long("status").toInt(), long("update_time"), string("work_dir"), long("total_time"),
        long("current_bytes"), long("total_bytes")
    )

    private fun Cursor.toTask() = DownloadTaskEntity(
        string("pkg_name")!!, string("download_url"), string("file_path"), long("task_type").toInt(),
        long("task_status").toInt(), long("file_size"), long("current_bytes"), long("error_type").toInt(),
        string("error_msg"), long("failed_count").toInt(), long("total_time"), long("id")
    )

    /**
     * generateSequence ends at the first null, which comes when moveToNext returns false, so an
     * empty result gives an empty list. use closes the cursor even if a row mapping throws.
     */
    private fun <T> query(sql: String, args: Array<Any?>, row: Cursor.() -> T): List<T> =
        db.query(sql, args).use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.row() else null }.toList() }

    override fun insertJob(job: JobEntity) {
        // With CONFLICT_REPLACE, a row that clashes on a unique key is replaced instead of
        // rejected.
        db.insert("tb_job", SQLiteDatabase.CONFLICT_REPLACE, job.values())
    }

    override fun getJob(pkgName: String): JobEntity? =
        query("SELECT * FROM tb_job WHERE pkg_name = ?", arrayOf(pkgName)) { toJob() }.firstOrNull()

    override fun getJobsByStatus(status: Int): List<JobEntity> =
        query("SELECT * FROM tb_job WHERE status = ? ORDER BY update_time", arrayOf(status)) { toJob() }

    override fun updateJob(job: JobEntity) {
        db.update("tb_job", SQLiteDatabase.CONFLICT_ABORT, job.values(), "pkg_name = ?", arrayOf(job.pkgName))
    }

    override fun insertDownloadTask(task: DownloadTaskEntity): Long =
        db.insert("tb_download_task", SQLiteDatabase.CONFLICT_ABORT, task.values()).also { task.id = it }

    override fun updateDownloadTask(task: DownloadTaskEntity) {
        db.update("tb_download_task", SQLiteDatabase.CONFLICT_ABORT, task.values(), "id = ?", arrayOf(task.id))
    }

    override fun getDownloadTasks(pkgName: String): List<DownloadTaskEntity> =
        query("SELECT * FROM tb_download_task WHERE pkg_name = ? ORDER BY id", arrayOf(pkgName)) { toTask() }
}
