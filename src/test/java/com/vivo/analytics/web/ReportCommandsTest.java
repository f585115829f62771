package com.vivo.analytics.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.apf.replacement.ReplacementServer;
import com.vivo.apf.server.AppStart;
import com.vivo.game.pluginframework.BasePreferencesManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Each command as its caller runs it: built with a context and callback, parsed, executed. */
@RunWith(RobolectricTestRunner.class)
public class ReportCommandsTest {
    private static ReplacementServer server;
    private final List<String> page = new ArrayList<>();
    private final BaseReportCommand.OnCommandExcuteCallback callback = new BaseReportCommand.OnCommandExcuteCallback() {
        @Override
        public void showWebErrorMsg(String msg) {
            page.add("msg:" + msg);
        }

        @Override
        public void catchErrorByWeb(String jsFunction) {
            page.add("web:" + jsFunction);
        }

        @Override
        public void catchErrorByLocal() {
            page.add("local");
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private void run(BaseReportCommand command, String json) throws Exception {
        command.doParser(new JSONObject(json));
        command.doExcute();
    }

    private static <T> T last(List<Object> events) {
        @SuppressWarnings("unchecked")
        T event = (T) events.get(events.size() - 1);
        return event;
    }

    @Test
    public void singleEventsAreKeptDelayedOrSentAtOnce() throws Exception {
        int delayed = VivoTracker.getDelayedEvents().size();
        run(new ReportSingleDelayCommand(RuntimeEnvironment.getApplication(), callback),
                "{\"event_id\":\"d1\",\"start_time\":\"5\",\"duration\":\"7\",\"params\":{\"k\":\"v\"}}");
        SingleEvent event = last(VivoTracker.getDelayedEvents());
        assertEquals("d1", event.getEventId());
        assertEquals("7", event.getDuration());
        assertEquals("v", event.getParams().get("k"));

        // Without params the command builds no event.
        run(new ReportSingleDelayCommand(RuntimeEnvironment.getApplication(), callback), "{\"event_id\":\"d2\"}");
        assertEquals(delayed + 1, VivoTracker.getDelayedEvents().size());

        run(new ReportSingleImmeCommand(RuntimeEnvironment.getApplication(), callback),
                "{\"event_id\":\"i1\",\"params\":{\"level\":\"3\"}}");
        JSONObject report = new JSONObject(AppStart.awaitReport(server, "\"i1\""));
        assertEquals("3", report.getJSONObject("params").getString("level"));
    }

    @Test
    public void traceEventsCarryTheirTypeAndPiercedParams() throws Exception {
        run(new ReportTraceDelayCommand(RuntimeEnvironment.getApplication(), callback),
                "{\"event_id\":\"t1\",\"event_type\":2,\"params\":{\"a\":\"1\"},\"preparams\":{\"p\":\"x\"},\"isIntercept\":true}");
        TraceEvent trace = last(VivoTracker.getDelayedEvents());
        assertEquals(2, trace.getEventType());
        assertEquals("x", trace.getPierceParams().get("p"));
        assertTrue(trace.isInterceptPierce());

        run(new ReportTraceImmeCommand(RuntimeEnvironment.getApplication(), callback),
                "{\"event_id\":\"t2\",\"event_type\":1,\"params\":{\"b\":\"2\"}}");
        TraceEvent sent = last(VivoTracker.getImmediateEvents());
        assertNull(sent.getPierceParams());
        JSONObject report = new JSONObject(AppStart.awaitReport(server, "\"t2\""));
        assertEquals("2", report.getJSONObject("params").getString("b"));
    }

    @Test
    public void pageCommandsActOnThePage() throws Exception {
        run(new ShowWebErrorMsgCommand(RuntimeEnvironment.getApplication(), callback), "{\"msg\":\"offline\"}");
        run(new WebErrorCatchCommand(RuntimeEnvironment.getApplication(), callback), "{\"webErrorCatch\":\"onErr\"}");
        run(new WebErrorCatchCommand(RuntimeEnvironment.getApplication(), callback),
                "{\"localErrorCatch\":true,\"webErrorCatch\":\"onErr\"}");
        run(new WebErrorCatchCommand(RuntimeEnvironment.getApplication(), callback), "{\"webErrorCatch\":\"  \"}");
        assertEquals(List.of("msg:offline", "web:onErr", "local", "local"), page);
    }

    @Test
    public void theMainProcessStartInitialisesTheTracker() {
        BasePreferencesManager.Companion.setShowHowToDelete();
        AppStart.startIn("com.vivo.apf");
        assertEquals("YOUR_TRACKER_APP_ID", VivoTracker.getAppId());
        assertEquals(60, VivoTracker.getConfig().getIdentifiers());
    }
}
