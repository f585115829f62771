/*
 * Turns a JSON payload from a web page into a SingleEvent and passes it to
 * VivoTracker.onDelayEvent. doParser must run before doExcute, because doExcute reads the
 * singleEvent field that doParser fills and only logs if it is still null.
 */
package com.vivo.analytics.web;

import android.content.Context;

import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.core.log.Logger;
import com.vivo.analytics.core.utils.JsonUtils;
import com.vivo.analytics.single.SingleEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ReportSingleDelayCommand extends BaseReportCommand {
  public static final String TAG = "ReportSingleDelayCommand";

  public SingleEvent singleEvent;

  public ReportSingleDelayCommand(Context context, OnCommandExcuteCallback cb) {
    super(context, cb);
    if (Logger.DEBUG) Logger.d(TAG, "ReportSingleDelayCommand() enter");
  }

  @Override
  public void doParser(JSONObject jsonObject) {
    // A null payload leaves singleEvent null, so the later doExcute returns without reporting
    // anything.
    if (jsonObject != null) {
      String event_id = JsonUtils.getString(jsonObject, "event_id", "");
      // Start time and duration are kept as strings, with "0" as the fallback value when a key is
      // absent.
      String startTime = JsonUtils.getString(jsonObject, "start_time", "0");
      String duration = JsonUtils.getString(jsonObject, "duration", "0");
      Map<String, String> params = new HashMap<String, String>();

      JSONObject jsonParams = JsonUtils.getJSONObject(jsonObject, "params");
      Iterator<String> it = null;

      // With no params object the iterator stays null and the loop is skipped, so the event still
      // gets an empty, non-null map.
      if (jsonParams != null) {
        it = jsonParams.keys();
      } else {
        it = null;
      }

      while (it != null && it.hasNext()) {
        String key = it.next();
        params.put(key, JsonUtils.getString(jsonParams, key, ""));
      }

      singleEvent = new SingleEvent(event_id, startTime, duration, params);
    }

  }

  @Override
  public void doExcute() {
    if (null == singleEvent) {
      if (Logger.DEBUG) Logger.e(TAG, "doExcute()," + "mSingleData is null .....");
      return;
    }
    VivoTracker.onDelayEvent(singleEvent);
  }
}
