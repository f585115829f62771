/*
 * Creates a fresh AES key of keySize bits from a new SecureRandom, passes its raw bytes to
 * SecurityCryptor.nativeBase64Encrypt and returns that output as a String in the platform default
 * charset; a size AES does not support makes KeyGenerator.init throw.
 */
package com.vivo.game.plugin;

import com.vivo.security.jni.SecurityCryptor;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AesKeyGenerator {

    public static String generateBase64Key(int keySize) throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(keySize, new SecureRandom());
        SecretKey secretKey = keyGenerator.generateKey();
        byte[] output = SecurityCryptor.nativeBase64Encrypt(secretKey.getEncoded());
        return new String(output);
    }
}
