/*
 * Puts a TextModel's text into the single TextView of the legal agreement row. setModel stores the
 * model and sets bit 0x1, and invalidateAll sets bit 0x2. Either bit makes executeBindings read
 * getText() once and pass it to TextViewBindingAdapter.setText. Nothing is observed, so later
 * changes inside the model show only after setModel or invalidateAll is called again.
 */
package app.binding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import agreements.TextModel;

public class TextFragmentBindingImpl extends TextFragmentBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view needs id mapping; both bound views come from the layout's binding markers.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;

    public TextFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Binding array of size 2: slot 0 is the LinearLayout root and slot 1 is the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private TextFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.textView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2, which alone passes the 0x3 mask used by
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            setModel((TextModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable TextModel Model) {
        // Stored in the base-class field mViewModel, which executeBindings reads back when the
        // rebind runs.
        this.mViewModel = Model;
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
        TextModel viewModel = mViewModel;
        String viewModelText = null;

        // Both bits fall in 0x3, so a new model and a full rebind do the same single text update.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model passes null text to the adapter.
                if (viewModel != null) {
                    viewModelText = viewModel.getText();
                }
        }
		if ((dirtyFlags & 0x3L) != 0) {

            // The adapter skips setText when the content is unchanged, so repeated rebinds with
            // the same model leave the view untouched.
            TextViewBindingAdapter.setText(this.textView, viewModelText);
        }
    }
    // dirty flag: 0x1 model set, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
