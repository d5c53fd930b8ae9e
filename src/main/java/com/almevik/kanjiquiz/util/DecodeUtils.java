package com.almevik.kanjiquiz.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Text format of the database columns: UTF-8 text, AES through {@link AES256Cipher}, then Base64.
 * A value that cannot be read back gives an empty string.
 */
public class DecodeUtils {
    private static final byte[] KEY = "almevik.kanjiquiz.database.key32".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "kanjiquiz.iv.16b".getBytes(StandardCharsets.UTF_8);

    public static String encode(String text) {
        try {
            return Base64.encodeToString(AES256Cipher.encrypt(IV, KEY, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decode(String text) {
        try {
            return new String(AES256Cipher.decrypt(IV, KEY, Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
