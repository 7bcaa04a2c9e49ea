/*
 * child and hasChild take their whole argument as one key, and getValue fills beans only through
 * setters whose parameter already fits the value, silently skipping the rest; the real class
 * splits slash paths and converts types.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realtime Database's snapshot: the data at one location, its children in the
 * query's order. getValue gives a String as it is, or fills a bean through its setters.
 */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean hasChild(String path) {
        return child(path).value != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(path, value instanceof Map ? ((Map<?, ?>) value).get(path) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        try {
            T bean = type.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String name = (String) entry.getKey();
                for (Method method : type.getMethods()) {
                    if (method.getName().equalsIgnoreCase("set" + name) && method.getParameterTypes().length == 1
                            && method.getParameterTypes()[0].isInstance(entry.getValue())) {
                        method.invoke(bean, entry.getValue());
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Can't read " + key + " as " + type.getSimpleName(), e);
        }
    }
}
