/*
 * Options built through Builder. The builder holds the application context and three flags, each
 * false by default. build() passes the builder to the constructor, which reads every value through
 * the builder's static getters.
 */
package com.vivo.game.pluginframework;

import android.content.Context;

public final class LaunchOptions {
    public final Context context;
    public final boolean cacheEnabled;
    /**
     * Unlike context and cacheEnabled, logEnabled and strictMode are not final, so they can still
     * change after build().
     */
    public  boolean logEnabled;
    public  boolean strictMode;

    public static class Builder {
        public boolean cacheEnabled = false;
        public boolean logEnabled = false;
        public boolean strictMode = false;
        public Context context;

        public Builder(Context context) {
            // Keeps the application context rather than the one passed in; a null argument throws
            // NullPointerException.
            this.context = context.getApplicationContext();
        }

        public LaunchOptions build() {
            return new LaunchOptions(this);
        }


        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static boolean isCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }

         public static boolean isStrictMode(Builder builder) {
            return builder.strictMode;
        }
        public static boolean isLogEnabled(Builder builder) {
            return builder.logEnabled;
        }
    }

    /**
     * Copies the builder's values at call time, so later changes to the builder do not reach this
     * object.
     */
    public LaunchOptions(Builder builder) {
        context = Builder.getContext(builder);
        cacheEnabled = Builder.isCacheEnabled(builder);
        logEnabled = Builder.isLogEnabled(builder);
        strictMode = Builder.isStrictMode(builder);
    }
}
