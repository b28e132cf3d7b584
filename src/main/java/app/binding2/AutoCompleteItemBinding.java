/*
 * Declares the abstract data-binding base for the auto_complete_item layout. Both inflate
 * overloads end in ViewDataBinding.inflateInternal with that layout, and concrete subclasses keep
 * the bound company in the shared protected field.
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
import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany;

public abstract class AutoCompleteItemBinding extends ViewDataBinding {
  @NonNull
  public static AutoCompleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers that have no custom component get the
    // same result as the four-argument form with that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  public static AutoCompleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if the binding created for this layout is not a subclass
    // of this type.
    return (AutoCompleteItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.auto_complete_item, root, attachToRoot, component);
  }

  /**
   * Subclasses read this field when they rebind. A null value stays allowed and ends up as a null
   * name on screen.
   */
  @Nullable
  protected AutoCompleteCompany company;

  protected AutoCompleteItemBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
