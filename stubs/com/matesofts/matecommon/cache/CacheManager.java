/*
 * Stand-in for matecommon's CacheManager (not served by any registry): a key-value cache kept as
 * files in the app's cache folder, so clearing the app's cache clears it.
 */
package com.matesofts.matecommon.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheManager {

    private final File dir;

    public CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "CacheManager");
    }

    /** The value saved under key, or null when there is none. */
    public String getCache(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int done = 0;
            while (done < bytes.length) {
                int read = in.read(bytes, done, bytes.length - done);
                if (read < 0) {
                    break;
                }
                done += read;
            }
            return new String(bytes, 0, done, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void saveCache(String key, String value) {
        if (value == null) {
            file(key).delete();
            return;
        }
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file(key).delete();
        }
    }

    public void updateCache(String key, String value) {
        saveCache(key, value);
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
