/*
 * Binds a RideInfoViewItem onto two labels: the first shows a title resource, and the second shows
 * a formatted value in a colour resource. Setting the view model or invalidating marks dirty bits
 * under a lock and requests a rebind; executeBindings later takes and clears those bits and pushes
 * the three values through binding adapters. No observable fields are tracked, so a change inside
 * the same view model appears only after setViewModel or invalidateAll is called again.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding3.ViewBindingAdapters;
import rideinfo.RideInfoViewItem;

public class LabelPairBindingImpl extends LabelPairBinding {
    private static final SparseIntArray viewIdMap = null;
    private final ConstraintLayout rootLayout;
    // Bit 1: view model changed; bit 2: full rebind pending.
    private long dirtyFlags = -1L;

    public LabelPairBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The private constructor reads slot 0 of the three-slot array as the root and slots 1 and
        // 2 as the labels; viewIdMap is null, so no view is located by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private LabelPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.labelText1.setTag((Object) null);
        this.labelText2.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // Sets dirty bit 2, so the first executeBindings applies values even if setViewModel is
        // never called.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the view model untouched.
        if (1 == variableId) {
            this.setViewModel((RideInfoViewItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setViewModel(RideInfoViewItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        int viewModelValueTextColorRes = 0;
        int viewModelTitleRes = 0;
        String viewModelFormattedValue = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        RideInfoViewItem viewModel = this.viewModel;
        long dirtyFlagsOrViewModel = dirtyFlags & 3L;
        // Values are read only when a view model is present; otherwise the defaults 0, 0 and null
        // are kept.
        if (dirtyFlagsOrViewModel != 0L && viewModel != null) {
            viewModelValueTextColorRes = viewModel.getValueTextColorRes();
            viewModelTitleRes = viewModel.getTitleRes();
            viewModelFormattedValue = viewModel.getFormattedValue();
        }

        // Either dirty bit triggers the adapters. After construction the flags are 2, 2 & 3 is
        // non-zero, and with no view model set the adapters receive title 0, text null and colour
        // 0.
        if (dirtyFlagsOrViewModel != 0L) {
            ViewBindingAdapters.setTextRes(this.labelText1, viewModelTitleRes);
            TextViewBindingAdapter.setText(this.labelText2, viewModelFormattedValue);
            ViewBindingAdapters.setTextColorRes(this.labelText2, viewModelValueTextColorRes);
        }

    }
}
