/*
 * Measures and empties the app's internal and external cache folders. getCacheSize adds up the
 * file lengths of both trees and scales the total to a unit, and clearCache removes everything
 * under both while leaving the two folders in place. A missing external cache (null) counts as
 * empty.
 */
package com.daldedex.patient.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: what the cache folders hold (replies kept for offline use, images).
 */
public class CacheUtils {

    public static void clearCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    /** The size of the cache, such as "0B", "12.5KB" or "3.2MB". */
    public static String getCacheSize(Context context) {
        double size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB. For example, 3,355,443
        // bytes becomes 3276.8 KB and then 3.2MB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Plain bytes print as a whole number without decimals, and Locale.US keeps the decimal
        // mark a dot.
        return unit == 0 ? (long) size + units[0] : String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    /** Deletes what dir holds, not dir itself. */
    private static void delete(File dir) {
        // listFiles gives null for a plain file or a folder it cannot read, and that ends the
        // recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
            // The children are emptied first because File.delete removes a folder only when it is
            // empty; a failed delete is ignored.
            child.delete();
        }
    }

    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // A plain file, or anything listFiles cannot list, counts by its own length.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }
}
