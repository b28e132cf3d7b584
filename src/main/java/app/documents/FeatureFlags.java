/*
 * Fixed switch: isEnabled takes no input and always returns true.
 */
package app.documents;

public abstract class FeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
