/*
 * Runs the web report commands against a local report server that AppStart starts once for the
 * class. Each posted event is then found by searching the server's reports for its quoted event
 * id. The page commands instead record each callback call in a list, in the order the calls
 * arrive, so a test can compare the whole sequence at once.
 */
package com.vivo.analytics.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.vivo.apf.replacement.ReplacementServer;
import com.vivo.apf.server.AppStart;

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
    /**
     * Shared by all tests: started before the first test and stopped after the last.
     */
    private static ReplacementServer server;
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> page = new ArrayList<>();
    /**
     * Records each callback as a prefixed string, so one list shows both which callback ran and
     * with what argument.
     */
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

    @Test
    public void singleEventsGoToTheReportServer() throws Exception {
        run(new ReportSingleDelayCommand(RuntimeEnvironment.getApplication(), callback),
                "{\"event_id\":\"d1\",\"start_time\":\"5\",\"duration\":\"7\",\"params\":{\"k\":\"v\"}}");
        // Without params the event is still reported.
        run(new ReportSingleDelayCommand(RuntimeEnvironment.getApplication(), callback), "{\"event_id\":\"d2\"}");
        run(new ReportSingleImmeCommand(RuntimeEnvironment.getApplication(), callback),
                "{\"event_id\":\"i1\",\"params\":{\"level\":\"3\"}}");
        // Events are looked up by id, so these checks need not follow the order in which the
        // commands ran. The id is matched with its quotes, so a search cannot hit a report whose
        // id only contains it.
        assertEquals("3", params(AppStart.awaitReport(server, "\"i1\"")).getString("level"));
        assertEquals("v", params(AppStart.awaitReport(server, "\"d1\"")).getString("k"));
        // d2 was sent without params, so only its arrival is checked.
        AppStart.awaitReport(server, "\"d2\"");
    }

    private static JSONObject params(String report) throws Exception {
        return new JSONObject(report).getJSONObject("params");
    }

    @Test
    public void traceEventsCarryTheirPiercedParams() throws Exception {
        run(new ReportTraceDelayCommand(RuntimeEnvironment.getApplication(), callback),
                "{\"event_id\":\"t1\",\"event_type\":2,\"params\":{\"a\":\"1\"},\"preparams\":{\"p\":\"x\"},\"isIntercept\":true}");
        // The delayed trace report carries its preparams merged into params, beside its own
        // params.
        JSONObject delayed = params(AppStart.awaitReport(server, "\"t1\""));
        assertEquals("x", delayed.getString("p"));
        assertEquals("1", delayed.getString("a"));

        run(new ReportTraceImmeCommand(RuntimeEnvironment.getApplication(), callback),
                "{\"event_id\":\"t2\",\"event_type\":1,\"params\":{\"b\":\"2\"}}");
        JSONObject sent = params(AppStart.awaitReport(server, "\"t2\""));
        assertEquals("2", sent.getString("b"));
        // t2 sent no preparams, so no p key appears, and t1's preparams do not carry over to the
        // later event.
        assertFalse(sent.has("p"));
    }

    @Test
    public void pageCommandsActOnThePage() throws Exception {
        run(new ShowWebErrorMsgCommand(RuntimeEnvironment.getApplication(), callback), "{\"msg\":\"offline\"}");
        run(new WebErrorCatchCommand(RuntimeEnvironment.getApplication(), callback), "{\"webErrorCatch\":\"onErr\"}");
        // With localErrorCatch true, the local callback runs even though a web function is named.
        run(new WebErrorCatchCommand(RuntimeEnvironment.getApplication(), callback),
                "{\"localErrorCatch\":true,\"webErrorCatch\":\"onErr\"}");
        // A blank function name also falls back to the local callback.
        run(new WebErrorCatchCommand(RuntimeEnvironment.getApplication(), callback), "{\"webErrorCatch\":\"  \"}");
        // The expected list follows the order in which the four commands ran.
        assertEquals(List.of("msg:offline", "web:onErr", "local", "local"), page);
    }
}
