package com.fenvonor.robot.phone.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text (file MD5s are Md5Util's).
 */
public class Md5Utils {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes: "" gives d41d8cd98f00b204e9800998ecf8427e.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return Md5Util.toHex(digest.digest(text.getBytes("UTF-8"))).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
