/*
 * Derives a 16-byte key once, in the constructor, and runs each frame through AES in CTR mode with
 * an all-zero counter block. CTR XORs the data with a keystream built from the key and counter
 * only, so applying it twice returns the original bytes and the output is as long as the input. If
 * key setup failed, the key stays null and every call returns null.
 */
package com.xm.sdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Length-preserving stream cipher of encrypted frames (header encryption nibble 1): AES-128 in
 * counter mode, key = MD5 of the key string, counter starting at zero for every frame.
 * encrypt and decrypt are the same operation; both return null when the cipher fails.
 */
public class StreamCipher {
    private final SecretKeySpec key;

    public StreamCipher(String key) {
        SecretKeySpec spec = null;
        try {
            // MD5 yields 16 bytes, which selects AES-128. A null key string throws here, is
            // caught, and leaves key null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            spec = new SecretKeySpec(digest, "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.key = spec;
    }

    public byte[] decrypt(byte[] data) {
        return apply(data);
    }

    public byte[] encrypt(byte[] data) {
        return apply(data);
    }

    /**
     * Every call starts the counter again from zero, so two frames of equal length under the same
     * key get the same keystream.
     */
    private byte[] apply(byte[] data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            // A new Cipher is made per call, so concurrent calls share no cipher state.
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
