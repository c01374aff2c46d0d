/*
 * A key parsed by parsePublicKey goes into createCipher, and the cipher into crypt or cryptBlock.
 * A missing key gives a null cipher, and the failure shows only when crypt is called.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the licence server's messages: requests are encrypted and replies decrypted with the
 * server's public key, in blocks.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /** The key as base64 X.509 text; null when the text holds no key. */
    public static PublicKey parsePublicKey(String base64) {
        // Surrounding whitespace is trimmed first; a null text, bad base64 or a non-RSA key all
        // end in null.
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Codec.decode(base64.trim())));
        } catch (Exception e) {
            return null;
        }
    }

    /** An RSA cipher in the given mode, or null without a key. */
    public static Cipher createCipher(PublicKey key, int mode) {
        if (key == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            return cipher;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] crypt(Cipher cipher, byte[] data) throws Exception {
        return cryptBlock(cipher, data, 0, data.length);
    }

    public static byte[] cryptBlock(Cipher cipher, byte[] data, int offset, int length) throws Exception {
        if (cipher == null) throw new IllegalStateException("No licence server key");
        // The length is cut to the bytes left after offset: with 300 bytes, offset 256 and length
        // 256, 44 bytes are processed.
        return cipher.doFinal(data, offset, Math.min(length, data.length - offset));
    }
}
