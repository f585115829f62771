/*
 * Requests background-app clearing by sending a service intent with the kill-background-apps
 * action to the upslide package, keeping a reserve list of packages, and reports the outcome
 * through one pending SpeedUpCallback. speedUp sets the shared callback field, starts the service,
 * posts a 2-second fallback on the main-thread handler and registers killDoneReceiver. Whichever
 * of the done broadcast or the fallback runs first reports and nulls the field, so the later one
 * finds null and skips reporting. Both paths also unregister the receiver.
 */
package com.vivo.game.pluginframework;

import androidx.core.content.ContextCompat;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SpeedUpManager {

    public static SpeedUpManager instance;

    public static final String KILL_BG_APPS_ACTION = "com.android.KILL_BG_APPS_SERVICE";

    public static final String KILL_ALL_APPS_DONE_ACTION = "bbk.intent.action.KILL_ALL_APPS_DONE";

    public static final String EXTRA_PKG_NAME = "PKGNAME";

    public static final String UPSLIDE_PACKAGE = "com.vivo.upslide";

    public static final String EXTRA_INCLUDE_WHITE = "INCLUDEWHITE";

    public static final String EXTRA_RESERVE_PKGS = "reserve_pkgs";

    public static final String EXTRA_HAS_TASK_TO_REMOVE = "HASTASKTOREMOVE";

    public static final String EXTRA_RELEASE_RAM = "releaseRam";

    /**
     * Released-RAM values at or below this are reported as 0: 10 becomes 0, 11 stays 11.
     */
    public static final int releaseRamThreshold = 10;

    public static final String TAG = "PhoneSpeedUp";

    /**
     * The callback of the pending request. speedUp overwrites it on each call, and the first
     * completion path to report sets it back to null.
     */
    public SpeedUpCallback callback;

    public static synchronized SpeedUpManager getInstance() {
        if (instance == null) {
            instance = new SpeedUpManager();
        }
        return instance;
    }

    public Handler handler = new Handler(Looper.getMainLooper());

    public void speedUp(Context context, Set<String> reserve, SpeedUpCallback callback) {
        // With no context nothing is sent, and the caller hears failure with 0 released right
        // away.
        if (context == null) {
            if (callback != null) {
                callback.onFinished(false, 0);
            }
            return;
        }
        this.callback = callback;
        Intent intent = new Intent();
        intent.setAction(KILL_BG_APPS_ACTION);
        intent.setPackage(UPSLIDE_PACKAGE);
        intent.putExtra(EXTRA_PKG_NAME, context.getPackageName());
        intent.putExtra(EXTRA_INCLUDE_WHITE, false);
        // A caller's non-null set is used directly, so it comes back with the packages below added
        // to it.
        if (reserve == null) {
            reserve = new HashSet<>();
        }
        // Own package, the currently tracked package and ProcessConfig's package always join the
        // reserve list; being a set, duplicates collapse to one entry.
        reserve.add(context.getPackageName());
        reserve.add(PackageTracker.get().getCurrentPackage());
        reserve.add(ProcessConfig.INSTANCE.getPackageName());

        // Copied into an ArrayList because putStringArrayListExtra takes only that type.
        intent.putStringArrayListExtra(EXTRA_RESERVE_PKGS, new ArrayList<>(reserve));

        try {
            context.startService(intent);
            handler.removeMessages(0);
            // report success anyway if the done broadcast does not arrive in time
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the receiver already reported, the field is null and only the unregister
                    // runs; unregistering a receiver that is already gone throws
                    // IllegalArgumentException, which is caught.
                    if (SpeedUpManager.this.callback != null) {
                        SpeedUpManager.this.callback.onFinished(true, 0);
                        SpeedUpManager.this.callback = null;
                    }
                    try {
                        context.unregisterReceiver(killDoneReceiver);
                    } catch (IllegalArgumentException e) {
                        e.getMessage();
                    }
                }
            }, 2000);
            // Registration happens after the fallback is posted; if it throws, control goes to the
            // catch below.
            registerKillDoneReceiver(context);
        } catch (Exception e) {
            e.getMessage();
            if (callback != null) {
                callback.onFinished(false, 0);
            }
        }
    }

    private void registerKillDoneReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(KILL_ALL_APPS_DONE_ACTION);
        // Exported so the done broadcast sent by another app can reach this receiver.
        ContextCompat.registerReceiver(context, killDoneReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    public BroadcastReceiver killDoneReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (KILL_ALL_APPS_DONE_ACTION.equals(intent.getAction())) {
                // Unregistered before the callback check so a repeated done broadcast is not
                // handled again.
                context.unregisterReceiver(this);

                if (callback == null) {
                    return;
                }
                // Missing extras fall back to 10 and true; 10 is at the threshold, so a broadcast
                // with neither extra reports success with 0.
                long release = intent.getLongExtra(EXTRA_RELEASE_RAM, 10);
                boolean hasUpps = intent.getBooleanExtra(EXTRA_HAS_TASK_TO_REMOVE, true);
                if (release <= releaseRamThreshold) {
                    release = 0;
                }
                // Released RAM is passed on only when the service says it had tasks to remove:
                // release 512 with the flag true reports 512, with the flag false it reports 0.
                if (hasUpps) {
                    callback.onFinished(true, release);
                } else {
                    callback.onFinished(true, 0);
                }

                callback = null;
            }
        }
    };

    public interface SpeedUpCallback {

        void onFinished(boolean success, long releaseRam);
    }
}
