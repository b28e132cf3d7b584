/*
 * Holds one car id as an immutable action value. Equality and hash depend only on that id, so two
 * actions with the same id are interchangeable.
 */
package app.checkup.eligible;

/** Request to open the host registration flow for the given car. */
public final class HostRegistrationAction implements CarEligibleAction {

    private final int carId;

    public HostRegistrationAction(int carId) {
        this.carId = carId;
    }

    public int getCarId() {
        return carId;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof HostRegistrationAction other && carId == other.carId);
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(carId);
    }

    @Override
    public String toString() {
        // The printed label differs from the class name, so log searches need this text.
        return "NavigateToHostRegistrationFlow(carId=" + carId + ")";
    }
}
