/*
 * Static file helpers that hold no state and report failure as false instead of throwing.
 */
package com.cmic.sso.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of the SDK update: emptying its directory, checking the download's SHA-256 and unpacking it.
 */
public class FileUtils {

    public static boolean clearDirectory(String path) {
        File[] files = new File(path).listFiles();
        // A path that is missing or is not a directory gives null, which is reported as false.
        if (files == null) {
            return false;
        }
        for (File file : files) {
            // Subdirectories are emptied first because delete fails on a non-empty directory. The
            // first failure stops the walk and leaves the rest in place. The top directory itself
            // is never deleted.
            if ((file.isDirectory() && !clearDirectory(file.getPath())) || !file.delete()) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkHash(File file, String hash) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            // Reads 8 KB chunks until read returns -1 at end of file, so memory use stays fixed
            // for any file size.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            // BigInteger with signum 1 reads the digest as a positive number, and %064x pads it to
            // 64 hex digits so leading zero bytes are kept. The case-insensitive compare matches
            // upper- or lower-case hex, and a null hash gives false.
            return String.format("%064x", new BigInteger(1, digest.digest())).equalsIgnoreCase(hash);
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    /** Unpacks the zip into dir; an entry whose path leaves dir fails the whole unpacking. */
    public static boolean unzip(String zip, String dir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            // The trailing separator makes a root such as "/data/up" reject a sibling like
            // "/data/upx".
            String root = new File(dir).getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry such as "../x" fails here.
                // Files already written before it stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates the parent directories for entries whose directory entries did not come
                // first in the zip.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // in.read reads only the current entry and returns -1 at its end.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
