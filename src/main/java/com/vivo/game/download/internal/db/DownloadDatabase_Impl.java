/*
 * Defines the download database's schema version 1 and its open helper. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and validates the tb_job, tb_download_task and
 * tb_install_task tables, and onOpen turns on foreign keys so task rows follow their job row. The
 * class also supplies an invalidation tracker over those three tables, a clearAllTables that
 * empties them in one transaction, and a lazily built DownloadDaoImpl shared by all callers. Jobs
 * are keyed by package name, and both task tables point at a job through pkg_name with cascading
 * delete.
 */
package com.vivo.game.download.internal.db;

import android.os.Build;

import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import com.vivo.game.apf.DownloadDaoImpl;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadDatabase_Impl extends DownloadDatabase {
  /**
   * Volatile so the double-checked locking in getDownloadDao publishes a fully constructed DAO to
   * other threads.
   */
  public volatile DownloadDao _downloadDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1, which the open helper compares with the stored
    // version to decide between create, upgrade or plain open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // One row per package: pkg_name is the primary key, so a second job for the same package
        // conflicts with the first. allowed_network_type becomes 2 when an insert omits it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_job` (`pkg_name` TEXT NOT NULL, `download_id` TEXT NOT NULL, `version_code` INTEGER NOT NULL, `version_name` TEXT, `icon` TEXT, `game_name` TEXT, `apk_url` TEXT, `apk_size` INTEGER NOT NULL, `apk_md5` TEXT, `game_size` INTEGER NOT NULL, `trace` TEXT, `tag` TEXT, `allowed_network_type` INTEGER NOT NULL DEFAULT 2, `install_type` INTEGER NOT NULL, `control` INTEGER NOT NULL, `status` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `work_dir` TEXT, `total_time` INTEGER NOT NULL, `current_bytes` INTEGER NOT NULL, `total_bytes` INTEGER NOT NULL, PRIMARY KEY(`pkg_name`))");
        // Download tasks get their own auto-increment id and reference tb_job by pkg_name. ON
        // DELETE CASCADE removes a job's download tasks when its row is deleted, which only
        // happens while foreign keys are enabled in onOpen. split_count defaults to -1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_download_task` (`download_url` TEXT, `file_size` INTEGER NOT NULL, `file_md5` TEXT, `current_bytes` INTEGER NOT NULL, `etag` TEXT, `last_modified` TEXT, `patch_version` INTEGER NOT NULL, `patch_type` INTEGER NOT NULL, `obb_file_update_time` INTEGER NOT NULL, `split_count` INTEGER NOT NULL DEFAULT -1, `block_size` INTEGER NOT NULL, `block_process` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkg_name` TEXT NOT NULL, `task_type` INTEGER NOT NULL, `task_status` INTEGER NOT NULL, `file_path` TEXT, `error_type` INTEGER NOT NULL, `error_msg` TEXT, `failed_count` INTEGER NOT NULL, `total_time` INTEGER NOT NULL, FOREIGN KEY(`pkg_name`) REFERENCES `tb_job`(`pkg_name`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the foreign-key column so lookups by package, and cascades from tb_job, need
        // not scan the whole task table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_download_pkg_name` ON `tb_download_task` (`pkg_name`)");
        // Same job link and cascade as tb_download_task, with only the columns an install step
        // needs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_install_task` (`patch_type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pkg_name` TEXT NOT NULL, `task_type` INTEGER NOT NULL, `task_status` INTEGER NOT NULL, `file_path` TEXT, `error_type` INTEGER NOT NULL, `error_msg` TEXT, `failed_count` INTEGER NOT NULL, `total_time` INTEGER NOT NULL, FOREIGN KEY(`pkg_name`) REFERENCES `tb_job`(`pkg_name`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_install_pkg_name` ON `tb_install_task` (`pkg_name`)");
        // Bookkeeping table: the single row keyed 42 holds the identity hash that RoomOpenHelper
        // checks on open to detect a stored schema that does not match this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c925340e68620d495fd0932200bd861')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops every table, losing all stored jobs and tasks, so the schema can be rebuilt from
        // scratch.
        _db.execSQL("DROP TABLE IF EXISTS `tb_job`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_download_task`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_install_task`");
        // Callbacks registered on the database builder are told about the destructive migration
        // after the tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the database file is first created, letting registered callbacks act on
        // the new schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so the database's own methods see it before the tracker
        // and callbacks below use it.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection; without this, the
        // CASCADE rules on the task tables would not run.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracker on this connection so writes to the three tables can notify
        // observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // The only pre-migration work is dropping FTS sync triggers; onPostMigrate is empty, so
        // nothing is rebuilt after a migration.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation rebuilds the expected shape of each table and compares it with what
        // TableInfo.read finds on disk. The first mismatch returns a failed result with an
        // Expected/Found message, and RoomOpenHelper then rejects the database.
        final HashMap<String, TableInfo.Column> _columnsJob = new HashMap<String, TableInfo.Column>(21);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 when
        // not part of it) and default value; pkg_name has position 1, as the sole key column.
        _columnsJob.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("download_id", new TableInfo.Column("download_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("version_name", new TableInfo.Column("version_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("game_name", new TableInfo.Column("game_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("apk_url", new TableInfo.Column("apk_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("apk_size", new TableInfo.Column("apk_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("apk_md5", new TableInfo.Column("apk_md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("game_size", new TableInfo.Column("game_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("trace", new TableInfo.Column("trace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default "2" must match the DEFAULT clause in createAllTables, or validation
        // fails even on a freshly created database.
        _columnsJob.put("allowed_network_type", new TableInfo.Column("allowed_network_type", "INTEGER", true, 0, "2", TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("install_type", new TableInfo.Column("install_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("control", new TableInfo.Column("control", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("work_dir", new TableInfo.Column("work_dir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("total_time", new TableInfo.Column("total_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("current_bytes", new TableInfo.Column("current_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJob.put("total_bytes", new TableInfo.Column("total_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // tb_job has no foreign keys or indices of its own, so both sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysJob = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJob = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJob = new TableInfo("tb_job", _columnsJob, _foreignKeysJob, _indicesJob);
        final TableInfo _existingJob = TableInfo.read(_db, "tb_job");
        // TableInfo.equals compares columns, foreign keys and indices, so any drift, such as a
        // missing column or a changed type, fails here.
        if (! _infoJob.equals(_existingJob)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_job(com.vivo.game.download.internal.db.JobEntity).\n"
                  + " Expected:\n" + _infoJob + "\n"
                  + " Found:\n" + _existingJob);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadTask = new HashMap<String, TableInfo.Column>(21);
        _columnsDownloadTask.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("file_md5", new TableInfo.Column("file_md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("current_bytes", new TableInfo.Column("current_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("last_modified", new TableInfo.Column("last_modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("patch_version", new TableInfo.Column("patch_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("patch_type", new TableInfo.Column("patch_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("obb_file_update_time", new TableInfo.Column("obb_file_update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // split_count is this table's only defaulted column, and its expected "-1" matches the
        // DEFAULT in the CREATE statement.
        _columnsDownloadTask.put("split_count", new TableInfo.Column("split_count", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("block_size", new TableInfo.Column("block_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("block_process", new TableInfo.Column("block_process", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the single primary key column even though it sits mid-list; the map is keyed by
        // name, so column order does not matter.
        _columnsDownloadTask.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("task_type", new TableInfo.Column("task_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("task_status", new TableInfo.Column("task_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("error_type", new TableInfo.Column("error_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTask.put("total_time", new TableInfo.Column("total_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadTask = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, on-delete action, on-update action, then
        // local and referenced columns, matching the CASCADE and NO ACTION clauses in the CREATE
        // statement.
        _foreignKeysDownloadTask.add(new TableInfo.ForeignKey("tb_job", "CASCADE", "NO ACTION",Arrays.asList("pkg_name"), Arrays.asList("pkg_name")));
        final HashSet<TableInfo.Index> _indicesDownloadTask = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, so many tasks may share one package.
        _indicesDownloadTask.add(new TableInfo.Index("idx_download_pkg_name", false, Arrays.asList("pkg_name")));
        final TableInfo _infoDownloadTask = new TableInfo("tb_download_task", _columnsDownloadTask, _foreignKeysDownloadTask, _indicesDownloadTask);
        final TableInfo _existingDownloadTask = TableInfo.read(_db, "tb_download_task");
        if (! _infoDownloadTask.equals(_existingDownloadTask)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_download_task(com.vivo.game.download.internal.db.DownloadTaskEntity).\n"
                  + " Expected:\n" + _infoDownloadTask + "\n"
                  + " Found:\n" + _existingDownloadTask);
        }
        final HashMap<String, TableInfo.Column> _columnsInstallTask = new HashMap<String, TableInfo.Column>(10);
        _columnsInstallTask.put("patch_type", new TableInfo.Column("patch_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallTask.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallTask.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallTask.put("task_type", new TableInfo.Column("task_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallTask.put("task_status", new TableInfo.Column("task_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallTask.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallTask.put("error_type", new TableInfo.Column("error_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallTask.put("error_msg", new TableInfo.Column("error_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallTask.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstallTask.put("total_time", new TableInfo.Column("total_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstallTask = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysInstallTask.add(new TableInfo.ForeignKey("tb_job", "CASCADE", "NO ACTION",Arrays.asList("pkg_name"), Arrays.asList("pkg_name")));
        final HashSet<TableInfo.Index> _indicesInstallTask = new HashSet<TableInfo.Index>(1);
        _indicesInstallTask.add(new TableInfo.Index("idx_install_pkg_name", false, Arrays.asList("pkg_name")));
        final TableInfo _infoInstallTask = new TableInfo("tb_install_task", _columnsInstallTask, _foreignKeysInstallTask, _indicesInstallTask);
        final TableInfo _existingInstallTask = TableInfo.read(_db, "tb_install_task");
        if (! _infoInstallTask.equals(_existingInstallTask)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_install_task(com.vivo.game.download.internal.db.InstallTaskEntity).\n"
                  + " Expected:\n" + _infoInstallTask + "\n"
                  + " Found:\n" + _existingInstallTask);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6c925340e68620d495fd0932200bd861", "b3cb5a93acbeeecfca781105596d7e04");
    // The configured factory opens the named database with RoomOpenHelper as its callback, so the
    // delegate above runs on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views; the tracker
    // watches only the three listed tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_job","tb_download_task","tb_install_task");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block, so calls from the main thread are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if(!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if(_supportsDeferForeignKeys) {
        // Foreign key violations are checked at commit instead of after each statement, so the
        // three DELETEs can run in this order.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // While foreign keys are on, deleting tb_job also cascades to both task tables. The two
      // later DELETEs clear any rows left over, such as those kept when foreign keys were switched
      // off below API 21.
      _db.execSQL("DELETE FROM `tb_job`");
      _db.execSQL("DELETE FROM `tb_download_task`");
      _db.execSQL("DELETE FROM `tb_install_task`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended whether or not the deletes succeeded; if setTransactionSuccessful
      // was not reached, they roll back.
      super.endTransaction();
      // Restores foreign key enforcement on old API levels even when a DELETE throws.
      if(!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint copies logged pages into the main file before VACUUM shrinks it. The
      // cursor is closed at once, since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while the caller still holds one open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO class to the converter classes that DownloadDaoImpl reports needing.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DownloadDao.class, DownloadDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DownloadDao getDownloadDao() {
    // Fast path without locking once the DAO exists. Otherwise the synchronized block re-checks
    // the field, so concurrent first callers still create only one DownloadDaoImpl.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDaoImpl(this);
        }
        return _downloadDao;
      }
    }
  }
}
