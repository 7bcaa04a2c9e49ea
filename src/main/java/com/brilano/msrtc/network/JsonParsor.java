/*
 * Pulls the "message" string out of a JSON response's "error" object, throwing JSONException when
 * either is missing.
 */
package com.brilano.msrtc.network;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParsor {

    public static String SimpleParser(String result) throws JSONException {

        JSONObject jsonObject = new JSONObject(result);

        JSONObject errorObject = jsonObject.getJSONObject("error");

        return errorObject.getString("message");

    }
}
