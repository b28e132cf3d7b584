/*
 * Binds an ego-menu item's loyalty points state into the ego_menu views. Setting the item, or a
 * change in the LiveData it exposes, raises a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits, re-reads the current state and writes every
 * view. The LiveData is watched through local field slot 0, so onFieldChange is how its updates
 * reach the flags. Every read and write of mDirtyFlags is done inside a block synchronized on this
 * binding, because setters and change callbacks can run apart from the binding pass.
 */
package app.binding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.binding3.ViewBindingAdapters;
import app.loyalty.LoyaltyInfo;
import ego.EgoPointsViewState;
import app.viewmodel.ObservableViewModel;
import lt.selnenex.spark.R;
import lt.selnenex.spark.features.menu.ego.presentation.EgoMenuItem;

public class EgoMenuContentBinding extends EgoMenuBinding {

  /**
   * Views that carry an ID but no binding expression; composeView lands in slot 7 of the 8-slot
   * array built by mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    final SparseIntArray viewIdValues = new SparseIntArray();
    viewIdValues.put(R.id.composeView, 7);
    sViewsWithIds = viewIdValues;
  }
  // views
  @NonNull

  private final ConstraintLayout rootLayout;

  // 0x1: item data changed, 0x2: item set, 0x4: full rebind
  private long mDirtyFlags = -1L;

  /**
   * Only fieldId 0, the whole-value change of the LiveData, marks the data bit; any other id is
   * reported as unhandled, so no rebind follows.
   */
  private boolean onChangeViewModelData(LiveData data, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed field; it is the LiveData registered in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelData((LiveData) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 2 is the item; any other id returns false so the caller knows this layout does
    // not declare it.
    if (2 == variableId) {
      setItem((EgoMenuItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable EgoMenuItem Item) {
    // The field is written before the flag is raised, so the pass started by requestRebind reads
    // the new item; notifyPropertyChanged lets observers of this binding react too.
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than ORs the flags: bit 0x4 alone suffices because executeBindings
      // refreshes everything when any of the three bits is set.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags in one locked step means a change arriving mid-pass raises
    // fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // viewModel
    ObservableViewModel viewModel = this.item;
    LiveData viewModelData = null;
    // data
    EgoPointsViewState viewModelDataGetValue = null;

    boolean javaLangBooleanDataIsInProgress = false;
    List dataLoyaltyPrizeItems = null;
    boolean javaLangBooleanDataHasExpirationDate = false;
    boolean javaLangBooleanDataHasLoyaltyDetails = false;
    boolean javaLangBooleanDataHasSelectedPrize = false;
    java.lang.String stringValueDataLoyaltyInfoDescription = null;
    java.lang.String stringValueDataLoyaltyInfoTitleImageUrl = null;
    java.lang.String stringValueDataExpirationDateFormatted = null;
    LoyaltyInfo dataLoyaltyInfo = null;
    Spannable dataTotalPointsSpannable = null;

    // Any of bits 0x1, 0x2 or 0x4 triggers a full re-read; for example, a LiveData change alone
    // gives dirtyFlags 0x1, and 0x1 & 0x7 is nonzero.
    if ((dirtyFlags & 0x7L) != 0) {


        if (viewModel != null) {
            // read viewModel.data
            viewModelData = viewModel.getData();

        }
        // Called even when viewModelData is null, so clearing or replacing the item stops
        // observing the old LiveData and observes the new one.
        updateLiveDataRegistration(0, viewModelData);


        if (viewModelData != null) {
            // read viewModel.data.getValue()
            viewModelDataGetValue = (EgoPointsViewState) viewModelData.getValue();
        }
        // A null item, a null LiveData or no value yet leaves every local at null or false, so all
        // texts are cleared and false reaches every enable, loading and visibility adapter.
        if (viewModelDataGetValue != null) {
            stringValueDataExpirationDateFormatted = viewModelDataGetValue.getExpirationDateFormatted();
            javaLangBooleanDataIsInProgress = viewModelDataGetValue.getInProgress();
            dataTotalPointsSpannable = viewModelDataGetValue.getTotalPointsSpannable();
            dataLoyaltyInfo = viewModelDataGetValue.getLoyaltyInfo();
            javaLangBooleanDataHasLoyaltyDetails = viewModelDataGetValue.hasLoyaltyDetails();
            javaLangBooleanDataHasSelectedPrize = viewModelDataGetValue.hasSelectedPrize();
            dataLoyaltyPrizeItems = viewModelDataGetValue.getLoyaltyPrizeItems();
            javaLangBooleanDataHasExpirationDate = viewModelDataGetValue.hasExpirationDate();
        }
        if (dataLoyaltyInfo != null) {
            // read viewModel.data.getValue().loyaltyInfo.titleImageUrl
            stringValueDataLoyaltyInfoTitleImageUrl = dataLoyaltyInfo.getTitleImageUrl();
            // read viewModel.data.getValue().loyaltyInfo.description
            stringValueDataLoyaltyInfoDescription = dataLoyaltyInfo.getDescription();
        }
    }
    // Each view is paired with state values: the icon shows the title image URL and is gated by
    // hasLoyaltyDetails, and the status text shows the formatted expiration date gated by
    // hasExpirationDate.
    if ((dirtyFlags & 0x7L) != 0) {

        TextViewBindingAdapter.setText(this.nameText, stringValueDataLoyaltyInfoDescription);
        ViewBindingAdapters.setButtonEnabled(this.actionButton, javaLangBooleanDataHasSelectedPrize);
        ViewBindingAdapters.setButtonLoading(this.actionButton, javaLangBooleanDataIsInProgress);
        ViewBindingAdapters.setImageUrl(this.iconImage, stringValueDataLoyaltyInfoTitleImageUrl);
        ViewBindingAdapters.setVisible(this.iconImage, javaLangBooleanDataHasLoyaltyDetails);
        // Hands the prize list to the list's adapter; null goes through when there is no state.
        ViewBindingAdapters.submitListToAdapter(this.listView, dataLoyaltyPrizeItems);
        TextViewBindingAdapter.setText(this.subtitleText, dataTotalPointsSpannable);
        TextViewBindingAdapter.setText(this.statusText, stringValueDataExpirationDateFormatted);
        ViewBindingAdapters.setVisible(this.statusText, javaLangBooleanDataHasExpirationDate);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports pending work whenever any dirty bit is set, including the 0x4 set by the
      // constructor before the first pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  public EgoMenuContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root at 0, bound views at 1 to 6 and composeView at 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private EgoMenuContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1
      , (androidx.compose.ui.platform.ComposeView) bindings[7]
      , (android.widget.TextView) bindings[4]
      , (lt.selnenex.spark.view.SparkButton) bindings[6]
      , (android.widget.ImageView) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[3]
      );
    // mapBindings found these views through marker tags in the layout; clearing them afterwards
    // leaves the views' tags free.
    this.nameText.setTag(null);
    this.actionButton.setTag(null);
    this.iconImage.setTag(null);
    this.listView.setTag(null);
    this.subtitleText.setTag(null);
    this.statusText.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass, so the views are filled even before any item is set.
    invalidateAll();
  }
}
