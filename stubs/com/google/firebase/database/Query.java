/*
 * Listeners are called synchronously from within the add call, unlike the real ones, which run
 * later on the main thread.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realtime Database's query: the children at a path, ordered by a child's value
 * (children without it first, ties by key) and kept where that value equals the one asked for.
 * Listeners are called at once with the data as it stands.
 */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final boolean filtered;
    private final String equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, boolean filtered, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, filtered, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, true, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(snapshot());
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.put(listener, this);
        listener.onDataChange(snapshot());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    DataSnapshot snapshot() {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        Object node = database.get(path);
        if (orderBy == null || !(node instanceof Map)) {
            return new DataSnapshot(key, node);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                String left = ordered(a);
                String right = ordered(b);
                // Values compare as strings, so 10 sorts before 9, while the real database orders
                // numbers numerically and puts them before strings.
                return left == null ? (right == null ? 0 : -1) : right == null ? 1 : left.compareTo(right);
            }
        });
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            String value = ordered(child);
            if (!filtered || (value == null ? equalTo == null : value.equals(equalTo))) {
                result.put(child.getKey(), child.getValue());
            }
        }
        return new DataSnapshot(key, result);
    }

    private String ordered(Map.Entry<String, Object> child) {
        Object value = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
        return value == null ? null : String.valueOf(value);
    }
}
