/*
 * Pools RippleHostView children for ripple clients, capped at five views. obtainRippleHost returns
 * a client's current view, or else a freed view, or else the view at nextIndex taken from its old
 * client, or else a new view. recycleRipple frees a client's view for reuse. RippleHostViewMap
 * keeps the two-way link between clients and views.
 */
package app.ripple;

import android.content.Context;
import android.view.ViewGroup;

import androidx.compose.material.ripple.RippleHostView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.compose.ui.R;

public final class RippleHostContainer extends ViewGroup {
  /**
   * Cap on pooled views. Once five exist, views are taken from other clients in turn instead of
   * being created.
   */
  private final int maxPoolSize = 5;

  /**
   * Every view ever added, in creation order; nextIndex points into this list.
   */
  private final List hostViews = new ArrayList();

  /**
   * Views with no current client, handed out last-in first-out.
   */
  private final List availableViews = new ArrayList();

  private final RippleHostViewMap viewMap = new RippleHostViewMap();

  /**
   * Starts at 1 because the constructor already made view 0 and put it in the free list.
   */
  private int nextIndex;

  public RippleHostContainer(Context context) {
    super(context);
    this.setClipChildren(false);

    RippleHostView hostView = new RippleHostView(context);
    this.addView(hostView);
    this.hostViews.add(hostView);
    this.availableViews.add(hostView);
    this.nextIndex = 1;
    this.setTag(R.id.hide_in_inspector_tag, true);
  }

  /**
   * Empty override, so the addView calls made while pooling do not pass a layout request up the
   * hierarchy.
   */
  public void requestLayout() {
  }

  protected void onLayout(boolean changed, int leftVal, int topVal, int rightVal, int bottomVal) {
  }

  /**
   * Always measures as 0 by 0 and never lays out its children.
   */
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    this.setMeasuredDimension(0, 0);
  }

  /**
   * The client is disposed even when it holds no view; only a mapped view is reset and returned to
   * the free list.
   */
  public final void recycleRipple(RippleClient rippleClient) {
    rippleClient.dispose();
    RippleHostView rippleHostView = this.viewMap.getHostView(rippleClient);
    if (rippleHostView != null) {
      rippleHostView.disposeRipple();
      this.viewMap.removeHostView(rippleClient);
      this.availableViews.add(rippleHostView);
    }
  }

  public final RippleHostView obtainRippleHost(RippleClient rippleClient) {
    Object result = this.viewMap.getHostView(rippleClient);
    if (result == null) {
      // The free list is checked before any view is created or taken from another client.
      result = CollectionsKt.removeLastOrNull(this.availableViews);
      if (result == null) {
        // Example: with only view 0, nextIndex 1 is past the last index, so a new view is made.
        // After five views exist, nextIndex wraps to 0, and view 0 is taken and its old client
        // disposed.
        if (this.nextIndex <= CollectionsKt.getLastIndex(this.hostViews)) {
          result = this.hostViews.get(this.nextIndex);
          RippleClient removedClient = this.viewMap.getClient((RippleHostView)result);
          if (removedClient != null) {
            removedClient.dispose();
            this.viewMap.removeHostView(removedClient);
            ((RippleHostView)result).disposeRipple();
          }
        } else {
          result = new RippleHostView(this.getContext());
          this.addView((RippleHostView)result);
          this.hostViews.add(result);
        }

        // nextIndex cycles up to 4 and then back to 0, so reuse goes round all five views.
        if (this.nextIndex < this.maxPoolSize - 1) {
          ++this.nextIndex;
        } else {
          this.nextIndex = 0;
        }
      }

      this.viewMap.putHostView(rippleClient, (RippleHostView)result);
    }

    return (RippleHostView)result;
  }
}
