// Stand-in for the phone manager app's data-usage provider (content://com.iqoo.secure.datamonitor;
// another app, not served). It answers "method_query_day_usage" with the day's background traffic
// it has been told of, in bytes.
package com.iqoo.secure.datamonitor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class DataUsageProvider extends ContentProvider {
    public static final String AUTHORITY = "com.iqoo.secure.datamonitor";
    private static volatile long todayBackgroundBytes;

    public static void setTodayBackgroundBytes(long bytes) {
        todayBackgroundBytes = bytes;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"method_query_day_usage".equals(method)) {
            return null;
        }
        Bundle result = new Bundle();
        result.putLong("query_result", todayBackgroundBytes);
        return result;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
