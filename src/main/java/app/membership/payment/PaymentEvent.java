/*
 * Marker interface with no methods; GeneralError is one of its implementations.
 */
package app.membership.payment;

public interface PaymentEvent {
}
