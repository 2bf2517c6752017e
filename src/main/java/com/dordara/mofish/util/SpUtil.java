/*
 * Keeps one SharedPreferences file open behind a static instance: init opens it with the
 * application context, getInstance hands that instance out, and every getter and putter reads or
 * writes the file directly. Each put commits its own one-key edit through apply. putObject and
 * getObject add Java serialization and Base64 on top of putString and prefs.getString, so an
 * object read back is a newly deserialized copy of what was stored.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's single SharedPreferences store. MyApp calls {@link #init} once with the
 * "&lt;package&gt;_preference" file; every other class goes through {@link #getInstance()}.
 * Objects (lists of books, bookmarks, RecommendBooks...) are stored with Java serialization, as
 * Base64 text under their key, so they must be Serializable.
 */
public class SpUtil {

    /**
     * Null until init runs; a second init replaces it, while callers that kept the old instance go
     * on using its SharedPreferences.
     */
    private static SpUtil instance;

    private final SharedPreferences prefs;

    private SpUtil(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    public static void init(Context context, String name, int mode) {
        // The application context is kept instead of the one passed in, so the static instance
        // does not hold on to an Activity.
        instance = new SpUtil(context.getApplicationContext(), name, mode);
    }

    /**
     * init must have run before; otherwise this returns null.
     */
    public static SpUtil getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /** Defaults to false. */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /** Defaults to "". */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    /**
     * Returns this so calls can chain, e.g. putInt(a, 1).remove(b); each call still commits its
     * own edit.
     */
    public SpUtil putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return this;
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public SpUtil remove(String key) {
        prefs.edit().remove(key).apply();
        return this;
    }

    /**
     * Serializes the object and stores it as Base64 text. A null object removes the key. An
     * object that cannot be serialized is not stored, and the key keeps its old value.
     */
    public void putObject(String key, Object object) {
        if (object == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing flushes the stream's buffer into bos; calling toByteArray before this could
            // miss the tail of the data.
            oos.close();
            // Base64.DEFAULT wraps long output into lines, which Base64.decode with the same flag
            // in getObject reads back.
            putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back what putObject stored. Returns null when the key is absent or the data cannot be
     * read. The class argument only fixes the result type at the call site (callers pass null or
     * ArrayList.class); a stored object of another type makes the caller's cast fail.
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> clazz) {
        // The null default tells an absent key apart; a stored empty string is treated the same as
        // an absent key.
        String text = prefs.getString(key, null);
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return (T) object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
