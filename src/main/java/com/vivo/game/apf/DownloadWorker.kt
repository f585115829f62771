/*
 * start creates a single-thread executor and shutdown drops it; each download call queues one pass
 * on it, and passes run one after another. A pass takes the PENDING jobs in order. For each job it
 * inserts a download task row, marks the task and the job RUNNING, streams the APK over HTTP into
 * the work directory, then writes SUCCESS or FAILED and the timings back to both rows. Calls to
 * download before start or after shutdown do nothing.
 */
package com.vivo.game.apf

import android.content.Context
import com.vivo.game.download.internal.db.DownloadDatabase
import com.vivo.game.download.internal.db.DownloadStatus
import com.vivo.game.download.internal.db.DownloadTaskEntity
import com.vivo.game.download.internal.db.JobEntity
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Downloads the pending jobs one after another on its own thread, recording each job's download
 * task and progress in the download database.
 */
class DownloadWorker(private val context: Context) {
    /**
     * Null until start and again after shutdown; because download uses ?., calls outside that span
     * are dropped.
     */
    private var executor: ExecutorService? = null

    fun start() {
        executor = Executors.newSingleThreadExecutor()
    }

    fun shutdown() {
        executor?.shutdown()
        executor = null
    }

    /** Queues a pass over the pending jobs. */
    fun download() {
        executor?.execute { downloadPending() }
    }

    private fun downloadPending() {
        val dao = DownloadDatabase.INSTANCE.downloadDao
        for (job in dao.getJobsByStatus(DownloadStatus.PENDING)) {
            // With no work directory, the job uses files/downloads in app-private storage; the APK
            // is named after the package, e.g. pkg.apk.
            val dir = File(job.workDir ?: File(context.filesDir, "downloads").path).also { it.mkdirs() }
            val task = DownloadTaskEntity(job.pkgName, job.apkUrl, File(dir, "${job.pkgName}.apk").path)
            task.taskStatus = DownloadStatus.RUNNING
            // The task row is inserted first so its id is set before the final updateDownloadTask.
            dao.insertDownloadTask(task)
            job.status = DownloadStatus.RUNNING
            dao.updateJob(job)
            val start = System.currentTimeMillis()
            try {
                fetch(job, task)
                task.taskStatus = DownloadStatus.SUCCESS
                job.status = DownloadStatus.SUCCESS
            } catch (e: IOException) {
                task.taskStatus = DownloadStatus.FAILED
                task.errorType = DownloadTaskEntity.ERROR_NETWORK
                task.errorMsg = e.toString()
                task.failedCount++
                job.status = DownloadStatus.FAILED
                GameLog.e("gameDownloader", "download ${job.pkgName} failed: $e")
            }
            // The elapsed time covers success and failure alike; job.totalTime adds it to what the
            // job already held.
            task.totalTime = System.currentTimeMillis() - start
            job.totalTime += task.totalTime
            job.updateTime = System.currentTimeMillis()
            dao.updateDownloadTask(task)
            dao.updateJob(job)
        }
    }

    private fun fetch(job: JobEntity, task: DownloadTaskEntity) {
        val connection = URL(job.apkUrl).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode}")
            }
            // contentLengthLong is -1 when the server sends no length, so fileSize and totalBytes
            // can be -1 while currentBytes still counts the real bytes.
            task.fileSize = connection.contentLengthLong
            job.totalBytes = task.fileSize
            connection.inputStream.use { input ->
                File(task.filePath!!).outputStream().use { output ->
                    val buffer = ByteArray(DownloadConfig.BUFFER_SIZE)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        // For example, a 20,000-byte body read with the 8192-byte buffer comes in
                        // as 8192 + 8192 + 3616, so currentBytes ends at 20,000.
                        task.currentBytes += read
                    }
                }
            }
            // Copied only after the whole body is written, so a failed fetch leaves
            // job.currentBytes as it was.
            job.currentBytes = task.currentBytes
        } finally {
            connection.disconnect()
        }
    }
}
