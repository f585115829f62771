package com.vivo.game.download.internal.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Installing or patching what a job downloaded (table tb_install_task). */
@Entity(tableName = "tb_install_task")
class InstallTaskEntity(
    @ColumnInfo(name = "pkg_name") var pkgName: String,
    @ColumnInfo(name = "file_path") var filePath: String?,
    @ColumnInfo(name = "patch_type") var patchType: Int = 0,
    @ColumnInfo(name = "task_type") var taskType: Int = 0,
    @ColumnInfo(name = "task_status") var taskStatus: Int = DownloadStatus.PENDING,
    @PrimaryKey(autoGenerate = true) var id: Long = 0
)
