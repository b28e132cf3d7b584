/*
 * Declares the typed view fields and the view-model slot for the settings_fragment data-binding
 * layout and leaves the binding logic to a concrete subclass. The static inflate methods go
 * through ViewDataBinding.inflateInternal with no parent and no attachment. That call creates the
 * concrete binding for this layout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsViewModel;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final LinearLayout rowFirst;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout rowSecond;

  @NonNull
  public final LinearLayout rowThird;

  /**
   * Protected so the subclass can read it when it updates views and handles clicks; it may be
   * null.
   */
  protected SettingsViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to allocate for the
   * subclass's observed data.
   */
  protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, FrameLayout contentFrame, ProgressBar progressBar,
      LinearLayout listContainer, LinearLayout rowFirst, TextView titleText,
      LinearLayout rowSecond, LinearLayout rowThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.contentFrame = contentFrame;
    this.progressBar = progressBar;
    this.listContainer = listContainer;
    this.rowFirst = rowFirst;
    this.titleText = titleText;
    this.rowSecond = rowSecond;
    this.rowThird = rowThird;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Passes component through unchanged; the result is typed as this abstract class, while the
   * object is the subclass built for R.layout.settings_fragment.
   */
  @Nullable
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.settings_fragment, null, false, component);
  }
}
