/*
 * Makes sure the event database has a table for this task's appId, and passes the input through
 * unchanged. When no table exists yet, the packer turns the app info into a header object, and
 * prepareTable receives that header's string form together with the app info.
 */
package com.vivo.analytics.core.task;

import com.vivo.analytics.core.log.Logger;
import com.vivo.analytics.core.task.TaskContext;
import com.vivo.analytics.core.store.EventDatabase;

/**
 * @Desc: 初始化数据库表
 */
public class DbInitTask extends PipelineTask<Object, Object> {
    public static final String TAG = "DBInitTask";
    public DbInitTask(TaskContext context, String appId) {
        super("v-db-init", appId, context);
    }

    @Override
    public Object apply(Object data) {
        if (Logger.DEBUG) {
            Logger.i(TAG, "enter apply(), appId: " + appId + ", eventType: " + context.getEventType());
        }
        EventDatabase database = context.getDatabase();
        // This branch runs only while the table is missing; once it exists, the task does nothing
        // except return data.
        if (!database.hasTable(appId)) {
            Object packData = context.getPacker().packData(context.getAppInfo(), appId);
            String headStr = packData.toString();
            int rawId = database.prepareTable(appId, headStr, context.getAppInfo());
            if (Logger.DEBUG) {
                Logger.d(TAG, "appId: " + appId + ", eventType: " + context.getEventType() + ", prepare() rawId: " + rawId);
            }
        }
        return data;
    }
}
