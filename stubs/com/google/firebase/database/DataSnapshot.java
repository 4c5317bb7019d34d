// Stand-in for Firebase Realtime Database's DataSnapshot: one JSON node, with ordered children and
// mapping of an object node onto a model class's public fields.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    // Firebase key order: 32-bit integer keys first (numerically), then the rest as Strings.
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                int c = ia.compareTo(ib);
                return c != 0 ? c : a.compareTo(b);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            List<String> keys = new ArrayList<String>();
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys, KEY_ORDER);
            for (String k : keys) {
                addChild(children, k, obj.opt(k));
            }
        } else if (value instanceof JSONArray) {
            JSONArray arr = (JSONArray) value;
            for (int i = 0; i < arr.length(); i++) {
                addChild(children, String.valueOf(i), arr.opt(i));
            }
        }
        return children;
    }

    private static void addChild(List<DataSnapshot> children, String k, Object v) {
        if (v != null && v != JSONObject.NULL) {
            children.add(new DataSnapshot(k, v));
        }
    }

    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof JSONObject)) {
            Object scalar = convert(value, type);
            return type.isInstance(scalar) ? type.cast(scalar) : null;
        }
        JSONObject obj = (JSONObject) value;
        T result;
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            result = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName() + " for key " + key, e);
        }
        for (Field field : type.getFields()) {
            int mods = field.getModifiers();
            Object raw = obj.opt(field.getName());
            // JSON null counts as absent, as Firebase stores no nulls.
            if (Modifier.isStatic(mods) || Modifier.isFinal(mods) || raw == null || raw == JSONObject.NULL) {
                continue;
            }
            Object converted = convert(raw, field.getType());
            if (converted == NO_VALUE) {
                continue;
            }
            try {
                field.set(result, converted);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot set " + field, e);
            }
        }
        return result;
    }

    private static final Object NO_VALUE = new Object();

    // Converts a JSON value to the given type; NO_VALUE when it cannot be.
    private static Object convert(Object raw, Class<?> type) {
        boolean scalar = !(raw instanceof JSONObject) && !(raw instanceof JSONArray);
        if (type == String.class) {
            return scalar ? String.valueOf(raw) : NO_VALUE;
        }
        if (type == Object.class) {
            return raw;
        }
        if (type == boolean.class || type == Boolean.class) {
            if (raw instanceof Boolean) {
                return raw;
            }
            if (raw instanceof String && ("true".equalsIgnoreCase((String) raw)
                    || "false".equalsIgnoreCase((String) raw))) {
                return Boolean.valueOf((String) raw);
            }
            return NO_VALUE;
        }
        Number n;
        if (raw instanceof Number) {
            n = (Number) raw;
        } else if (raw instanceof String) {
            String text = ((String) raw).trim();
            try {
                n = Long.valueOf(text);
            } catch (NumberFormatException notLong) {
                try {
                    n = Double.valueOf(text);
                } catch (NumberFormatException e) {
                    return NO_VALUE;
                }
            }
        } else {
            return NO_VALUE;
        }
        if (type == int.class || type == Integer.class) {
            return n.intValue();
        }
        if (type == long.class || type == Long.class) {
            return n.longValue();
        }
        if (type == double.class || type == Double.class) {
            return n.doubleValue();
        }
        return NO_VALUE;
    }

    private static Integer asInt(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
