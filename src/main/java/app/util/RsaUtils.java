package app.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    /**
     * Encrypt your message with RSA
     * @param tokenSource your message to be encrypt
     * @return result bytes
     * @throws Exception if encrypt failed
     */
    public static byte[] encrypt(byte[] tokenSource) throws Exception {
        // Needs storeRsaPublicKey to have run first; with no stored key, readKey returns null and
        // parsing throws.
        final PublicKey publicKey = parsePublicKey(readKey("com.elnetia.rsakey"));
        // PKCS#1 v1.5 padding caps input at the key size in bytes minus 11, e.g. 117 bytes for a
        // 1024-bit key; longer input makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(tokenSource);
    }

    /**
     * Parses the bundled RSA public key and stores it in preferences.
     */
    public static void storeRsaPublicKey() {
        //noinspection TryWithIdenticalCatches
        try {
            final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDCB9by2z+gPHVFt+c9l1UPMO9cMBnEul8wP+ex0gWcIu696KjL2HMQ6R+E9+z2l9Nl39t61VIrb7GF6jMoHPRW7YRTIKLlnLr1B7F0FVSkePfCHgaZYBiiDwCwuv/GWu6zs2GT9pkrDyQM6EvOO8B6QYfVulxVQ4hKa2JKqwUHzwIDAQAB";

            byte[] publicKeyData = Base64.decode(publicKey, Base64.NO_WRAP);

            // Parsing before storing checks the literal is a valid X.509 public key; on failure
            // nothing is written and the error is only printed.
            RSAPublicKey pub = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(publicKeyData));

            // Stored in the same Base64 NO_WRAP form that parsePublicKey decodes.
            final String left = Base64.encodeToString(pub.getEncoded(), Base64.NO_WRAP);
            writeKey("com.elnetia.rsakey", left);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse rsa public key string to PublicKey object
     *
     * @param rsaPublicKey rsa public key string
     * @return parsed {@link PublicKey}
     * @throws Exception if parse failed
     */
    public static PublicKey parsePublicKey(String rsaPublicKey) throws Exception {
        final byte[] decode = Base64.decode(rsaPublicKey, Base64.NO_WRAP);

        X509EncodedKeySpec spec = new X509EncodedKeySpec(decode);

        KeyFactory factory = KeyFactory.getInstance("RSA");
        final PublicKey publicKey = factory.generatePublic(spec);

        return publicKey;
    }

    public static String readKey(String keyName) {
        // Returns null when the key has never been written.
        return SharedPrefs.getString("com.elnetia.key", keyName, null);
    }

    public static void writeKey(String keyName, String content){
        SharedPrefs.putString("com.elnetia.key", keyName, content);
    }
}
