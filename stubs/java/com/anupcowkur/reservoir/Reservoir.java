// Replacement for the Reservoir disk cache (not served) for running here: objects kept as JSON files
// in the app's cache folder, the oldest dropped when the size limit is passed.
package com.anupcowkur.reservoir;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public final class Reservoir {

    private static final Gson GSON = new Gson();
    private static File sDir;
    private static long sMaxSize;

    private Reservoir() {
    }

    /**
     * maxSize is in bytes.
     */
    public static synchronized void init(Context context, long maxSize) throws IOException {
        File dir = new File(context.getCacheDir(), "Reservoir");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        sDir = dir;
        sMaxSize = maxSize;
    }

    public static synchronized void put(String key, Object object) throws IOException {
        byte[] json = GSON.toJson(object).getBytes(StandardCharsets.UTF_8);
        if (json.length > sMaxSize) {
            throw new IOException("Object is larger than the cache");
        }
        Files.write(file(key).toPath(), json);
        trim();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static synchronized <T> T get(String key, Class<T> classOfT) throws IOException {
        return get(key, (Type) classOfT);
    }

    public static synchronized <T> T get(String key, Type typeOfT) throws IOException {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            return GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), typeOfT);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    private static File file(String key) throws IOException {
        if (sDir == null) {
            throw new IOException("Reservoir.init has not run");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(sDir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void trim() {
        File[] files = sDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Entries are sorted by write time, so the oldest written go first even if they were read
        // since, unlike Reservoir's disk cache, which evicts the least recently used.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= sMaxSize) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }
}
