/*
 * Marker interface with no members; implementing event classes share this supertype.
 */
package app.map.state;

public interface MembershipEvent {
}
