/*
 * Declares a loader contract: loadData reports its outcome through a callback that gets either an
 * exception or data, which may be null, while getDataClass and getDataSource describe what is
 * loaded.
 */
package com.vivo.game.plugin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public interface DataFetcher<T> {
    interface DataFetcherCallback<T> {
        void onLoadFailed(@NonNull Exception e);

        void onDataReady(@Nullable T data);
    }

    @NonNull
    DataSource getDataSource();

    @NonNull
    Class<T> getDataClass();

    void cleanup();

    void cancel();

    void loadData(@NonNull Priority priority, @NonNull DataFetcherCallback<? super T> callback);
}
