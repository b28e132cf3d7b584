package app.image.signature;

import M3.e_2;

import java.security.MessageDigest;

/**
 * Contributes nothing to the digest.
 */
public final class EmptySignature implements e_2 {
    /**
     * equals is not overridden, so equality is identity, and all callers share this one instance.
     */
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void b(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
