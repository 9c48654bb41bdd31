package com.pay.wx.utils;

import java.security.MessageDigest;

public class MD5 {

    /**
     * The MD5 of the text in that charset, as lower-case hex; empty if the charset is unknown.
     */
    public static String MD5Encode(String text, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            LogUtils.showLog("MD5 " + e);
            return "";
        }
    }
}
