/*
 * Wraps a non-null object as a Glide key: its toString bytes feed the disk-cache digest, while
 * equals and hashCode go to the wrapped object.
 */
package app.image.signature;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectSignature implements Key {
    private final Object object;

    public ObjectSignature(Object obj) {
        this.object = Preconditions.checkNotNull(obj);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Objects with the same toString text give the same disk-cache bytes even when equals
        // tells them apart.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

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
