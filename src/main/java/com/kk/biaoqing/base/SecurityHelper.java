/*
 * Wraps javax.crypto for string encryption: encrypt and decryptDes both build a fresh cipher from
 * the key and differ only in mode and in the Base64 step.
 */
package com.kk.biaoqing.base;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.inject.Inject;

import okio.ByteString;

/**
 * The server protocol's encryption: DES (CBC, PKCS5 padding) with the 8-character key, which is
 * also the IV; cipher text travels as Base64 text. decryptDes is the exact inverse of encrypt.
 */
public class SecurityHelper {

    @Inject
    public SecurityHelper() {
    }

    public String encrypt(String text, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // PKCS5 padding fills to whole 8-byte blocks, so a 5-byte text gives 8 cipher bytes (12
        // Base64 characters) and an 8-byte text gives 16 (24 characters).
        return ByteString.of(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8))).base64();
    }

    public String decryptDes(String text, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ByteString bytes = ByteString.decodeBase64(text);
        // decodeBase64 returns null for text that is not Base64; this is reported as a checked
        // crypto exception like other bad input.
        if (bytes == null) {
            throw new IllegalBlockSizeException("not Base64");
        }
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes.toByteArray()), StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec takes the first 8 key bytes and throws InvalidKeyException for fewer; the IV
        // must be exactly 8 bytes, so a longer key fails with InvalidAlgorithmParameterException.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(keyBytes));
        return cipher;
    }
}
