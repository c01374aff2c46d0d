/*
 * Password-based encryption that turns strings into Base64 ciphertext and back, using a key
 * derived from the password and the caller-supplied salt. Construction failures are swallowed and
 * leave the fields null; after that, every call falls into its own catch and returns the input
 * unchanged. Each call re-initializes the one shared cipher in its mode, so calls on one instance
 * must not overlap across threads.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Cipher for password-based encryption
 */
public final class PbeCipher {

    private Cipher cipher;
    private Key key;
    private PBEParameterSpec paramSpec;

    /**
     * construct a password-based encryption (PBE) cipher using the supplied password and salt
     */
    public PbeCipher(String password, byte[] salt) {
        try {
            // Text encrypted with one password and salt decrypts only with the same pair.
            key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(password.toCharArray()));
            paramSpec = new PBEParameterSpec(salt, 1);
            cipher = Cipher.getInstance("PBEWithMD5AndDES/CBC/PKCS5Padding");
            cipher = Cipher.getInstance("PBEWithMD5AndDES");
        } catch (Exception e) {
        }
    }

    private String encryptBytes(byte[] raw) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            return Base64Codec.encode(cipher.doFinal(raw));
        } catch (Exception e) {
            // On any failure the plaintext bytes are returned as a string, so callers can't tell
            // the output from real ciphertext.
            return new String(raw);
        }
    }

    /**
     * @brief encrypt the content using password-based encryption
     * @return encrypted string or original one if there's some error
     */
    public final String encrypt(String s) {
        try {
            return encryptBytes(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return s;
        }
    }

    /**
     * @brief decrypt the encrypted content using password-based decryption
     * @return decrypted string or original one if there's some error
     */
    public final String decrypt(String s) {
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
            // Expects Base64 text from encrypt; malformed input or a wrong key returns s
            // unchanged.
            return new String(cipher.doFinal(Base64Codec.decode(s)), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
