/*
 * Defines a Room database holding job, download-task and install-task tables, exposing one DAO and
 * one shared instance built from the downloader's context.
 */
package com.vivo.game.download.internal.db

import androidx.room.RoomDatabase
import androidx.room.Database
import androidx.room.Room
import com.vivo.game.download.GameDownloader
import kotlin.jvm.JvmStatic

/**
 * Download Database
 */
@Database(entities = [JobEntity::class, DownloadTaskEntity::class, InstallTaskEntity::class], version = 1)
abstract class DownloadDatabase : RoomDatabase() {

    /**
     * Room generates the implementation; all table access goes through it.
     */
    abstract val downloadDao: DownloadDao

    companion object {
        const val DATABASE_NAME = "download.db"

        /**
         * Built when the companion first loads, reading the context at that moment; a schema
         * version change without a migration drops and recreates the tables, losing stored rows.
         */
        @JvmStatic
        @get:JvmName("getInstance")
        val INSTANCE: DownloadDatabase = Room.databaseBuilder(
            GameDownloader.Companion.getContext(),
            DownloadDatabase::class.java,
            DATABASE_NAME
        )
            .fallbackToDestructiveMigration()
            .build()
    }
}
