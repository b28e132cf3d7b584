package app.ripple;

/**
 * Holds a ripple host view handed out by [RippleHostContainer].
 */
public interface RippleClient {
  /**
   * Called when the host view is taken back from this client.
   */
  void dispose();
}
