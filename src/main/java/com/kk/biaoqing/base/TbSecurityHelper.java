/*
 * Fixes the request key over SecurityHelper's DES and adds an MD5 digest for signing.
 */
package com.kk.biaoqing.base;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;

import okio.ByteString;

/**
 * Encrypts and signs the key/sign payloads of BaseApi (build* methods).
 */
public class TbSecurityHelper {

    @Inject
    public TbSecurityHelper() {
    }

    public String encrypt(String text) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A new SecurityHelper per call; it has no fields, so this behaves like an injected one.
        return new SecurityHelper().encrypt(text, "YOUR_KEY");
    }

    /** MD5 of the text, as lower-case hex. */
    public String sign(String text) throws NoSuchAlgorithmException {
        // The 16-byte digest becomes 32 lower-case hex characters; UTF-8 encoding makes non-ASCII
        // text sign the same on any device.
        return ByteString.of(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))).hex();
    }
}
