/*
 * Abstract data-binding base for the login_native layout. It exposes ten views: a FrameLayout
 * root, a Compose host, a logo, email and password inputs, four SparkButtons and a
 * SparkNotificationView. Subclasses implement setPresenter to store a LoginNativeViewModel in the
 * protected field and rebind. Both inflate overloads inflate without a parent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeViewModel;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.SparkNotificationView;

public abstract class LoginNativeBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final SparkButton forgotButton;

  @NonNull
  public final SparkButton helpButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final SparkButton loginButton;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final SparkButton registerButton;

  @NonNull
  public final SparkNotificationView notificationView;

  /**
   * Views arrive positionally in an order unlike the field order. Four SparkButtons and two
   * EditTexts share types, so a subclass that swaps two of them compiles but wires the wrong view,
   * for example the login button to the register field.
   */
  protected LoginNativeBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, @NonNull FrameLayout frameRoot, @NonNull ComposeView composeView,
      @NonNull SparkButton loginButton, @NonNull ImageView logoImage,
      @NonNull SparkButton registerButton, @NonNull EditText emailInput,
      @NonNull SparkButton forgotButton, @NonNull SparkNotificationView notificationView,
      @NonNull EditText passwordInput, @NonNull SparkButton helpButton) {
    super(bindingComponent, root, localFieldCount);
    this.frameRoot = frameRoot;
    this.composeView = composeView;
    this.loginButton = loginButton;
    this.logoImage = logoImage;
    this.registerButton = registerButton;
    this.emailInput = emailInput;
    this.forgotButton = forgotButton;
    this.notificationView = notificationView;
    this.passwordInput = passwordInput;
    this.helpButton = helpButton;
  }

  /**
   * Subclasses store the view model in the presenter field and schedule a rebind.
   */
  public abstract void setPresenter(@Nullable LoginNativeViewModel presenter);

  @NonNull
  public static LoginNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, so the result matches the two-argument form given
    // that default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  public static LoginNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and attach=false leave the root unattached, so callers add it themselves.
    // The cast throws if the layout's binding class is not a subclass of this type.
    return (LoginNativeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.login_native, null, false, component);
  }

  /**
   * Set only through setPresenter, and may be null.
   */
  @Nullable
  protected LoginNativeViewModel presenter;
}
