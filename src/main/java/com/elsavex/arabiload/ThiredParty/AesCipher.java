package com.elsavex.arabiload.ThiredParty;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC decryption of a stored value: Base64 of a 16-byte IV followed by the cipher text,
 * under the key's first 16 UTF-8 bytes (zero padded). The data is "" when it can't decrypt.
 */
public class AesCipher {

    private final String data;

    private AesCipher(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public static AesCipher decrypt(String key, String data) {
        return new AesCipher(decryptString(key, data));
    }

    public static String decryptString(String key, String data) {
        try {
            byte[] in = Base64.decode(data, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"),
                    new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
