/*
 * Shows an AutoCompleteCompany's name in a TextView inside a FrameLayout root. setCompany stores
 * the company, sets dirty bit 0x1 and requests a rebind. executeBindings later takes and clears
 * the dirty bits under the lock, reads the name and writes it to companyNameText. mDirtyFlags,
 * guarded by synchronized(this), is the only state shared between these calls.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CompanyNameItemBinding extends AutoCompleteItemBinding {

    /**
     * Left null, so mapBindings picks up only the views the layout marks for binding and none by
     * plain id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }
    // views
    private final android.widget.FrameLayout frameRoot;
    private final android.widget.TextView companyNameText;

    public CompanyNameItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 holds the FrameLayout root and index 1 holds the name TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CompanyNameItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on each view once it has been taken out of bindings.
        this.frameRoot.setTag(null);
        this.companyNameText = (android.widget.TextView) bindings[1];
        this.companyNameText.setTag(null);
        setRootTag(root);
        // Runs after the dirty-flag field initializer and replaces its all-ones value with 0x2.
        // This makes the first executeBindings write the text even if no company is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: this drops any pending bits, and 0x2 alone is
            // enough because the 0x3 mask in executeBindings includes it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the id of the company variable
        if (1 == variableId) {
            // A null variable passes the cast. Any other type throws ClassCastException.
            setCompany((lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCompany(@Nullable lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany Company) {
        this.company = Company;
        synchronized (this) {
            // The OR keeps a pending 0x2 from the constructor, so both bits can be pending
            // together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor received a local field count of 0, so no observed field can report
        // here and nothing is rebound from this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a copy of the bits and clears them in one locked step. A setCompany that lands
            // during binding then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany company = this.company;
        java.lang.String companyName = null;

        // Mask 0x3 covers both bits. After setCompany only 0x1 is set and the name is re-read;
        // after invalidateAll only 0x2 is set and it is also re-read.
        if ((dirtyFlags & 0x3L) != 0) {

            if (company != null) {
                // read company.getName()
                companyName = company.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null company, companyName stays null and the TextView is given null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyNameText, companyName);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): company
        flag 1 (0x2L): null
    flag mapping end*/
}
