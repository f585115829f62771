/*
 * Bound service that owns one DownloadWorker for its whole lifetime. onCreate starts the worker
 * and builds a binder whose download() forwards to it, and onDestroy shuts the worker down and
 * releases the GameDownloader instance.
 */
package com.vivo.game.download.internal.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.RestrictTo;

import com.vivo.game.apf.DownloadConfig;
import com.vivo.game.apf.DownloadWorker;
import com.vivo.game.apf.GameLog;
import androidx.annotation.Nullable;
import com.vivo.game.download.GameDownloader;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DownloadService extends Service {

    public DownloadBinder binder;

    @Override
    public @Nullable IBinder onBind(Intent intent) {
        return binder;
    }

    public DownloadWorker downloader;

    @Override
    public void onCreate() {
        super.onCreate();
        downloader = new DownloadWorker(this);
        downloader.start();

        // The binder is created in onCreate, so onBind, which Android calls after onCreate, hands
        // out a built binder.
        binder = new DownloadBinder() {
            @Override
            public void download() {
                getDownloader(DownloadService.this).download();
            }
        };

        if (DownloadConfig.debug) GameLog.d("gameDownloader", "Download service started!");

    }

    @Override
    public void onDestroy() {
        // The worker is shut down before the shared GameDownloader instance is released.
        downloader.shutdown();
        GameDownloader.Companion.getInstance().release();
        if (DownloadConfig.debug) GameLog.d("gameDownloader", "Download service stopped!");
        super.onDestroy();
    }

    public static abstract class DownloadBinder extends Binder {
        public abstract void download();
    }

    /**
     * Static accessor the anonymous binder uses to reach this service's worker.
     */
    public static DownloadWorker getDownloader(DownloadService downloadService) {
        return downloadService.downloader;
    }
}
