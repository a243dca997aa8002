/*
 * Measures and empties the app's internal and external cache directories. Both operations walk the
 * tree recursively and treat a missing or unreadable directory as empty.
 */
package com.dravira.dravira.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除缓存
 */
public class CleanMessageUtil {

    /**
     * @return 内部和外部缓存目录的总大小，如 "0K"、"12.5K"、"3.21M"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Contents are removed first because File.delete only removes empty directories.
                deleteDir(file);
            }
            // Only entries inside the cache directories are deleted, never the two top directories
            // themselves.
            file.delete();
        }
    }

    private static long getFolderSize(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File file : files) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Example: 3,368,960 bytes is 3290 KB, which is divided once more to 3.2128…, rounded and
        // printed as "3.21M"; anything under 1024 bytes is "0K".
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"K", "M", "G"};
        int i = 0;
        // Stops at G so very large sizes stay in gigabytes instead of indexing past the units
        // array.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }
}
