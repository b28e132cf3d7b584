/*
 * Binds a LongTermOfferItem to an offer card. setItemData stores the item and marks it dirty, and
 * the following rebind runs executeBindings, which copies four strings from the item into four
 * TextViews. A single dirtyFlags word, guarded by the binding's own lock, records what changed
 * between a set and the next rebind.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.pricing.LongTermOfferItem;
import lt.selnenex.spark.R;
import lt.selnenex.spark.view.GradientTextView;
import lt.selnenex.spark.view.SparkButton;

public class ContentBindingImpl extends ContentBindingBase {
  /**
   * Lists views that have ids but no binding expression; each value is the view's slot in the
   * bindings array, so badgeForeground lands at 5 and actionButton at 6.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.badgeForeground, 5);
    sViewsWithIds.put(R.id.actionButton, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Value 1 means the item changed and value 2 means a full refresh; starting at -1 sets every
   * bit, so the first pass binds everything.
   */
  private long dirtyFlags = -1L;

  public ContentBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
    // Seven slots: 0 is the root, 1 to 4 are the views with expressions, and 5 and 6 come from
    // sViewsWithIds.
    this(component, root,
        ViewDataBinding.mapBindings(component, root, 7, null, sViewsWithIds));
  }

  private ContentBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0, (GradientTextView) bindings[2], (TextView) bindings[4], (FrameLayout) bindings[5], (TextView) bindings[3], (SparkButton) bindings[6], (TextView) bindings[1]);
    this.titleView.setTag(null);
    this.subtitleText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.priceText.setTag(null);
    this.captionText.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs; a value of 2 alone still passes the 0x3 mask in executeBindings.
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable id 1 is the item; any other id returns false, so the caller knows the value was not
    // taken.
    if (1 == variableId) {
      this.setItemData((LongTermOfferItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    // No observable fields are registered, so no change is ever handled here.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  public void setItemData(@Nullable LongTermOfferItem item) {
    this.mData = item;
    synchronized (this) {
      // Set under the same lock executeBindings uses to copy and clear the flags, so a change made
      // during a rebind is kept for the next pass.
      dirtyFlags |= 1;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    String itemTitle = null;
    String itemDiscount = null;
    String itemPrice = null;
    String itemFreeKm = null;
    synchronized (this) {
      // Copies and clears the flags before reading mData, so an item set after this point raises
      // the flags again and gets its own pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    LongTermOfferItem item = this.mData;
    if ((dirtyFlags & 0x3L) != 0) {

      // With a null item, all four strings stay null and are passed on as null.
      if (item != null) {
        // read item.getTitle()
        itemTitle = item.getTitle();
        // read item.getDiscount()
        itemDiscount = item.getDiscount();
        // read item.getPrice()
        itemPrice = item.getPrice();
        // read item.getFreeKm()
        itemFreeKm = item.getFreeKm();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // titleView shows the discount, subtitleText the price, priceText the getFreeKm() value and
      // captionText the title.
      TextViewBindingAdapter.setText(this.titleView, itemDiscount);
      TextViewBindingAdapter.setText(this.subtitleText, itemPrice);
      TextViewBindingAdapter.setText(this.priceText, itemFreeKm);
      TextViewBindingAdapter.setText(this.captionText, itemTitle);
    }
  }
}
