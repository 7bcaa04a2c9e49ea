/*
 * Built from a JSON payload rather than the Bundle the real class wraps; data values that are not
 * strings come back in their string form.
 */
package com.google.firebase.messaging;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for a Firebase Cloud Messaging message, made from the payload that a sender posts: its
 * "notification" and "data" objects.
 */
public class RemoteMessage {

    private final JSONObject payload;

    public RemoteMessage(JSONObject payload) {
        this.payload = payload;
    }

    public Notification getNotification() {
        JSONObject notification = payload.optJSONObject("notification");
        return notification == null ? null : new Notification(notification);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        JSONObject json = payload.optJSONObject("data");
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, json.optString(key));
            }
        }
        return data;
    }

    public static class Notification {

        private final JSONObject json;

        Notification(JSONObject json) {
            this.json = json;
        }

        public String getTitle() {
            return json.optString("title", null);
        }

        public String getBody() {
            return json.optString("body", null);
        }

        public String getClickAction() {
            return json.optString("click_action", null);
        }
    }
}
