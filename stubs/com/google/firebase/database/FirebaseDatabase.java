/*
 * Starts from the /firebase-database.json resource instead of a server, and runs value listeners
 * synchronously inside each write, where the real database calls them later on the main thread.
 */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database, a server that can't be had here: the tree lives in
 * memory in this process. At first use it holds what stubs/firebase-database.json gives (the data
 * that the app only reads); value listeners hear of every write under or above their path.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new TreeMap<>();
    final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            Scanner scanner = new Scanner(FirebaseDatabase.class.getResourceAsStream("/firebase-database.json"), "UTF-8");
            try {
                instance.root.putAll((Map<String, Object>) toTree(new JSONObject(scanner.useDelimiter("\\A").next())));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** Turns a JSON object or a map into a tree of sorted maps; other values stay as they are. */
    private static Object toTree(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new TreeMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toTree(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
            return map;
        }
        // Numbers keep the type the JSON parser gave them, not the Long or Double the real
        // database gives.
        return value;
    }

    Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    void set(List<String> path, Object value) {
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            if (!(node.get(key) instanceof Map)) {
                node.put(key, new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(key);
        }
        try {
            node.put(path.get(path.size() - 1), toTree(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        for (Map.Entry<ValueEventListener, Query> entry : new ArrayList<>(listeners.entrySet())) {
            List<String> other = entry.getValue().path;
            int common = Math.min(other.size(), path.size());
            if (other.subList(0, common).equals(path.subList(0, common))) {
                entry.getKey().onDataChange(entry.getValue().snapshot());
            }
        }
    }
}
