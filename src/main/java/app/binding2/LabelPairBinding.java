/*
 * Declares the data-binding base for a two-label layout whose content comes from a
 * RideInfoViewItem; the Impl subclass fills in the labels and the view model. Both inflate
 * overloads inflate the label_pair layout through ViewDataBinding.inflateInternal, and the shorter
 * one passes a null binding component.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import lt.selnenex.spark.R;
import rideinfo.RideInfoViewItem;

public abstract class LabelPairBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelText1;

  @NonNull
  public final TextView labelText2;

  /**
   * Read by the Impl subclass when bindings run; it stays null until a view model is set.
   */
  protected RideInfoViewItem viewModel;

  protected LabelPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelText1, TextView labelText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
  }

  @NonNull
  public static LabelPairBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return LabelPairBinding.inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static LabelPairBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // attachToRoot is passed straight through, so the caller decides whether the inflated root is
    // added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.label_pair, root, attachToRoot,
        _bindingComponent);
  }
}
