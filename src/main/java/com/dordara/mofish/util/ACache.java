/*
 * Maps each key to one file in a cache folder, so every value type shares the same naming,
 * replacement and removal. Writes go through newFile, which creates the folder on demand, and then
 * overwrite the whole file. Reads go through fileOf and return null when the file is absent or
 * cannot be read. A null value passed to put removes the key instead of storing anything.
 * Instances are shared per folder path through a static map and hold nothing but the folder, so
 * all state lives on disk.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache in the app cache folder ("ACache"), one file per key, in the manner of
 * ASimpleCache: text, serialized objects and bitmaps. Entries stay until they are removed or the
 * cache is cleared; no caller stores an entry with a lifetime.
 */
public class ACache {

    private static final String CACHE_DIR_NAME = "ACache";

    /**
     * Keyed by the folder's absolute path, and touched only inside the synchronized get.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /** One instance per cache folder, under context.getCacheDir(). */
    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        // A given context cache dir always gives the same folder, so every call after the first
        // returns the stored instance.
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /** Stores text as UTF-8, replacing any earlier value of the key. */
    public void put(String key, String value) {
        // Null removes instead of storing, so a later getAsString returns null either way.
        if (value == null) {
            remove(key);
            return;
        }
        writeBytes(key, value.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores an object with Java serialization, replacing any earlier value of the key. */
    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        File file = newFile(key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write deletes the partial file, so a later read finds the key absent
            // instead of truncated data.
            file.delete();
        }
    }

    /** The text stored under key, or null. */
    public String getAsString(String key) {
        byte[] bytes = readBytes(key);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The object stored under key, or null when absent or unreadable. */
    public Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // Any failure here, such as a wrong stream format, a class that cannot be found or an I/O
        // error, is caught and reported as absent.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The image stored under key, decoded, or null when absent or not an image. */
    public Bitmap getAsBitmap(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // decodeFile returns null when the bytes are not a decodable image, and that null is
        // passed straight through.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public boolean remove(String key) {
        // Returns false when the file did not exist or could not be deleted; put(key, null)
        // ignores this result.
        return fileOf(key).delete();
    }

    /** Deletes every entry. */
    public void clear() {
        // listFiles returns null when the folder does not exist yet, as before any write, and
        // nothing is deleted then.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void writeBytes(String key, byte[] bytes) {
        File file = newFile(key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }

    private byte[] readBytes(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length at open time. The loop keeps reading
            // because one read call may return fewer bytes than asked.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File newFile(String key) {
        // The folder is created only on the write path; reads never create it.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return fileOf(key);
    }

    /** The file name is the MD5 of the key, so any key text is a valid name. */
    private File fileOf(String key) {
        return new File(cacheDir, MD5.md5(key));
    }
}
