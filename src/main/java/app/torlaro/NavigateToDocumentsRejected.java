/*
 * Immutable event that carries one car id, with equality, hashing and text all derived from that
 * single int.
 */
package app.torlaro;

public final class NavigateToDocumentsRejected implements TorroNoEvent {

    private final int carId;

    public NavigateToDocumentsRejected(int carId) {
        this.carId = carId;
    }

    public final int getCarId() {
        return carId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NavigateToDocumentsRejected)) return false;

        NavigateToDocumentsRejected that = (NavigateToDocumentsRejected) obj;
        // Only carId is compared: events for car 7 and car 7 are equal, while events for 7 and 8
        // are not.
        return carId == that.carId;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(carId);
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @Override
    public String toString() {
        // For car 7 this yields NavigateToDocumentsRejected(carId=7).
        return "NavigateToDocumentsRejected(carId=" + carId + ")";
    }
}
