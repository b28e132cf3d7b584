/*
 * Feature switch whose isEnabled returns true unconditionally.
 */
package app.p2p.revenue;

public abstract class HostingRevenueFlagKt {

  public static boolean isEnabled() {
    return true;
  }
}
