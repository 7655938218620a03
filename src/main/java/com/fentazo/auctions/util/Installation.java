/*
 * Returns one id per install. The first call in a process reads the INSTALLATION file in the app's
 * files directory, writing a random UUID string there first if the file is missing, and caches the
 * text in sId. id is synchronized, so two first calls cannot both write the file.
 */
package com.fentazo.auctions.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A random id made on first use and kept in a file, so it lasts until the app is reinstalled.
 */
public final class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    private static String sId;

    private Installation() {
    }

    public static synchronized String id(Context context) {
        if (sId == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                // Reads the file back even right after writing it, so the returned id is always
                // what the file holds.
                sId = readInstallationFile(installation);
            } catch (IOException e) {
                // An unreadable or unwritable file surfaces as an unchecked exception, and sId
                // stays null so the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return sId;
    }

    private static String readInstallationFile(File installation) throws IOException {
        try (FileInputStream in = new FileInputStream(installation)) {
            byte[] bytes = new byte[(int) installation.length()];
            int read = 0;
            // read may return fewer bytes than asked, so this loops; a -1 before the buffer fills
            // ends the loop, and only the bytes read become the string.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        try (FileOutputStream out = new FileOutputStream(installation)) {
            out.write(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
