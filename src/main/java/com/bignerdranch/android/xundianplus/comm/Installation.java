/*
 * Returns a per-install id. The first call creates the INSTALLATION file in the app's files
 * directory with a random UUID; later calls read that file back. The result is cached in sID, so
 * the file is read at most once per process. synchronized stops two concurrent first calls from
 * both writing the file. Any I/O failure is rethrown as a RuntimeException.
 */
package com.bignerdranch.android.xundianplus.comm;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 本次安装的唯一标识码：第一次取时生成 UUID，存在应用文件目录里
 */
public class Installation {
    private static String sID = null;
    private static final String INSTALLATION = "INSTALLATION";

    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // The whole file is read in one go; its length, 36 bytes for a UUID string, is cast to
        // int.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Bytes are decoded with the platform default charset, the same one getBytes used when
        // writing.
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        out.write(UUID.randomUUID().toString().getBytes());
        out.close();
    }
}
