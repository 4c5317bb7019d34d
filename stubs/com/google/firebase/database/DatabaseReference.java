// Stand-in for Firebase Realtime Database's DatabaseReference: a path into one JSON document read
// from the URL in the system property "firebase.database.url".
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {
    static final String URL_PROPERTY = "firebase.database.url";

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = Collections.unmodifiableList(new ArrayList<String>(path));
    }

    public DatabaseReference child(String pathString) {
        List<String> deeper = new ArrayList<String>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                deeper.add(segment);
            }
        }
        return new DatabaseReference(deeper);
    }

    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                final DataSnapshot snapshot;
                try {
                    snapshot = new DataSnapshot(lastKey(), walk(readRoot()));
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancelled(new DatabaseError(e.getMessage()));
                        }
                    });
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataChange(snapshot);
                    }
                });
            }
        }, "firebase-database-read");
        reader.setDaemon(true);
        reader.start();
        return listener;
    }

    private String lastKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    private static Object readRoot() throws Exception {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("System property " + URL_PROPERTY + " is not set");
        }
        String text;
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IOException("Could not read database from " + url + ": " + e, e);
        }
        try {
            return new JSONTokener(text).nextValue();
        } catch (JSONException e) {
            throw new JSONException("Bad JSON in database at " + url + ": " + e.getMessage());
        }
    }

    private Object walk(Object node) {
        for (String key : path) {
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).opt(key);
            } else if (node instanceof JSONArray) {
                try {
                    node = ((JSONArray) node).opt(Integer.parseInt(key));
                } catch (NumberFormatException e) {
                    node = null;
                }
            } else {
                node = null;
            }
        }
        return node;
    }
}
