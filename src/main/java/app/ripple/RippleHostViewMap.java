/*
 * Two-way map between ripple clients and host views, so either side can be looked up. putHostView
 * writes both directions. removeHostView uses the client to find the view, then drops both
 * entries.
 */
package app.ripple;

import androidx.compose.material.ripple.RippleHostView;

import java.util.LinkedHashMap;
import java.util.Map;

final class RippleHostViewMap {
  private final Map viewByClient = new LinkedHashMap();

  private final Map clientByView = new LinkedHashMap();

  public final RippleHostView getHostView(RippleClient rippleClient) {
    return (RippleHostView)this.viewByClient.get(rippleClient);
  }

  public final RippleClient getClient(RippleHostView view) {
    return (RippleClient)this.clientByView.get(view);
  }

  public final void removeHostView(RippleClient rippleClient) {
    // The view is looked up first because the reverse entry is keyed by the view.
    RippleHostView removedView = (RippleHostView)this.viewByClient.get(rippleClient);
    if (removedView != null) {
      this.clientByView.remove(removedView);
    }

    this.viewByClient.remove(rippleClient);
  }

  public final void putHostView(RippleClient rippleClient, RippleHostView view) {
    this.viewByClient.put(rippleClient, view);
    this.clientByView.put(view, rippleClient);
  }
}
