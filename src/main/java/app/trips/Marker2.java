/*
 * Empty interface: implementers inherit no methods, only the type.
 */
package app.trips;

public interface Marker2 {
}
