package com.branefen.jjyx.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SDK's native key library, which can't be had here.
 * Real AES (AES/ECB/PKCS5Padding, key = MD5 of the key text, Base64 text out) for the protocol's
 * keyed fields, and the same with a local key for passwords at rest in SQLite.
 * dhost answers the API address that the system property {@code jjyx.host} names (for example
 * {@code localhost:8080}); without it, "" so that the code falls back to its HOST.
 */
public class cppKey {
    private static final String LOCAL_KEY = "jjyx.local";

    public String aes_en(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            byte[] out = cipher.doFinal((plain == null ? "" : plain).getBytes(StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            return "";
        }
    }

    public String aes_de(String cipherText, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            byte[] in = java.util.Base64.getDecoder().decode(cipherText);
            return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public String aes_en(String plain) {
        return aes_en(plain, LOCAL_KEY);
    }

    public String aes_de(String cipherText) {
        return aes_de(cipherText, LOCAL_KEY);
    }

    public String dhost(String host) {
        return System.getProperty("jjyx.host", "");
    }

    public String dhost(String host, String current) {
        return dhost(host);
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(md5, "AES");
    }
}
