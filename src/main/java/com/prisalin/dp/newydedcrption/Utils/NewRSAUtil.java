/*
 * Wraps RSA with PKCS#1 v1.5 padding in ECB mode around a Base64 string that holds an
 * X.509-encoded public key. encryptData and decryptData both rebuild that key through getPublicKey
 * on every call and pass ciphertext around as Base64 text.
 */
package com.prisalin.dp.newydedcrption.Utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class NewRSAUtil {
    /**
     * RSA加解密算法名称
     */
    private static final String RSA = "RSA/ECB/PKCS1Padding";

    /**
     * RSA公钥加密
     */
    public static String encryptData(String pubKey, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA);
        PublicKey publicKey = getPublicKey(pubKey);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // getBytes() uses the platform default charset. A single doFinal means the plaintext must
        // fit in one RSA block, which with PKCS#1 padding is the modulus length minus 11 bytes
        // (245 bytes for a 2048-bit key).
        byte encryptedData[] = cipher.doFinal(data.getBytes());
        // Base64.DEFAULT breaks the output into lines and ends it with a newline.
        return new String(Base64.encode(encryptedData, Base64.DEFAULT));
    }

    /**
     * RSA公钥解密
     */
    public static String decryptData(String pubKey, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA);
        PublicKey publicKey = getPublicKey(pubKey);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);

        // Base64 decoding accepts the line-wrapped form that encryptData produces.
        byte[] decryptedData = cipher.doFinal(Base64.decode(data.getBytes(), Base64.DEFAULT));
        return new String(decryptedData);
    }

    /**
     * 获得公钥
     *
     * @param key Base64编码的公钥字符串
     */
    public static PublicKey getPublicKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // 并将之转换为字节数组
        byte[] keyBytes = Base64.decode(key.getBytes(), Base64.DEFAULT);
        // 构造X509EncodedKeySpec对象
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        // 指定RSA算法
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // 取得公钥
        return keyFactory.generatePublic(x509EncodedKeySpec);
    }
}
