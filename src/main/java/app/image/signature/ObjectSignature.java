package app.image.signature;

import M3.e_2;

import h4.k_2;

import java.security.MessageDigest;

/**
 * Signature keyed on a single object.
 */
public final class ObjectSignature implements e_2 {
    private final Object object;

    public ObjectSignature(Object obj) {
        this.object = k_2.d(obj);
    }

    /**
     * Digests toString, so objects with equal strings digest alike even when equals differs.
     */
    @Override
    public void b(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(e_2.a));
    }

    /**
     * Equality and hash follow the wrapped object, not its string form.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ObjectSignature && this.object.equals(((ObjectSignature) obj).object);
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
