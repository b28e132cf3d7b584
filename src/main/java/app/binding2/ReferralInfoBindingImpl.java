/*
 * Renders one PhoneCodeListItem into the referral_info views. The title shows the country name,
 * with an end drawable driven by the selected flag; the description shows the phone code, with the
 * flag resource as its start icon; and a divider's visibility follows showDivider. Nothing is
 * observed, so the only triggers for a rebind are setPresenter (bit 0x1) and invalidateAll (bit
 * 0x2). executeBindings takes and clears both bits and rewrites every view when either is set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.phonecode3.PhoneCodeListItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding3.ViewBindingAdapters;
import widget.TextViewExtensionsKt;

public class ReferralInfoBindingImpl extends ReferralInfoBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because every view in this layout is located through binding tags rather than by
        // id.
        sViewsWithIds = null;
    }
    @NonNull
    private final View dividerView;
    /**
     * Starts at -1 so the binding reads as pending until invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ReferralInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The four bindings slots are 0 content layout, 1 description, 2 title and 3 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ReferralInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.titleText.setTag(null);
        this.dividerView = (View) bindings[3];
        this.dividerView.setTag(null);
        this.contentLayout.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the presenter; any other id returns false.
        if (1 == variableId) {
            setPresenter((PhoneCodeListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable PhoneCodeListItem Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhoneCodeListItem presenter = this.presenter;
        int PresenterCountryFlag = 0;
        String presenterCountryName = null;
        boolean presenterIsSelected = false;
        String presenterPhoneCode = null;
        boolean presenterIsShowDivider = false;

        // With a null presenter the defaults stay in place: null texts, false for selected and for
        // the divider, and 0 as the icon resource.
        if ((dirtyFlags & 0x3L) != 0) {
                if (presenter != null) {
                    PresenterCountryFlag = presenter.getFlagRes();
                    presenterCountryName = presenter.getCountryName();
                    presenterPhoneCode = presenter.getPhoneCode();
                    presenterIsSelected = presenter.getSelected();
                    presenterIsShowDivider = presenter.getShowDivider();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Every value is rewritten on each pass, so nothing from the previously bound item
            // remains.
            TextViewBindingAdapter.setText(this.titleText, presenterCountryName);
            TextViewExtensionsKt.setEndDrawable(this.titleText, presenterIsSelected);
            ViewBindingAdapters.setVisible(this.dividerView, presenterIsShowDivider);
            TextViewBindingAdapter.setText(this.descriptionText, presenterPhoneCode);
            // The flag resource id is passed on unchanged; with a null presenter it is 0.
            ViewBindingAdapters.setStartIconRes(this.descriptionText, PresenterCountryFlag);
        }
    }
}
