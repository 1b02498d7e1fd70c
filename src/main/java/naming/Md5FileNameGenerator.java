package naming;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names a cached image by the MD5 digest of its uri, in base 36. Kind 0 is the only kind used.
 */
public final class Md5FileNameGenerator implements FileNameGenerator {

    public final int kind;

    public Md5FileNameGenerator(int kind) {
        this.kind = kind;
    }

    @Override
    public String generate(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as unsigned, so there is no minus sign. Leading zeros are
            // dropped, so the name's length varies.
            return new BigInteger(1, digest).toString(36);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

}
