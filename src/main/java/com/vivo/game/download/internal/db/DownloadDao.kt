package com.vivo.game.download.internal.db

/** The download records: jobs and their download tasks. */
interface DownloadDao {
    fun insertJob(job: JobEntity)

    fun getJob(pkgName: String): JobEntity?

    fun getJobsByStatus(status: Int): List<JobEntity>

    fun updateJob(job: JobEntity)

    /** The new task's id. */
    fun insertDownloadTask(task: DownloadTaskEntity): Long

    fun updateDownloadTask(task: DownloadTaskEntity)

    fun getDownloadTasks(pkgName: String): List<DownloadTaskEntity>
}
