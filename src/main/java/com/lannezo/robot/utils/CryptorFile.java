package com.lannezo.robot.utils;

import android.content.Context;

import java.io.File;

/**
 * Content crypto of the book packages, audio, model files and the cover feature db. The crypto
 * itself is native (NativeCryptor); the key is the store's crypt key.
 */
public class CryptorFile {

    public static void loadLib() {
        NativeCryptor.load();
    }

    /**
     * Greater than 0 when the file is encrypted.
     */
    public static int verify(Context context, String path, String key) {
        return NativeCryptor.verify(path);
    }

    /**
     * On failure nothing is left at outPath.
     */
    public static void decrypt(Context context, String inPath, String outPath, String key) {
        try {
            NativeCryptor.decrypt(inPath, outPath);
        } catch (Exception e) {
            e.printStackTrace();
            new File(outPath).delete();
        }
    }

    public static void nativeEncrypt(Context context, String inPath, String outPath, String key) {
        try {
            NativeCryptor.encrypt(inPath, outPath);
        } catch (Exception e) {
            e.printStackTrace();
            new File(outPath).delete();
        }
    }

    public static boolean nativeVerifyFeaFile(String feaFile) {
        return NativeCryptor.verifyFeaFile(feaFile);
    }

    /**
     * Where a decrypted JSON file (book package, interactions) is written.
     */
    public static String getTempFile(Context context) {
        return new File(context.getCacheDir(), "lannezo_decrypt.tmp").getAbsolutePath();
    }

    /**
     * Where decrypted audio is written.
     */
    public static String getTempMp3File(Context context) {
        return new File(context.getCacheDir(), "lannezo_decrypt.mp3").getAbsolutePath();
    }
}
