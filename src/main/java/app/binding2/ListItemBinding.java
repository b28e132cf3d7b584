/*
 * Declares the holder type for the address suggestion list item. The static inflate methods create
 * the layout through the data-binding library, which picks the concrete subclass, and mItem holds
 * the suggestion that subclass displays. No views are exposed as fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.selnenex.spark.R;
import suggestions.AddressSuggestion;

public abstract class ListItemBinding extends ViewDataBinding {
  // variables
  protected AddressSuggestion mItem;

  /**
   * _localFieldCount is passed through unchanged; ListItemBindingImpl passes 0 because it observes
   * no fields.
   */
  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and when attachToRoot is true it is also the parent the view is
    // added to.
    return ViewDataBinding.inflateInternal(inflater, R.layout.list_item, root, attachToRoot, component);
  }
}
