/*
 * Carries a virtual task's id, root intent, base and top activities and resizable flag through a
 * binder call. writeToParcel and the Parcel constructor must keep the same field order, and
 * CREATOR connects the two.
 */
package com.vivo.game.pluginframework;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A virtual task as the activity service reports it: its root intent and its base and top
 * activities (built by TaskRecord.toTaskInfo).
 */
public class TaskInfo implements Parcelable {
    public int taskId;
    public Intent baseIntent;
    public ComponentName baseActivity;
    public ComponentName topActivity;
    public boolean resizable;

    public TaskInfo(int taskId, Intent baseIntent, ComponentName baseActivity,
                    ComponentName topActivity, boolean resizable) {
        this.taskId = taskId;
        this.baseIntent = baseIntent;
        this.baseActivity = baseActivity;
        this.topActivity = topActivity;
        this.resizable = resizable;
    }

    protected TaskInfo(Parcel in) {
        taskId = in.readInt();
        // readTypedObject pairs with writeTypedObject, which writes a presence marker first, so a
        // null baseIntent comes back as null.
        baseIntent = in.readTypedObject(Intent.CREATOR);
        // The static ComponentName read and write accept null, so a task with no base or top
        // activity still round-trips.
        baseActivity = ComponentName.readFromParcel(in);
        topActivity = ComponentName.readFromParcel(in);
        // The boolean is stored as an int, 1 or 0.
        resizable = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskId);
        dest.writeTypedObject(baseIntent, flags);
        ComponentName.writeToParcel(baseActivity, dest);
        ComponentName.writeToParcel(topActivity, dest);
        dest.writeInt(resizable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel in) {
            return new TaskInfo(in);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };
}
