/*
 * Triple-DES in ECB mode with PKCS5 padding, keyed directly from the bytes of the secret string.
 * encrypt turns UTF-8 text into Base64 ciphertext and decrypt reverses it, so both sides need the
 * same key string.
 */
package com.prisalin.dp.newydedcrption.Utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class NewTDESUtil {
    private static final String ALGORITHM = "DESede";
    private static final String DEFAULT_CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";
    private static final String ENCODING = "utf-8";

    /*加密*/
    public static String encrypt(String secretKey, String string) throws Exception {
        // DESedeKeySpec takes the first 24 bytes of the key and throws InvalidKeyException if
        // there are fewer. The key bytes come from the platform default charset.
        DESedeKeySpec dks = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] bytes = cipher.doFinal(string.getBytes(ENCODING));
        // 返回Base64编码后的字符串
        return new String(Base64.encode(bytes, Base64.DEFAULT));
    }

    /*解密*/
    public static String decrypt(String secretKey, String string) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] bytes = cipher.doFinal(Base64.decode(string.getBytes(), Base64.DEFAULT));
        // Decodes as UTF-8, matching the charset encrypt used for the plaintext.
        return new String(bytes, ENCODING);
    }
}
