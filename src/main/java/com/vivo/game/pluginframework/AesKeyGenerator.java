/*
 * Creates a random AES key of the requested length and returns it as a String built from the bytes
 * that SecurityCryptor.nativeBase64Encrypt returns for the raw key.
 */
package com.vivo.game.pluginframework;

import com.vivo.security.jni.SecurityCryptor;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AesKeyGenerator {

    public static String generateBase64AesKey(int keyLength) throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        SecureRandom secureRandom = new SecureRandom();
        // keyLength is in bits: AES accepts 128, 192 or 256, and any other size makes init throw
        // InvalidParameterException.
        keyGenerator.init(keyLength, secureRandom);
        SecretKey secretKey = keyGenerator.generateKey();
        byte[] base64Encrypt = SecurityCryptor.nativeBase64Encrypt(secretKey.getEncoded());
        return new String(base64Encrypt);
    }
}
