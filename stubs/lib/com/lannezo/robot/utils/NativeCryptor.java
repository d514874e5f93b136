// Stand-in for the native content-crypto library of the read-book SDK (the work behind
// CryptorFile's native methods), which cannot be had here. It encrypts and decrypts nothing:
// files that are not encrypted (JSON, MP3/RIFF/Ogg audio) pass through as they are, and any other
// file counts as encrypted and is refused.
package com.lannezo.robot.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NativeCryptor {

    public static void load() {
    }

    /**
     * 0 for a plain file, 1 for any other (encrypted) file, -1 when it cannot be read.
     */
    public static int verify(String path) {
        byte[] head = new byte[16];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            n = in.read(head);
        } catch (IOException e) {
            return -1;
        }
        return isPlain(head, n) ? 0 : 1;
    }

    public static void decrypt(String inPath, String outPath) throws IOException {
        if (verify(inPath) != 0) {
            throw new IOException("encrypted content is not supported here: " + inPath);
        }
        copy(inPath, outPath);
    }

    /**
     * Writes the file as it is: the stand-in has no encryption.
     */
    public static void encrypt(String inPath, String outPath) throws IOException {
        if (!new File(inPath).getCanonicalPath().equals(new File(outPath).getCanonicalPath())) {
            copy(inPath, outPath);
        }
    }

    public static boolean verifyFeaFile(String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    private static boolean isPlain(byte[] head, int n) {
        int i = 0;
        while (i < n && (head[i] == ' ' || head[i] == '\n' || head[i] == '\r' || head[i] == '\t' || (head[i] & 0xff) == 0xef || (head[i] & 0xff) == 0xbb || (head[i] & 0xff) == 0xbf)) {
            i++;
        }
        if (i < n && (head[i] == '{' || head[i] == '[')) {
            return true;
        }
        if (n >= 3 && head[0] == 'I' && head[1] == 'D' && head[2] == '3') {
            return true;
        }
        if (n >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0) {
            return true;
        }
        return n >= 4 && (new String(head, 0, 4).equals("RIFF") || new String(head, 0, 4).equals("OggS"));
    }

    private static void copy(String inPath, String outPath) throws IOException {
        File out = new File(outPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(inPath); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        }
    }
}
