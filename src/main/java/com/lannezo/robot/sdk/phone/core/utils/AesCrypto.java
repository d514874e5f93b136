/*
 * Encrypts and decrypts strings with AES and carries the ciphertext as uppercase hex text. encrypt
 * and decrypt use the shared secretKey and turn any failure into a logged null, while
 * encryptWithKey and decryptWithKey take the key string and throw. Each call derives a 128-bit key
 * from the secret's bytes, runs the Cipher, and converts between bytes and hex. As a result,
 * decrypt only recovers text produced with the same key string and the same derivation.
 */
package com.lannezo.robot.sdk.phone.core.utils;

import com.lannezo.robot.utils.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    /**
     * Public and mutable, so encrypt and decrypt use whatever value it holds when they are called.
     */
    public static String secretKey = "YOUR_SECRET_KEY";

    /**
     * Returns null instead of throwing when any step fails, including a null secretKey or value,
     * so callers must check for null.
     */
    public static String encrypt(String value) {
        try {
            return encryptWithKey(secretKey, value);
        } catch (Exception e) {
            Log.e("Crypto", "encrypt error...");
            e.printStackTrace();
        }
        return null;
    }

    public static String decrypt(String value) {
        try {
            return decryptWithKey(secretKey, value);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Crypto", "decrypt error...");
        }
        return null;
    }

    /**
     * String.getBytes() uses the platform default charset for both the key and the plaintext. A
     * platform with a different default produces different bytes and so a different derived key.
     */
    public static String encryptWithKey(String secret_key, String value) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] raw = deriveKey(secret_key.getBytes());
        byte[] encrypted = aesEncrypt(raw, value.getBytes());
        return bytesToHex(encrypted);
    }

    public static String decryptWithKey(String secret_key, String encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] raw = deriveKey(secret_key.getBytes());
        return new String(aesDecrypt(raw, hexToBytes(encrypted)));
    }

    /**
     * Seeds a SecureRandom with the secret and lets KeyGenerator draw a 16-byte key from it.
     * Decryption works only if this yields the same bytes for the same secret on both ends.
     */
    private static byte[] deriveKey(byte[] secret_key) throws NoSuchAlgorithmException {
        KeyGenerator keygen = KeyGenerator.getInstance("AES");
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        random.setSeed(secret_key);
        keygen.init(128, random);
        SecretKey news_key = keygen.generateKey();
        return news_key.getEncoded();
    }

    private static byte[] aesEncrypt(byte[] secret_key, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(secret_key, "AES");
        // Plain "AES" leaves the mode and padding to the provider's default, so the encrypting and
        // decrypting sides must share that default.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    private static byte[] aesDecrypt(byte[] secret_key, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(secret_key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    /**
     * Reads two characters per byte and drops an odd trailing character; a non-hex pair throws
     * NumberFormatException. Example: "0AFF" parses to 10 and 255, and the cast stores 255 as -1.
     */
    public static byte[] hexToBytes(String value) {
        byte[] result = new byte[value.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int index = i * 2;
            int tmp = Integer.valueOf(value.substring(index, index + 2), 16);
            result[i] = (byte) tmp;
        }
        return result;
    }

    public static String bytesToHex(byte[] data) {
        if (data == null)
            return "";
        StringBuffer buf = new StringBuffer(data.length * 2);
        for (byte aData : data)
            appendHex(buf, aData);
        return buf.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        String HEX = "0123456789ABCDEF";
        // The 0x0f mask after the shift removes sign extension: byte -1 shifts to -1, masks to 15,
        // and prints as "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
