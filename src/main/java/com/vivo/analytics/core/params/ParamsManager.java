/*
 * Keeps the shared ParamsProvider. create builds a new ParamsProviderImpl under the lock and
 * always replaces the current instance. getInstance builds one only when none exists yet.
 */
package com.vivo.analytics.core.params;

import android.content.Context;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.listener.ParamsListener;

/**
 * @desc 参数管理器
 */

public final class ParamsManager {

    public static final Object lock = new Object();

    public static volatile ParamsProvider instance = null;

    public static ParamsProvider create(Context context, Config config, ParamsListener listener, int reportType) {
        synchronized (lock) {
            instance = new ParamsProviderImpl(context, config, listener, reportType);
            return instance;
        }
    }

    @Deprecated
    public static ParamsProvider getInstance(Context context) {
        // This is double-checked locking. Because the field is volatile, the unlocked first read
        // sees either null or a fully built provider. create then takes the same lock again, which
        // is allowed because Java monitors are reentrant.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // This fallback passes no config and no listener, with report type 1.
                    instance = create(context, null, null, 1);
                }
            }
        }
        return instance;
    }
}
