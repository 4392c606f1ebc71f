package com.solvivo.lib_apidata.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Scanner;

/**
 * File helpers: assets as text, folders, recursive delete and the MD5 check of downloads.
 */
public class FileUtils {

    /**
     * The asset's text, or null when it cannot be read.
     */
    public static String readJsonFormAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Makes the folder, with its parents, unless it exists.
     */
    public static void createFile(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void deleteFileOrDirectory(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDirectory(child);
            }
        }
        file.delete();
    }

    /**
     * The file at path, or null when there is none.
     */
    public static File getFile(String path) {
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /**
     * True when the file exists and its MD5, in hex, equals md5 (case ignored).
     */
    public static boolean apkVerifyWithMD5(File file, String md5) {
        if (!file.isFile() || md5 == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }
}
