// Stand-in for the app's backend: the digests it checks passwords with and the random tokens it issues.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Lower-case hex digests of UTF-8 text, the same ones the app builds: encryptPassword is SHA-256,
 * hash is SHA-512, md5 is MD5.
 */
public final class Crypto {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {
    }

    public static String md5(String text) {
        return digest("MD5", text);
    }

    /**
     * The form a password is stored in (the app's encryptPassword).
     */
    public static String sha256(String text) {
        return digest("SHA-256", text);
    }

    /**
     * The app's hash.
     */
    public static String sha512(String text) {
        return digest("SHA-512", text);
    }

    /**
     * Random lower-case hex text of the given number of bytes.
     */
    public static String randomHex(int bytes) {
        byte[] buffer = new byte[bytes];
        RANDOM.nextBytes(buffer);
        return hex(buffer);
    }

    private static String digest(String algorithm, String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            return hex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16));
            builder.append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
