/*
 * Singleton route object. The private constructor keeps INSTANCE the only instance, and equals and
 * hashCode depend only on the type.
 */
package app.documents;

public final class NavigateBack implements NecessaryDocumentsRoute {
  public static final NavigateBack INSTANCE = new NavigateBack();

  private NavigateBack() {
  }

  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof NavigateBack)) return false;
    return true;
  }

  public int hashCode() {
    return -1494251384;
  }

  public String toString() {
    return "NavigateBack";
  }
}
