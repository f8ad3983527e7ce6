/*
 * A cache key whose identity is a single non-null string. Equality, hashing and the disk cache
 * digest are all derived from that string alone.
 */
package com.bumptech.glide.signature;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class StringSignature implements Key {
    private final String signature;

    /**
     * The null check up front lets equals, hashCode and updateDiskCacheKey dereference the field
     * without further checks.
     */
    public StringSignature(String signature) {
        if (signature == null) {
            throw new NullPointerException("Signature cannot be null!");
        }
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() means a subclass instance never equals a StringSignature, even when
        // the strings match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StringSignature that = (StringSignature) o;
        return this.signature.equals(that.signature);
    }

    @Override
    public int hashCode() {
        return this.signature.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // The UTF-8 bytes of the string are fed to the digest, so equal strings give the same disk
        // cache key contribution.
        messageDigest.update(this.signature.getBytes("UTF-8"));
    }

    @Override
    public String toString() {
        return "StringSignature{signature='" + this.signature + '\'' + '}';
    }
}
