package com.example.diqee.diqeenet.APP.Utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * purpose：encrypts a password for the server: AES/CBC/PKCS5Padding with the given key and iv
 * (UTF-8 bytes, 16 each), result in Base64 without line breaks; null when the key or iv is unusable
 */
public class AESUtils {
    public static String aesEncrypt(String plain, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(iv.getBytes("UTF-8")));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("aesEncrypt: " + e);
            return null;
        }
    }
}
