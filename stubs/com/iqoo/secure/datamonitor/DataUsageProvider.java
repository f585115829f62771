// Stand-in for the phone manager app's data-usage provider (content://com.iqoo.secure.datamonitor;
// another app, not served). "method_query_day_usage" answers the calling app's traffic from the
// device's counters for its uid (TrafficStats, which count from the device's start): "query_type"
// 0 both ways, 1 received, 2 sent; "traffic_set" 0 in bytes, 1 in packets. Where the device keeps
// no counters for the uid, the answer has no result.
package com.iqoo.secure.datamonitor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

public class DataUsageProvider extends ContentProvider {
    public static final String AUTHORITY = "com.iqoo.secure.datamonitor";

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"method_query_day_usage".equals(method)) {
            return null;
        }
        int uid = Binder.getCallingUid();
        boolean packets = extras.getInt("traffic_set") == 1;
        long received = packets ? TrafficStats.getUidRxPackets(uid) : TrafficStats.getUidRxBytes(uid);
        long sent = packets ? TrafficStats.getUidTxPackets(uid) : TrafficStats.getUidTxBytes(uid);
        int type = extras.getInt("query_type");
        long usage = type == 1 ? received : type == 2 ? sent : received + sent;
        Bundle result = new Bundle();
        if (received != TrafficStats.UNSUPPORTED && sent != TrafficStats.UNSUPPORTED) {
            result.putLong("query_result", usage);
        }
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
