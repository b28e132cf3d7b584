/*
 * Declares the typed view holder for the company invoice form layout. Its public final fields hold
 * sixteen views handed in by a subclass constructor, and mPresenter holds the view model that the
 * subclass binds to them. setPresenter is abstract, so wiring the model to the views is left to
 * the subclass. The static inflate methods create the layout through the data-binding library,
 * which chooses the concrete subclass; the view is inflated without a parent and is not attached.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.companyinvoice.presentation.CompanyInvoiceViewModel;
import lt.selnenex.spark.view.SparkBorderEditText;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.SparkSpinner;

public abstract class CompanyInvoiceFormBinding extends ViewDataBinding {
  @NonNull
  public final SparkBorderEditText nameInput;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final SparkBorderEditText addressInput;

  @NonNull
  public final SparkBorderEditText phoneInput;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final FrameLayout secondContainer;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final SparkSpinner spinner;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SparkButton saveButton;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SparkBorderEditText noteInput;

  /**
   * Null until setPresenter is called. The subclass reads it when binding and when forwarding view
   * events, and skips forwarding while it is null.
   */
  protected CompanyInvoiceViewModel mPresenter;

  /**
   * _localFieldCount goes to the base class, which sizes its table of observed fields from it. The
   * view arguments are stored exactly as given.
   */
  protected CompanyInvoiceFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SparkBorderEditText nameInput, RecyclerView itemList, FrameLayout listContainer,
      SparkBorderEditText addressInput, SparkBorderEditText phoneInput, RecyclerView secondList,
      FrameLayout secondContainer, ComposeView composeView, SparkSpinner spinner,
      ConstraintLayout contentLayout, FrameLayout footer, NestedScrollView scrollView,
      SparkButton saveButton, FrameLayout buttonContainer, ConstraintLayout rootLayout,
      SparkBorderEditText noteInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameInput = nameInput;
    this.itemList = itemList;
    this.listContainer = listContainer;
    this.addressInput = addressInput;
    this.phoneInput = phoneInput;
    this.secondList = secondList;
    this.secondContainer = secondContainer;
    this.composeView = composeView;
    this.spinner = spinner;
    this.contentLayout = contentLayout;
    this.footer = footer;
    this.scrollView = scrollView;
    this.saveButton = saveButton;
    this.buttonContainer = buttonContainer;
    this.rootLayout = rootLayout;
    this.noteInput = noteInput;
  }

  /**
   * Implementations store the model and schedule a rebind. Null is accepted, and the next bind
   * then uses default values.
   */
  public abstract void setPresenter(@Nullable CompanyInvoiceViewModel presenter);

  @NonNull
  public static CompanyInvoiceFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null component, so the library's default binding component is used.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static CompanyInvoiceFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives the root no parent layout params, so the caller
    // must attach the returned binding's root itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.company_invoice_form, null, false, component);
  }
}
