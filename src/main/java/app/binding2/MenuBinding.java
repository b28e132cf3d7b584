/*
 * Abstract data-binding holder for R.layout.menu, with a ComposeView, a RecyclerView and a
 * MenuViewModel presenter. The static inflate methods create it from the layout, and the subclass
 * does the binding work.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.menu.main.presentation.MenuViewModel;

public abstract class MenuBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Written by setPresenter in the subclass and read both when binding and, in MenuBindingImpl, at
   * click time; it may be null.
   */
  protected MenuViewModel mPresenter;

  protected MenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, RecyclerView itemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.itemList = itemList;
  }

  public abstract void setPresenter(@Nullable MenuViewModel presenter);

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflateWithComponent(inflater, null);
  }

  @NonNull
  public static MenuBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself; the cast throws ClassCastException if the layout yields another binding
    // type.
    return (MenuBinding) ViewDataBinding.inflateInternal(inflater, R.layout.menu, null, false, component);
  }
}
