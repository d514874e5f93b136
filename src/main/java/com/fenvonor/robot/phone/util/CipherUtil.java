/*
 * Encrypts a string with AES and returns the ciphertext as lowercase hex. The key is not stored as
 * bytes. It is derived on each call as the MD5 digest of a fixed string, so the same input always
 * gives the same output.
 */
package com.fenvonor.robot.phone.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
	
	public static String encrypt(String value) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, ShortBufferException {

		byte[] raw = value.getBytes("utf-8");
		
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		
		// MD5 yields 16 bytes, which SecretKeySpec takes as a 128-bit AES key.
		byte[] keyData = messageDigest.digest("AES_KEY_PLACEHOLDER".getBytes("utf-8"));
		
		SecretKeySpec skeySpec = new SecretKeySpec(keyData, "AES");
		
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

		// With PKCS5 padding the output is rounded up to whole 16-byte blocks. A 5-byte input
		// gives 16 bytes, and a 16-byte input gives 32.
		byte[] encData = new byte[cipher.getOutputSize(raw.length)];
		
		int offset = cipher.update(raw, 0, raw.length, encData, 0);
		
		// doFinal writes the padded last block after the bytes that update produced. The whole
		// buffer is then hex-encoded.
		offset = offset + cipher.doFinal(encData, offset);
		
		return toHex(encData);
		
	}
	
	
	private static String toHex(byte bytes[]) {
		
		StringBuffer retString = new StringBuffer();
		for (int i = 0; i < bytes.length; ++i) {
			// Adding 0x100 forces three hex digits, and substring drops the leading 1, so each
			// byte becomes exactly two lowercase digits: 0x0A becomes 10a, then 0a.
			retString.append(Integer.toHexString(0x0100 + (bytes[i] & 0x00FF)).substring(1));
		}
		return retString.toString();
		
	}
}
