/*
 * Derives a 128-bit AES key from a password and builds one encrypting and one decrypting Cipher in
 * the constructor, which encrypt and decrypt then reuse. Failures in either call are logged
 * through XMBleManager and reach the caller as a null result, not an exception.
 */
package com.xm.ble;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密解密算法工具类
 */
public class AesCipher {

    private final String charset = "UTF-8";
    private String password;
    /**
     * MD5 digest of the password, always 16 bytes, so the cipher runs as AES-128.
     */
    private byte[] key;
    private final String algorithm = "AES";
    /**
     * With block padding, output length is rounded up to a multiple of 16 bytes; for example, 20
     * plaintext bytes encrypt to 32.
     */
    private final String transformation = "AES/ECB/PKCS7Padding";

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder("");
        if (data == null || data.length <= 0) {
            return null;
        }
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF turns a signed byte such as -1 into 255, printed as "ff"; values
            // below 16 get a leading zero, so 5 becomes "05". Null or empty input returns null
            // rather than an empty string.
            int v = data[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }


    /**
     * 通过MD5加密算法返回16个字节的密码
     *
     * @param cKey 密码
     * @return 16个长度 bytes数组
     */
    private byte[] md5(String cKey) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return md5.digest(cKey.getBytes());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public AesCipher(String pass) {
        // When pass is null nothing is initialised: decrypt then returns null at its password
        // check, and encrypt fails inside its try and returns null.
        if (pass != null) {
            this.key = md5(pass);
            this.password = pass;
            XMBleManager.getInstance().log("MD5密码长度：" + key.length);
            try {
                // Separate Cipher objects keep encryption and decryption state apart, since each
                // doFinal resets only its own instance.
                decryptor = Cipher.getInstance(transformation);
                encryptor = Cipher.getInstance(transformation);
                SecretKeySpec skeySpec = new SecretKeySpec(key, algorithm);
                SecretKeySpec skeySpec2 = new SecretKeySpec(key, algorithm);
                decryptor.init(Cipher.DECRYPT_MODE, skeySpec);
                encryptor.init(Cipher.ENCRYPT_MODE, skeySpec2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    Cipher encryptor;
    public synchronized byte[] decrypt(byte[] data) {
        try {
            if (password == null) {
                return null;
            }
            // Input whose length is not a multiple of 16, or whose padding is invalid, makes
            // doFinal throw; the catch logs the length and returns null.
            return decryptor.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            XMBleManager.getInstance().log(e.getMessage() + "  fail len:" + data.length);
            return null;
        }

    }

    Cipher decryptor;
    public byte[] encrypt(byte[] data) {
        try {
            return encryptor.doFinal(data);
        } catch (Exception e) {
            XMBleManager.getInstance().log("data.length:" + data.length);
            e.printStackTrace();
            return null;
        }
    }
}
