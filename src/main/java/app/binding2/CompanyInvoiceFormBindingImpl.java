/*
 * Concrete binding for the company invoice form: it pushes the presenter's CompanyInvoiceState
 * into the views and routes text edits and the save click back to the presenter. Each state change
 * sets a bit in dirtyFlags (presenter set, LiveData emitted, or full invalidation), and
 * requestRebind schedules executeBindings. executeBindings takes and clears the bits under the
 * object lock, then updates only the groups those bits cover. The presenter's LiveData is
 * registered as local field 0, so each emission arrives through onFieldChange and marks the data
 * bit. Listener objects are created once in the constructor and attached only on a full
 * invalidation.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding3.ItemSelectionListener;
import app.binding3.ViewBindingAdapters;
import callback.CallbackListener;
import callback.ClickCallback;
import app.pribenex.FieldState;
import invoicestate.CompanyInvoiceState;
import lt.selnenex.spark.R;
import lt.selnenex.spark.features.companyinvoice.presentation.CompanyInvoiceViewModel;
import lt.selnenex.spark.view.SparkBorderEditText;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.SparkSpinner;
import app.viewmodel.ObservableViewModel;
import app.binding.ViewStateBinder;

public class CompanyInvoiceFormBindingImpl extends CompanyInvoiceFormBinding implements ClickCallback.Listener, CallbackListener.Listener {
  /**
   * Maps the ids of four views to fixed slots 12 to 15 of the array that mapBindings fills. The
   * library fills the remaining slots from the layout's binding tags.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  /**
   * Each watcher carries the id passed to its constructor, and that id selects the branch of
   * onTextChanged that handles its input.
   */
  private final ItemSelectionListener nameWatcher;
  private final ItemSelectionListener noteWatcher;
  private final ItemSelectionListener phoneWatcher;
  private final ItemSelectionListener addressWatcher;

  @NonNull
  private final View.OnClickListener clickCallback;

  /**
   * Bit 0x1 means the presenter's LiveData emitted, 0x2 means a new presenter was set, and 0x4
   * means full invalidation, which also attaches listeners. The field starts as all ones, but the
   * constructor's invalidateAll replaces that with 4.
   */
  private long dirtyFlags = -1L;

  static {
    viewIdMap.put(R.id.composeView, 12);
    viewIdMap.put(R.id.scrollView, 13);
    viewIdMap.put(R.id.contentLayout, 14);
    viewIdMap.put(R.id.footer, 15);
  }

  public CompanyInvoiceFormBindingImpl(@NonNull DataBindingComponent componentRef,
      @NonNull View root) {
    // Sixteen slots cover indices 0 to 15, which the private constructor's casts rely on.
    this(componentRef, root, ViewDataBinding.mapBindings(componentRef, root, 16, null, viewIdMap));
  }

  private CompanyInvoiceFormBindingImpl(@NonNull DataBindingComponent componentRef,
      @NonNull View root, @NonNull Object[] views) {
    // Each cast assumes the view in that slot has the matching type. If a layout change puts a
    // different type in a slot, construction fails here with ClassCastException.
    super(componentRef, root, 1, (SparkBorderEditText) views[5], (RecyclerView) views[7], (FrameLayout) views[6], (SparkBorderEditText) views[3], (SparkBorderEditText) views[2], (RecyclerView) views[9], (FrameLayout) views[8], (ComposeView) views[12], (SparkSpinner) views[1], (ConstraintLayout) views[14], (FrameLayout) views[15], (NestedScrollView) views[13], (SparkButton) views[11], (FrameLayout) views[10], (ConstraintLayout) views[0], (SparkBorderEditText) views[4]);
    // Clears the binding tags read during mapping; setRootTag then records this binding on the
    // root view.
    nameInput.setTag(null);
    itemList.setTag(null);
    listContainer.setTag(null);
    addressInput.setTag(null);
    phoneInput.setTag(null);
    secondList.setTag(null);
    secondContainer.setTag(null);
    spinner.setTag(null);
    saveButton.setTag(null);
    buttonContainer.setTag(null);
    rootLayout.setTag(null);
    noteInput.setTag(null);
    setRootTag(root);
    // listeners
    clickCallback = new ClickCallback(this, 5);
    noteWatcher = new CallbackListener(this, 3);
    phoneWatcher = new CallbackListener(this, 1);
    nameWatcher = new CallbackListener(this, 4);
    addressWatcher = new CallbackListener(this, 2);
    // Sets dirtyFlags to 4, so the first executeBindings both attaches listeners and reads the
    // presenter data.
    invalidateAll();
}

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the presenter's LiveData registered in executeBindings, is observed; any
    // other id reports no change.
    switch (localFieldId) {
      case 0:
        return onChangeData((LiveData) object, fieldId);
    }
    return false;
  }

  private boolean onChangeData(LiveData data, int fieldId) {
    // Only field id 0 counts as a change; other ids return false and leave the flags untouched.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 2 is accepted. Other ids return false, so the caller knows the variable was
    // not set here.
    if (2 == variableId) {
      setPresenter((CompanyInvoiceViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
}

  @Override
  public void setPresenter(@Nullable CompanyInvoiceViewModel Presenter) {
    // The field is written before the flag, so the rebind scheduled below reads the new presenter.
    // A null presenter leads to a bind with default values.
    this.mPresenter = Presenter;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // Notifies property observers of this binding, then schedules executeBindings instead of
    // binding immediately.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because bit 4 alone is enough: executeBindings finds it under
      // both the data mask 7 and the listener mask 4.
      dirtyFlags = 4L;
    }
    requestRebind();
}

  @Override
  public final void onTextChanged(int id, String value) {
    // Each case reads mPresenter into a local once, so a later change to the field cannot turn the
    // null check stale. With no presenter, the edit is dropped.
    switch (id) {
      case 1:
        {
          // callback1
          CompanyInvoiceViewModel presenter = mPresenter;
          if (presenter != null) {
            presenter.onCompanyNameChanged(value);
          }
        }
        break;
      case 2:
        {
          // callback2
          CompanyInvoiceViewModel presenter = mPresenter;
          if (presenter != null) {
            presenter.onContactNameChanged(value);
          }
        }
        break;
      case 3:
        {
          // callback3
          CompanyInvoiceViewModel presenter = mPresenter;
          if (presenter != null) {
            presenter.onPhoneChanged(value);
          }
        }
        break;
      case 4:
        {
          // callback4
          CompanyInvoiceViewModel presenter = mPresenter;
          if (presenter != null) {
            presenter.onAddressChanged(value);
          }
        }
        break;
    }
  }

  @Override
  public final void onClick(int id, View view) {
    // callback5
    CompanyInvoiceViewModel presenter = mPresenter;
    if (presenter != null) {
      presenter.submitCompanyCode();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags in one locked step. A change that arrives while binding sets new
    // bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // These defaults are what the views receive when the presenter, its LiveData or its value is
    // null: null text and lists, and false flags.
    FieldState nameFieldState = null;
    List dataItems = null;
    boolean dataListVisible = false;
    boolean dataSecondListVisible = false;
    boolean booleanDataFields = false;
    String dataLegalFormText = null;
    ObservableViewModel presenter = this.mPresenter;
    String dataAddressText = null;
    boolean dataButtonsVisible = false;
    String dataContactNameText = null;
    List dataSecondFields = null;
    String dataPhoneText = null;
    boolean dataSaveLoading = false;
    CompanyInvoiceState data = null;
    boolean dataSaveEnabled = false;

    // Example: after a LiveData emission dirtyFlags is 1. Since 1 & 7 is nonzero the data is
    // reread, but 1 & 4 is zero, so the listeners are left alone.
    if ((dirtyFlags & 7L) != 0L) {
      // read presenter.data
      LiveData presenterData = presenter != null ? presenter.getData() : null;
      // Registering on every pass keeps observation pointed at the current LiveData. Passing null
      // drops the old registration when no presenter is set.
      updateLiveDataRegistration(0, presenterData);
      // read presenter.data.value
      data = presenterData != null ? (CompanyInvoiceState) presenterData.getValue() : null;

      if (data != null) {
        // read data.nameFieldState
        nameFieldState = data.getNameFieldState();
        // read data.companyInvoiceItems
        dataItems = data.getCompanyInvoiceItems();
        // read data.listVisible
        dataListVisible = data.isListVisible();
        // read data.secondListVisible
        dataSecondListVisible = data.isSecondListVisible();
        // read data.inputDisabled
        booleanDataFields = data.isInputDisabled();
        // read data.legalFormText
        dataLegalFormText = data.getLegalFormText();
        // read data.addressText
        dataAddressText = data.getAddressText();
        // read data.buttonsVisible
        dataButtonsVisible = data.isButtonsVisible();
        // read data.contactNameText
        dataContactNameText = data.getContactNameText();
        // read data.secondFields
        dataSecondFields = data.getSecondFields();
        // read data.phoneText
        dataPhoneText = data.getPhoneText();
        // read data.saveLoading
        dataSaveLoading = data.isSaveLoading();
        // read data.saveEnabled
        dataSaveEnabled = data.isSaveEnabled();
      }
    }
    // Listeners are attached only on full invalidation, so a presenter swap or a data change does
    // not reattach them.
    if ((dirtyFlags & 4L) != 0L) {
      ViewBindingAdapters.setBorderTextChangeListener(this.nameInput, nameWatcher);
      ViewBindingAdapters.setBorderTextChangeListener(this.addressInput, addressWatcher);
      ViewBindingAdapters.setBorderTextChangeListener(this.phoneInput, phoneWatcher);
      this.saveButton.setOnClickListener(clickCallback);
      ViewBindingAdapters.setBorderTextChangeListener(this.noteInput, noteWatcher);
    }
    if ((dirtyFlags & 7L) != 0L) {
      // All view updates below use the same local snapshot, so every view reflects one
      // CompanyInvoiceState value.
      ViewStateBinder.bindSparkBorderEditText(this.nameInput, nameFieldState);
      ViewBindingAdapters.submitListToAdapter(this.itemList, dataItems);
      ViewBindingAdapters.setVisible(this.listContainer, dataListVisible);
      ViewBindingAdapters.setTextIfChanged(this.addressInput, dataAddressText);
      // inputDisabled is inverted before use, so true disables the inputs and the spinner. With no
      // data, the default false leaves them enabled.
      ViewBindingAdapters.setEditTextEnabled(this.addressInput, !booleanDataFields);
      ViewBindingAdapters.setTextIfChanged(this.phoneInput, dataPhoneText);
      ViewBindingAdapters.setEditTextEnabled(this.phoneInput, !booleanDataFields);
      ViewBindingAdapters.submitListToAdapter(this.secondList, dataSecondFields);
      ViewBindingAdapters.setVisible(this.secondContainer, dataSecondListVisible);
      ViewBindingAdapters.setSpinnerEnabled(this.spinner, !booleanDataFields);
      this.spinner.setText(dataLegalFormText);
      // With no data, saveEnabled and saveLoading both default to false, so the save button is set
      // disabled and not loading.
      ViewBindingAdapters.setButtonEnabled(this.saveButton, dataSaveEnabled);
      ViewBindingAdapters.setButtonLoading(this.saveButton, dataSaveLoading);
      ViewBindingAdapters.setVisible(this.buttonContainer, dataButtonsVisible);
      ViewBindingAdapters.setTextIfChanged(this.noteInput, dataContactNameText);
      ViewBindingAdapters.setEditTextEnabled(this.noteInput, !booleanDataFields);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, including a pending full invalidation, means executeBindings still has work
      // to do.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
