// Stand-in for Firebase Realtime Database's DatabaseReference: a path into one JSON document read from
// the URL in the system property "firebase.database.url" (a file, or a server on this machine).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DatabaseReference {
    /** Listeners added and not yet removed; touched on the main thread only. */
    private static final Set<ValueEventListener> attached = new HashSet<>();
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String key) {
        List<String> deeper = new ArrayList<>(path);
        deeper.add(key);
        return new DatabaseReference(deeper);
    }

    public void keepSynced(boolean keepSynced) {
    }

    /**
     * Reads the document on a background thread and hands the node, or why it could not be read, to
     * the listener on the main thread, unless it has been removed by then.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        attached.add(listener);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                DataSnapshot snapshot = new DataSnapshot(read());
                main.post(() -> {
                    if (attached.contains(listener)) listener.onDataChange(snapshot);
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (attached.contains(listener)) listener.onCancelled(new DatabaseError(e.toString()));
                });
            }
        }, "firebase-database-read").start();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        attached.remove(listener);
    }

    private Object read() throws Exception {
        String url = System.getProperty("firebase.database.url");
        if (url == null) throw new IllegalStateException("firebase.database.url is not set");
        Object node;
        try (InputStream input = new URL(url).openStream()) {
            node = new JSONTokener(new String(input.readAllBytes(), StandardCharsets.UTF_8)).nextValue();
        }
        for (String key : path) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        return node;
    }
}
