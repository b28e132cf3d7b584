/*
 * Holds a single static integer resource identifier named androidx_startup.
 */
package app.res;

public abstract class StartupResources {
  public static final int androidx_startup = 2132017238;
}
