/*
 * Encrypts and decrypts bytes with AES in CBC mode with PKCS5 padding, using Base64 keys kept in
 * the "com.elnetia.key" SharedPrefs file under a given name. encrypt puts a fresh random 16-byte
 * IV in front of the ciphertext, and decrypt reads the IV back from those first 16 bytes. A key
 * must be stored under a name, through storeKey or generateAndStoreKey, before encrypt or decrypt
 * can use it.
 */
package app.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesKeyCipher {

    public static String aesKeyName = "com.elnetia.aeskey";
    public static String ursidKeyName = "com.elnetia.ursid";
    public static String customAesKeyName = "com.sportbey.custom.aeskey";

    public static byte[] decrypt(String keyName, byte[] data) throws Exception {
        String keyStr = loadKey(keyName);
        byte[] keyByte = Base64.decode(keyStr, Base64.NO_WRAP);
        SecretKeySpec sKeySpec = new SecretKeySpec(keyByte, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        byte[] ivByte = new byte[16];
        // The input must hold at least the 16-byte IV prefix that encrypt writes.
        System.arraycopy(data, 0, ivByte, 0, 16);
        IvParameterSpec spec = new IvParameterSpec(ivByte);
        cipher.init(Cipher.DECRYPT_MODE, sKeySpec, spec);

        // Only the bytes after the IV prefix are deciphered.
        byte[] decryptDate = cipher.doFinal(data, 16, data.length - 16);

        return decryptDate;
    }

    public static byte[] encrypt(String keyName, byte[] data) throws Exception {
        String keyStr = loadKey(keyName);
        byte[] keyByte = Base64.decode(keyStr, Base64.NO_WRAP);
        SecretKeySpec sKeySpec = new SecretKeySpec(keyByte, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        SecureRandom random = new SecureRandom();
        byte[] ivByte = new byte[16];
        random.nextBytes(ivByte);
        IvParameterSpec spec = new IvParameterSpec(ivByte);
        cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, spec);

        // PKCS5Padding, pad to multiples of 16
        int finalSize = (data.length + 32) & ~15;
        byte[] finalByte = new byte[finalSize];
        System.arraycopy(ivByte, 0, finalByte, 0, 16);

        // The ciphertext is written straight into finalByte, starting just after the IV.
        cipher.doFinal(data, 0, data.length, finalByte, 16);

        return finalByte;
    }

    public static void generateAndStoreKey() throws Exception {
        KeyGenerator gen = KeyGenerator.getInstance("AES");
        // Makes a 128-bit key.
        gen.init(128, new SecureRandom());
        SecretKey key = gen.generateKey();

        byte[] keybytes = key.getEncoded();
        String key_str = Base64.encodeToString(keybytes, Base64.NO_WRAP);

        // The new key always goes under customAesKeyName; keys for other names have to be stored
        // with storeKey.
        storeKey(customAesKeyName, key_str);
    }

    public static String loadKey(String keyName) {
        // Null is passed as the default value for a missing name.
        return SharedPrefs.getString("com.elnetia.key", keyName, null);
    }

    public static void storeKey(String keyName, String key) {
        SharedPrefs.putString("com.elnetia.key", keyName, key);
    }
}
