/*
 * Immutable result holding a single long expiresIn, with equality, hashing and text all based on
 * that one value.
 */
package usecase;

public final class ResendSmsCodeUseCaseResult {

    private final long expiresIn;

    public ResendSmsCodeUseCaseResult(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public final long getExpiresIn() {
        return expiresIn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResendSmsCodeUseCaseResult)) return false;

        ResendSmsCodeUseCaseResult that = (ResendSmsCodeUseCaseResult) o;

        // Compares only expiresIn, e.g. two results holding 60 are equal.
        return (expiresIn == that.expiresIn);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit value into an int, so equal results always hash alike.
        return Long.hashCode(expiresIn);
    }

    @Override
    public String toString() {
        return "ResendSmsCodeUseCaseResult(expiresIn=" + expiresIn + ")";
    }
}
