/*
 * Stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): one node of the JSON
 * tree, read as Firebase reads it.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean exists() {
        return value != null;
    }

    /** The children in Firebase's key order: integer keys by value first, then the others. */
    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            ((JSONObject) value).keys().forEachRemaining(keys::add);
        }
        keys.sort(DataSnapshot::compareKeys);
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys) {
            children.add(child(key));
        }
        return children;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    /** A String, Integer, Long, Double or Boolean, or an object filled through its setters. */
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        } else if (type == Integer.class) {
            return type.cast(((Number) value).intValue());
        } else if (type == Long.class) {
            return type.cast(((Number) value).longValue());
        } else if (type == Double.class) {
            return type.cast(((Number) value).doubleValue());
        } else if (type == String.class || type == Boolean.class) {
            // A value of another type throws ClassCastException in this stub, where Firebase
            // throws DatabaseException.
            return type.cast(value);
        }
        try {
            T object = type.getConstructor().newInstance();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                set(object, keys.next());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            // Firebase throws DatabaseException here; this stub throws IllegalStateException.
            throw new IllegalStateException("Cannot map the node to " + type.getName(), e);
        }
    }

    /** Sets the child key through a public setter or field of that name; unknown keys are left out. */
    private void set(Object object, String key) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                method.invoke(object, child(key).getValue(method.getParameterTypes()[0]));
                return;
            }
        }
        for (Field field : object.getClass().getFields()) {
            if (field.getName().equals(key)) {
                field.set(object, child(key).getValue(field.getType()));
                return;
            }
        }
    }

    private static int compareKeys(String a, String b) {
        boolean aIsInt = a.matches("-?\\d{1,9}"), bIsInt = b.matches("-?\\d{1,9}");
        if (aIsInt && bIsInt) {
            return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        } else if (aIsInt != bIsInt) {
            return aIsInt ? -1 : 1;
        }
        return a.compareTo(b);
    }
}
