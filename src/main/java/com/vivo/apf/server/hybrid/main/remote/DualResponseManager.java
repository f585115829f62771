/*
 * Keeps Response objects in one process-wide registry keyed by string, so a response saved by one
 * caller can later be fetched or dropped by another. The lazily created singleton wraps a
 * ConcurrentHashMap. Single-key get, save and remove run without a lock. The bulk removal by
 * client key is synchronized and scans every entry.
 */
package com.vivo.apf.server.hybrid.main.remote;

import com.vivo.apf.server.hybrid.main.LogUtils;
import com.vivo.apf.server.hybrid.main.remote.response.Response;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DualResponseManager {

    public static final String TAG = "DualResponseManager";

    public static DualResponseManager sInstance = null;

    public Map<String, Response> mResponseMap;

    public static synchronized DualResponseManager getInstance() {
        if (sInstance == null) {
            sInstance = new DualResponseManager();
        }
        return sInstance;
    }

    public DualResponseManager() {
        mResponseMap = new ConcurrentHashMap<>();
    }

    public Response getResponse(String key) {
        return mResponseMap.get(key);
    }

    public void removeResponse(String key) {
        mResponseMap.remove(key);
    }

    public synchronized void removeResponseByClientKey(String clientKey) {
        Iterator<Map.Entry<String, Response>> iterator = mResponseMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Response> entry = iterator.next();
            String key = entry.getKey();
            // This is a substring match, so a client key such as "a1" also removes entries keyed
            // "a12_x" as well as "a1_x".
            if (key.contains(clientKey)) {
                iterator.remove();
                LogUtils.i(TAG, "remove response :" + clientKey);
            }
        }
    }

    public void saveResponse(String key, Response response) {
        mResponseMap.put(key, response);
    }

}
