/*
 * Immutable TorroNoEvent holding a single carId, compared by value rather than identity.
 */
package app.torlaro;

public final class NavigateToCarIxvaRix implements TorroNoEvent {

    private final int carId;

    public NavigateToCarIxvaRix(int carId) {
        this.carId = carId;
    }

    public final int getCarId() {
        return carId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(obj instanceof NavigateToCarIxvaRix)) return false;

        NavigateToCarIxvaRix that = (NavigateToCarIxvaRix) obj;
        return carId == that.carId;
    }

    @Override
    public int hashCode() {
        // The hash is the carId value itself, e.g. 15 for car 15, so equal events always hash
        // alike.
        return Integer.hashCode(carId);
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @Override
    public String toString() {
        return "NavigateToCarIxvaRix(carId=" + carId + ")";
    }
}
