/*
 * Stand-in for the Firebase Realtime Database SDK and its server, which can't be had here: the
 * database is one JSON tree kept in the file that the system property firebase.database.file names
 * (stubs/database.json by default). Only the members that the app calls are here.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    static final String FILE_PROPERTY = "firebase.database.file";
    private static FirebaseDatabase instance;
    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    void addListener(String path, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        deliver(path, listener);
    }

    void removeListener(ValueEventListener listener) {
        listeners.removeIf(entry -> entry.getValue() == listener);
    }

    /** Posts the node at path, or why it can't be read, to the listener on the main thread. */
    private void deliver(String path, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot node;
            try {
                node = new DataSnapshot(load());
            } catch (IOException | JSONException e) {
                listener.onCancelled(new DatabaseError("Cannot read the database " + file() + ": " + e));
                return;
            }
            for (String key : keys(path)) {
                node = node.child(key);
            }
            listener.onDataChange(node);
        });
    }

    /**
     * Runs at once and throws on failure, unlike the SDK's asynchronous setValue, which reports
     * failure through its Task.
     */
    void write(String path, Object value) {
        try {
            JSONObject tree = load();
            JSONObject parent = tree;
            String[] keys = keys(path);
            for (int i = 0; i < keys.length - 1; i++) {
                if (parent.optJSONObject(keys[i]) == null) {
                    parent.put(keys[i], new JSONObject());
                }
                parent = parent.getJSONObject(keys[i]);
            }
            parent.put(keys[keys.length - 1], value);
            Files.write(file().toPath(), tree.toString(2).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot write " + path + " to the database " + file(), e);
        }
        // Listeners are called again even when the value did not change, unlike the SDK.
        String written = prefix(path);
        for (Map.Entry<String, ValueEventListener> listener : listeners) {
            String listened = prefix(listener.getKey());
            if (listened.startsWith(written) || written.startsWith(listened)) {
                deliver(listener.getKey(), listener.getValue());
            }
        }
    }

    private static File file() {
        return new File(System.getProperty(FILE_PROPERTY, "stubs/database.json"));
    }

    private static JSONObject load() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8));
    }

    private static String[] keys(String path) {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }

    /** The path as "/a/b/", so that a node's path starts with the prefix of each node above it. */
    private static String prefix(String path) {
        return "/" + String.join("/", keys(path)) + "/";
    }
}
