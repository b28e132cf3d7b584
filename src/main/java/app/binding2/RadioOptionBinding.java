/*
 * Declares the holder for a radio option row. A subclass constructor supplies three public views,
 * an icon, a radio button and a label, and mOption holds the PaymentDetails that the subclass
 * binds to them. The static inflate methods create the layout through the data-binding library,
 * which chooses the concrete subclass.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.selnenex.spark.R;
import payment.PaymentDetails;

public abstract class RadioOptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView labelView;

  protected PaymentDetails mOption;

  /**
   * Views are stored as passed. The field annotations promise non-null values, so subclasses must
   * supply all three.
   */
  protected RadioOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, RadioButton radioButton, TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.radioButton = radioButton;
    this.labelView = labelView;
  }

  @NonNull
  public static RadioOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static RadioOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params and may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.radio_option, root, attachToRoot, component);
  }
}
