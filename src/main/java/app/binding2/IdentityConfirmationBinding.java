/*
 * Abstract data-binding base for the identity_confirmation layout, exposing the Compose host,
 * title, message and confirm button views. Subclasses implement setPresenter to store the view
 * model in the protected presenter field and schedule a rebind. Both inflate overloads inflate
 * without a parent, so the caller must attach the returned root itself.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationViewModel;
import lt.selnenex.spark.view.SparkButton;

public abstract class IdentityConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final SparkButton confirmButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * titleText and messageText are both TextViews, so a subclass that passes them in the wrong
   * order compiles but binds the message into the title view.
   */
  protected IdentityConfirmationBinding(@Nullable Object bindingComponent,
      @NonNull View root, int localFieldCount, @NonNull ComposeView composeView,
      @NonNull TextView titleText, @NonNull TextView messageText,
      @NonNull SparkButton confirmButton) {
    super(bindingComponent, root, localFieldCount);
    this.composeView = composeView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.confirmButton = confirmButton;
  }

  /**
   * The layout subclass stores the view model, sets its dirty bit 0x2 and requests a rebind.
   */
  public abstract void setPresenter(@Nullable LoginIdentityConfirmationViewModel presenter);

  @NonNull
  public static IdentityConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  public static IdentityConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attach=false, so layout params from a parent are not applied and
    // the root is left unattached.
    return (IdentityConfirmationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.identity_confirmation, null, false, component);
  }

  /**
   * Both executeBindings and the click callback read this field at the moment they run.
   */
  @Nullable
  protected LoginIdentityConfirmationViewModel presenter;
}
