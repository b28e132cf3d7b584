/*
 * Singleton route object. The private constructor keeps INSTANCE the only instance, and equals and
 * hashCode depend only on the type, never on state.
 */
package app.documents;

public final class OpenCarDetailsIntro implements NecessaryDocumentsRoute {
  public static final OpenCarDetailsIntro INSTANCE = new OpenCarDetailsIntro();

  private OpenCarDetailsIntro() {
  }

  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof OpenCarDetailsIntro)) return false;
    return true;
  }

  public int hashCode() {
    return -861168892;
  }

  public String toString() {
    return "OpenCarDetailsIntro";
  }
}
