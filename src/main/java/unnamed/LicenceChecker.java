/*
 * Derives one AES-128 key and IV from a SHA-256 hash at construction and uses them for every
 * value. encode and decode each build a fresh CBC cipher, and decode checks the name prefix before
 * it returns the value.
 */
package unnamed;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the stored licence values with AES under a key made of the salt, the package name and
 * the device id, so they are bound to this app on this device. The key name goes inside the
 * encrypted text, so a value copied under another key does not decode.
 */
public final class LicenceChecker implements PreferenceEncoder {
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public LicenceChecker(byte[] salt, String packageName, String deviceId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            digest.update(packageName.getBytes("UTF-8"));
            // String.valueOf turns a null device id into the text null, so construction still
            // succeeds.
            digest.update(String.valueOf(deviceId).getBytes("UTF-8"));
            byte[] hash = digest.digest();
            // The 32-byte hash is split: bytes 0 to 15 form the key and bytes 16 to 31 the IV. The
            // same salt, package and device therefore always give the same output for the same
            // name and value.
            key = new SecretKeySpec(hash, 0, 16, "AES");
            iv = new IvParameterSpec(hash, 16, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String encode(String name, String value) {
        try {
            return Base64Codec.encode(cipher(Cipher.ENCRYPT_MODE).doFinal((name + "\n" + value).getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String decode(String name, String encoded) throws Exception {
        // A wrong key or altered text usually fails padding in doFinal and throws. The prefix
        // check catches a decryption that succeeds but belongs to another name.
        String text = new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64Codec.decode(encoded)), "UTF-8");
        if (!text.startsWith(name + "\n")) {
            throw new IllegalArgumentException("Value not stored under " + name);
        }
        // Skips the name and its newline: for name lic, the text lic, newline, yes gives yes.
        return text.substring(name.length() + 1);
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, iv);
        return cipher;
    }
}
