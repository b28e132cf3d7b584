/*
 * Holds one constant, seven squared, computed with Math.pow and cast to int.
 */
package app.gesture;

public interface GestureConstants {

  int SEVEN_SQUARED = (int) Math.pow(7, 2.0);
}
