/*
 * Singleton event implementing MembershipEvent. Every instance of the class compares equal, the
 * hash is a fixed constant, and toString prints a label that differs from the class name.
 */
package app.map.state;

public final class ShowNudgeEvent implements MembershipEvent {

    public static final ShowNudgeEvent INSTANCE = new ShowNudgeEvent();

    private ShowNudgeEvent() {
    }

    @Override public boolean equals(Object other) { return other instanceof ShowNudgeEvent; }
    @Override public int hashCode() { return -954307883; }
    @Override public String toString() { return "ShowAppStartPendingAgreements"; }
}
