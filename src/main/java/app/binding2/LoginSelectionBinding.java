/*
 * Declares the data-binding base for the login selection screen: a compose view, three buttons, a
 * logo image and a button container, plus a LoginSelectionViewModel slot that subclasses fill
 * through setViewModel. Both inflate overloads inflate the login_selection layout with no parent
 * and without attaching it, so the caller must add the root to a container itself; the
 * one-argument form uses a null binding component.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionViewModel;
import lt.selnenex.spark.view.SparkButton;

public abstract class LoginSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final SparkButton primaryButton;

  @NonNull
  public final SparkButton secondaryButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final SparkButton tertiaryButton;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Holds the view model that the Impl subclass reads each time a click arrives; it stays null
   * until setViewModel runs.
   */
  protected LoginSelectionViewModel viewModel;

  protected LoginSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, SparkButton primaryButton, SparkButton secondaryButton,
      ImageView logoImage, SparkButton tertiaryButton, LinearLayout buttonContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.logoImage = logoImage;
    this.tertiaryButton = tertiaryButton;
    this.buttonContainer = buttonContainer;
  }

  /**
   * Implementations store the model and request a rebind; the parameter may be null.
   */
  public abstract void setViewModel(@Nullable LoginSelectionViewModel viewModel);

  @NonNull
  public static LoginSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return LoginSelectionBinding.inflate(inflater, null);
  }

  @NonNull
  public static LoginSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.login_selection, null, false,
        _bindingComponent);
  }
}
