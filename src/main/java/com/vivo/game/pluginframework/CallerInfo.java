/*
 * Identifies the current binder caller: its uid is looked up from the caller's pid through
 * ApfActivityManager, and its user id is derived from that uid.
 */
package com.vivo.game.pluginframework;

import android.os.Binder;

public class CallerInfo {
    public static int getCallingUserId() {
        return ApfUserHandle.getUserId(getCallingUid());
    }

    public static int getCallingPid() {
        return Binder.getCallingPid();
    }

    public static ApfUserHandle getCallingUserHandle() {
        // Returns the handle of the current process, not one derived from the caller.
        return ApfUserHandle.myUserHandle();
    }

    public static int getCallingUid() {
        return ApfActivityManager.getInstance().getUidByPid(Binder.getCallingPid());
    }
}
