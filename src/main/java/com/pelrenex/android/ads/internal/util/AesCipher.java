/*
 * Encrypts strings to Base64 AES/CBC text and decrypts them back with one fixed key and IV,
 * turning empty input or any failure into an empty string.
 */
package com.pelrenex.android.ads.internal.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    public static String encrypt(String value) {
        return transform(value, Cipher.ENCRYPT_MODE);
    }

    public static String decrypt(String value) {
        return transform(value, Cipher.DECRYPT_MODE);
    }

    private static String transform(String value, int mode) {
        try {
            boolean isModeEncrypt = mode == Cipher.ENCRYPT_MODE;

            if (TextUtils.isEmpty(value)) {
                return "";
            }

            // Values containing ':' are not decrypted and are returned unchanged.
            if (value.contains(":") && mode == Cipher.DECRYPT_MODE) {
                // Base64 output never contains ':', so such a value cannot be cipher text and is
                // passed through as plain text.
                return value;
            }

            final SecretKeySpec key = new SecretKeySpec("AES_KEY_16_BYTES".getBytes("UTF-8"), "AES");
            final String iv = "AES_IV__16_BYTES";
            final IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));

            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, key, ivSpec);

            if (isModeEncrypt) {
                byte[] bytes = value.getBytes("UTF-8");
                // Base64.DEFAULT breaks long output into lines and ends it with a newline;
                // decryption accepts that same form.
                return Base64.encodeToString(cipher.doFinal(bytes), Base64.DEFAULT);
            } else {
                byte[] bytes = Base64.decode(value, Base64.DEFAULT);
                return new String(cipher.doFinal(bytes), "UTF-8");
            }
        } catch (Exception e) {
            // A wrong key, corrupt Base64 or bad padding all yield "", so callers cannot tell a
            // failure from empty input.
            return "";
        }
    }
}
