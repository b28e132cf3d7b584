/*
 * Abstract data-binding holder for an offer card, with six view references plus the bound item.
 * ContentBindingImpl maps layout slots to these fields and writes item text into four of them.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.pricing.LongTermOfferItem;
import lt.selnenex.spark.view.GradientTextView;
import lt.selnenex.spark.view.SparkButton;

public abstract class ContentBindingBase extends ViewDataBinding {
  @NonNull
  public final GradientTextView titleView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final SparkButton actionButton;

  @NonNull
  public final TextView captionText;

  /**
   * The bound item, which may be null; setItemData in the subclass writes it and executeBindings
   * reads it.
   */
  protected LongTermOfferItem mData;

  protected ContentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      GradientTextView titleView, TextView subtitleText, FrameLayout badgeFrame, TextView priceText,
      SparkButton actionButton, TextView captionText) {
    // The count passed up is how many observable fields the binding tracks; ContentBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleText = subtitleText;
    this.badgeFrame = badgeFrame;
    this.priceText = priceText;
    this.actionButton = actionButton;
    this.captionText = captionText;
  }
}
