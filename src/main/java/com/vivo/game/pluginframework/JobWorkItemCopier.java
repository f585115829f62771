/*
 * Builds a copy of a JobWorkItem whose intent is redirected to a target package, keeping the
 * original's hidden bookkeeping fields.
 */
package com.vivo.game.pluginframework;

import android.annotation.TargetApi;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.O)
public class JobWorkItemCopier {
    public static JobWorkItem copyWorkItem(JobWorkItem workItem, String targetPackage) {
        // A null item gives null back.
        if (workItem != null) {
            Intent intent = JobWorkItemReflect.getIntent(workItem);
            // An intent that already has the "_intent_params" extra is not redirected again; the
            // same item is returned.
            if (!intent.hasExtra("_intent_params")) {
                // ComponentUtils builds the redirected intent for targetPackage, and the new item
                // is built around it.
                Intent targetIntent = ComponentUtils.redirectIntent(4, targetPackage, intent);
                JobWorkItem copy = JobWorkItemReflect.newJobWorkItem(targetIntent);

                // The delivery count, grants and work id are copied one by one through reflection,
                // so the copy keeps the original's values for all three.
                int deliveryCount = JobWorkItemReflect.deliveryCount.get(workItem);
                JobWorkItemReflect.deliveryCount.set(copy, Integer.valueOf(deliveryCount));

                Object grants = JobWorkItemReflect.grants.get(workItem);
                JobWorkItemReflect.grants.set(copy, grants);

                int workId = JobWorkItemReflect.workId.get(workItem);
                JobWorkItemReflect.workId.set(copy, Integer.valueOf(workId));

                return copy;
            }
            return workItem;
        } else {
            return null;
        }
    }
}
