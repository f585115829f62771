/*
 * Hook for the method named enqueue, from Android O on. It copies the work item, with its intent
 * redirected to the tracked current package, and returns VirtualJobScheduler's result in place of
 * the hooked call's.
 */
package com.vivo.game.pluginframework;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.os.Build;

import com.vivo.game.apf.hook.base.annotations.HookMethodDesc;

import java.lang.reflect.Method;

public class JobSchedulerHooker extends HookBase{

    @TargetApi(Build.VERSION_CODES.O)
    @HookMethodDesc(name = "enqueue", version = HookMethodDesc.SDKVersion.O)
    public static Object enqueueHook(Object obj, Method method, Object[] args) {
        // The arguments are read in enqueue's order: the job first, then the work item; the hooked
        // method itself is never called here.
        JobInfo jobInfo = (JobInfo) args[0];
        JobWorkItem workItem = (JobWorkItem) args[1];

        JobWorkItem copy = JobWorkItemCopier.copyWorkItem(workItem, PackageTracker.get().getCurrentPackage());
        return VirtualJobScheduler.getInstance().enqueue(jobInfo, copy);
    }
}
