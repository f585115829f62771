/*
 * HybridMessage.fromJsonString returns null for JSON that has a code and data but no extra field,
 * and for an empty string.
 */
package com.vivo.apf.server.hybrid.sdk;

import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HybridMessageTest {

    @Test
    public void aMessageWithoutExtraIsRejected() throws Exception {
        JSONObject json = new JSONObject().put(HybridMessage.KEY_CODE, 1).put(HybridMessage.KEY_DATA, "x");
        assertNull(HybridMessage.fromJsonString(json.toString()));
        assertNull(HybridMessage.fromJsonString(""));
    }
}
