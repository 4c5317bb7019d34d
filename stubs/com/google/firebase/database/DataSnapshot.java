// Stand-in for Firebase Realtime Database's DataSnapshot: one JSON node, its children in key order, and
// an object node mapped onto a model class's public String fields.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    // Firebase's key order: keys that are 32-bit integers first, by value, then the others as Strings.
    private static final Comparator<String> KEY_ORDER = Comparator
            .comparing((String key) -> asInt(key) == null)
            .thenComparing(key -> asInt(key) == null ? 0 : asInt(key))
            .thenComparing(Comparator.naturalOrder());

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject node = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = node.keys(); it.hasNext(); ) keys.add(it.next());
            keys.sort(KEY_ORDER);
            for (String key : keys) children.add(new DataSnapshot(node.opt(key)));
        }
        return children;
    }

    /**
     * A new T whose public String fields take the node's values of the same name; a field whose key
     * is absent keeps its value. Null for a node that is not an object.
     */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) return null;
        JSONObject node = (JSONObject) value;
        try {
            T model = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                Object raw = node.opt(field.getName());
                boolean scalar = raw != null && raw != JSONObject.NULL && !(raw instanceof JSONObject) && !(raw instanceof JSONArray);
                if (field.getType() == String.class && scalar) field.set(model, String.valueOf(raw));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot map onto " + type.getName(), e);
        }
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
