/*
 * Immutable event that carries one int car id and behaves as a value, so two events built with the
 * same carId compare equal and share a hash code.
 */
package app.torlaro;

public final class NavigateToCarDetailsForm implements TorroNoEvent {
    private final int carId;

    public NavigateToCarDetailsForm(int carId) {
        this.carId = carId;
    }

    public final int getCarId() {
        return carId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NavigateToCarDetailsForm)) return false;

        NavigateToCarDetailsForm that = (NavigateToCarDetailsForm) obj;
        return carId == that.carId;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns carId itself, so an event for car 42 hashes to 42, which keeps
        // it consistent with equals.
        return Integer.hashCode(carId);
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @Override
    public String toString() {
        return "NavigateToCarDetailsForm(carId=" + carId + ")";
    }
}
