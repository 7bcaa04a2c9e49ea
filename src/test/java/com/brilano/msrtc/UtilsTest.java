/*
 * Checks Utils.getTime, getDate and JsonParsor.SimpleParser directly. The time test sets the
 * default zone to UTC and restores the old one in finally, so a failed assert doesn't change the
 * zone for later tests.
 */
package com.brilano.msrtc;

import static org.junit.Assert.assertEquals;

import com.brilano.msrtc.network.JsonParsor;
import com.brilano.msrtc.utils.Utils;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** The calls that nothing in the app makes yet. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void timeIsInTheDefaultZoneAndDateInIndia() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // 2023-12-31 23:59 UTC is already 1 January in India.
            assertEquals("11:59 PM", Utils.getTime("1704067140000"));
            // The date string ends with a trailing space.
            assertEquals("Mon, 01 Jan 2024 ", Utils.getDate("1704067140000"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void simpleParserGivesTheErrorMessage() throws JSONException {
        assertEquals("Invalid token", JsonParsor.SimpleParser("{\"error\":{\"message\":\"Invalid token\"}}"));
    }

    @Test(expected = JSONException.class)
    public void simpleParserThrowsWithoutAnError() throws JSONException {
        // Without an error object, the lookup throws JSONException.
        JsonParsor.SimpleParser("{\"message\":\"Invalid token\"}");
    }
}
