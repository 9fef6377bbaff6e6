package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SHA-1 digest of a password as 40 lower-case hex digits: the form in which a project keeps
 * the passwords its Get Password panel accepts.
 */
public class ZeroGPasswordDigest
{
    private final String digest;

    public ZeroGPasswordDigest(String password) {
        try {
            StringBuffer hex = new StringBuffer();
            // UTF-8 bytes, so the digest does not depend on the platform's default charset.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(password.getBytes(StandardCharsets.UTF_8))) {
                // Each byte gives two hex digits, high half first: 20 bytes give 40 characters.
                hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            this.digest = hex.toString();
        }
        catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getDigest() {
        return this.digest;
    }
}
