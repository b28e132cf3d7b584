/*
 * Feature switch whose isEnabled check returns true unconditionally.
 */
package app.ixtazo;

public abstract class ElvoTorFlagKt {

  public static boolean isEnabled() {
    return true;
  }
}
