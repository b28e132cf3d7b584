/*
 * Immutable value holding the two flags, isTorroNo and isExclusiveCar, used when resolving a
 * long-term select action. equals compares both flags, and hashCode combines the same two flags,
 * so equal objects always hash equally.
 */
package app.longterm;

public final class ResolveLongTermSelectActionUseCaseParams {

    private final boolean isTorroNo;
    private final boolean isExclusiveCar;

    public ResolveLongTermSelectActionUseCaseParams(boolean isTorroNo, boolean isExclusiveCar) {

        this.isTorroNo = isTorroNo;
        this.isExclusiveCar = isExclusiveCar;
    }

    public final boolean isExclusiveCar() {

        return this.isExclusiveCar;
    }

    public final boolean isTorroNo() {

        return this.isTorroNo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ResolveLongTermSelectActionUseCaseParams)) return false;
        ResolveLongTermSelectActionUseCaseParams other = (ResolveLongTermSelectActionUseCaseParams) obj;
        if (this.isTorroNo != other.isTorroNo) return false;
        return this.isExclusiveCar == other.isExclusiveCar;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to 1231
        // * 31 + 1237 = 39398.
        return Boolean.hashCode(this.isTorroNo) * 31 + Boolean.hashCode(this.isExclusiveCar);
    }

    @Override
    public String toString() {
        return "ResolveLongTermSelectActionUseCaseParams(isTorroNo=" + this.isTorroNo + ", isExclusiveCar=" + this.isExclusiveCar + ")";
    }
}
