package com.vivo.apf.server.hybrid.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HybridMessageTest {

    @Test
    public void sizeIsEstimatedAndSurvivesTheJsonRoundTrip() throws Exception {
        HybridMessage message = new HybridMessage.Builder(7).data("abc").extra(null).build();
        assertEquals(10, message.getSize());

        HybridMessage back = HybridMessage.fromJsonString(message.toJsonString());
        assertEquals(7, back.getCode());
        assertEquals("abc", back.getData());
        assertEquals("", back.getSourceChannelId());
        assertEquals(10, back.getSize());
    }

    @Test
    public void aMessageWithoutExtraIsRejected() throws Exception {
        JSONObject json = new JSONObject().put(HybridMessage.KEY_CODE, 1).put(HybridMessage.KEY_DATA, "x");
        assertNull(HybridMessage.fromJsonString(json.toString()));
        assertNull(HybridMessage.fromJsonString(""));
    }
}
