/*
 * Binds one prize row to a LoyaltyPrizeItem. The item's texts, colours, image URL and enabled flag
 * fill the icon and the two text views, and its isChecked StateFlow drives the radio button. Three
 * dirty bits record what changed: 0x1 means the checked flow emitted, 0x2 means the item was
 * replaced, and 0x4 means a full invalidation. executeBindings clears the bits and applies only
 * the groups they cover, so a checked change alone does not rewrite the texts.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.ViewBindingAdapters;
import app.loyalty.item.LoyaltyPrizeItem;
import kotlinx.coroutines.flow.StateFlow;
import lt.selnenex.spark.features.menu.ego.domain.entity.LoyaltyPrize;

public class ItemEgoPrizeBinding extends ProfileRadioItemBinding
{
    /**
     * Null because every bound view carries a binding tag, so all slots are filled from tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    @NonNull
    private final LinearLayout container;
    
    private long mDirtyFlags;
    
    static {
        sViewsWithIds = null;
    }
    
    public ItemEgoPrizeBinding(final DataBindingComponent bindingComponent, final View view) {
        // Five slots are used: 0 is the root LinearLayout, 1 the icon, 2 the subtitle, 3 the title
        // and 4 the radio button, matching the casts in the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, ItemEgoPrizeBinding.sViewsWithIds));
    }
    
    private ItemEgoPrizeBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 1, (ImageView)array[1], (TextView)array[3], (RadioButton)array[4], (TextView)array[2]);
        // Overwritten by invalidateAll below, which leaves exactly bit 0x4.
        this.mDirtyFlags = -1L;
        this.icon.setTag((Object)null);
        this.title.setTag((Object)null);
        this.radioButton.setTag((Object)null);
        this.subtitle.setTag((Object)null);
        this.container = (LinearLayout)array[0];
        this.container.setTag((Object)null);
        setRootTag(view);
        this.invalidateAll();
    }
    
    /**
     * Reached for the StateFlow registered at local field 0. Only fieldId 0 sets bit 0x1, and
     * returning true requests a rebind.
     */
    private boolean onChangeFlow(final StateFlow stateFlow, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeFlow((StateFlow)object, fieldId);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Variable id 1 is the item, and other ids return false.
        boolean b = true;
        if (1 == variableId) {
            this.setItem((LoyaltyPrizeItem)variable);
        }
        else {
            b = false;
        }
        return b;
    }
    
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    /**
     * Null is accepted. The next pass then applies null texts and colour 0, disables the icon and
     * unchecks the radio button.
     */
    public void setItem(@Nullable final LoyaltyPrizeItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final LoyaltyPrizeItem viewModel = this.viewModel;
        // Example: only the flow emitted, so the flags are 0x1. changedFlags is 0x1 but 0x6 is
        // clear, so the texts stay at their null defaults and are never applied; only the radio
        // button is updated.
        final long changedFlags = 0x7L & mDirtyFlags;
        boolean enabled = false;
        String imageUrl = null;
        String titleText;
        int subTitleColor;
        int titleColor;
        boolean checked;
        String subTitleText;
        if (changedFlags != 0x0L) {
            // Item fields are read only when the item was replaced or everything was invalidated.
            if ((mDirtyFlags & 0x6L) != 0x0L) {
                LoyaltyPrize loyaltyPrize;
                if (viewModel != null) {
                    enabled = viewModel.getEnabled();
                    titleText = viewModel.getTitle();
                    loyaltyPrize = viewModel.getLoyaltyPrize();
                    subTitleColor = viewModel.getSubTitleColor();
                    titleColor = viewModel.getTitleColor();
                    subTitleText = viewModel.getSubTitle();
                }
                else {
                    enabled = false;
                    subTitleColor = 0;
                    titleColor = 0;
                    titleText = null;
                    loyaltyPrize = null;
                    subTitleText = null;
                }
                imageUrl = (loyaltyPrize != null) ? loyaltyPrize.getImageUrl() : null;
            }
            else {
                enabled = false;
                subTitleColor = 0;
                titleColor = 0;
                titleText = null;
                imageUrl = null;
                subTitleText = null;
            }
            StateFlow checkedFlow;
            if (viewModel != null) {
                checkedFlow = viewModel.isChecked();
            }
            else {
                checkedFlow = null;
            }
            // Runs on every pass so the observer follows the current item's flow and leaves any
            // old one; a null flow removes the registration.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, checkedFlow);
            // safeUnbox turns a missing flow or a null value into false.
            checked = ViewDataBinding.safeUnbox((checkedFlow != null) ? (Boolean)checkedFlow.getValue() : null);
        }
        else {
            checked = false;
            subTitleColor = 0;
            titleColor = 0;
            subTitleText = null;
            titleText = null;
        }
        // Text, colour, image and enabled state are written only on 0x2 or 0x4 passes, while the
        // radio button is written on any pass.
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            ViewBindingAdapters.setImageEnabled(this.icon, enabled);
            ViewBindingAdapters.setImageUrl(this.icon, imageUrl);
            TextViewBindingAdapter.setText(this.title, titleText);
            ViewBindingAdapters.setTextColorRes(this.title, titleColor);
            TextViewBindingAdapter.setText(this.subtitle, subTitleText);
            ViewBindingAdapters.setTextColorRes(this.subtitle, subTitleColor);
        }
        if (changedFlags != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(this.radioButton, checked);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
