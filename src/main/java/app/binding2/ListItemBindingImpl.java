/*
 * Concrete binding for the suggestion list item: setItem stores an AddressSuggestion, marks it
 * dirty and schedules a rebind, and executeBindings copies the item's display text into the label.
 * dirtyFlags uses two bits, 1 for a new item and 2 for full invalidation, and either one triggers
 * the text update. No fields are observed, so only setItem or invalidateAll refreshes the label.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import suggestions.AddressSuggestion;

public class ListItemBindingImpl extends ListItemBinding {
  /**
   * Null, so mapBindings gets no id-to-slot map and fills both slots from the layout's binding
   * tags.
   */
  @Nullable
  private static final SparseIntArray bindingIds = null;

  @NonNull
  private final FrameLayout container;

  @NonNull
  private final TextView label;

  private long dirtyFlags = -1L;

  public ListItemBindingImpl(@NonNull DataBindingComponent componentRef, @NonNull View root) {
    // Two slots: index 0 holds the FrameLayout root and index 1 holds the label.
    this(componentRef, root, ViewDataBinding.mapBindings(componentRef, root, 2, null, bindingIds));
  }

  private ListItemBindingImpl(@NonNull DataBindingComponent componentRef, @NonNull View root,
      @NonNull Object[] objects) {
    super(componentRef, root, 0);
    this.container = (FrameLayout) objects[0];
    this.container.setTag(null);
    this.label = (TextView) objects[1];
    this.label.setTag(null);
    setRootTag(root);
    invalidateAll();
}

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because the constructor registers no observed fields.
    return false;
}

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 1 is accepted; other ids return false.
    if (1 == variableId) {
      setItem((AddressSuggestion) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
}

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets the full-invalidation bit, so the first pass updates the label even when no item has
      // been set.
      dirtyFlags = 2L;
    }
    requestRebind();
}

  public void setItem(@Nullable AddressSuggestion Item) {
    this.mItem = Item;
    synchronized(this) {
      dirtyFlags |= 1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String itemString = null;
    AddressSuggestion item = this.mItem;

    // Example: the flags are 1 after setItem and 2 after invalidateAll. Both 1 & 3 and 2 & 3 are
    // nonzero, so either path refreshes the label.
    if ((dirtyFlags & 3L) != 0L) {
      // read item.displayText
      if (item != null) {
        itemString = item.getDisplayText();
      }
    }

    if ((dirtyFlags & 3L) != 0L) {
      TextViewBindingAdapter.setText(this.label, itemString);
    }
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
}
