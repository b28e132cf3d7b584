/*
 * Value-style TorroNoEvent for one carId; instances built with the same id are interchangeable in
 * sets and maps.
 */
package app.torlaro;

public final class NavigateToSelnoNor implements TorroNoEvent {

    private final int carId;

    public NavigateToSelnoNor(int carId) {
        this.carId = carId;
    }

    public final int getCarId() {
        return carId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Subclasses cannot exist because the class is final, so instanceof matches exactly this
        // type.
        if (!(obj instanceof NavigateToSelnoNor)) return false;

        NavigateToSelnoNor that = (NavigateToSelnoNor) obj;
        return carId == that.carId;
    }

    @Override
    public int hashCode() {
        // Equals the carId itself, e.g. 3 for car 3.
        return Integer.hashCode(carId);
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @Override
    public String toString() {
        return "NavigateToSelnoNor(carId=" + carId + ")";
    }
}
