/*
 * Hooks the system "backup" binder through a BackupManagerProxy-based proxy, resolving the service
 * once in the companion object.
 */
package com.vivo.game.pluginframework

class BackupManagerHooker() : BinderHooker(backupService, BinderHookProxy(backupService, BackupManagerProxy::class.java), "backup") {
    companion object {
        private val backupService = BackupManagerBinder.BackupManagerStubAccessor.asBackupManager(BinderHooker.getService("backup"))
    }
}
