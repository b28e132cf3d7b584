/*
 * Binds a LegalViewModel's agreement list into the recycler view declared by LegalListBinding.
 * setViewModel stores the view model and sets dirty bit 0x2. executeBindings reads viewModel.data,
 * registers it as local field 0 so that its value changes set bit 0x1 through onFieldChange, and
 * passes the agreements to submitListToAdapter. The lock-guarded mDirtyFlags coordinates these
 * calls, and bit 0x4 marks the first full pass.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LegalDocumentBinding extends LegalListBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The progress view is found by plain id into slot 2, which the constructor passes to the
        // superclass as its ComposeView.
        sViewsWithIds.put(lt.selnenex.spark.R.id.progress, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

    public LegalDocumentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the ConstraintLayout root, 1 the RecyclerView and 2 the progress
        // ComposeView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private LegalDocumentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local id 0 for the data LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            );
        this.recyclerView.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment to 0x4 replaces the all-ones initializer, so the first pass always
                // submits a list, null included.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the view model variable
        if (2 == variableId) {
            // A null variable passes the cast, while any other type throws ClassCastException.
            setViewModel((lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR keeps any pending 0x4 or 0x1 bits, so setting a view model before the first pass
            // does not drop the initial full bind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is only ever the LiveData registered in executeBindings, so this
                // cast matches it.
                return onChangeViewModelData((androidx.lifecycle.LiveData<legal.LegalViewState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelData(androidx.lifecycle.LiveData<legal.LegalViewState> ViewModelData, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy-and-clear under the lock, so a value that arrives mid-pass sets 0x1 for the
            // next pass.
            mDirtyFlags = 0;
        }
        lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalViewModel viewModel = this.viewModel;
        java.util.List viewModelDataAgreements = null;
        androidx.lifecycle.LiveData<legal.LegalViewState> viewModelData = null;
        legal.LegalViewState javaLangObjectNullViewModelDataValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                // Passing null when there is no view model drops the earlier registration, so the
                // old LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelData);

                if (viewModelData != null) {
                    // read viewModel.data.getValue()
                    javaLangObjectNullViewModelDataValue = viewModelData.getValue();
                }

                // A missing view model, LiveData or value leaves the agreements null, and that
                // null is still submitted below.
                if (javaLangObjectNullViewModelDataValue != null) {
                    // read viewModel.data.getValue().getAgreements()
                    viewModelDataAgreements = javaLangObjectNullViewModelDataValue.getAgreements();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three bits, so a new view model, a new LiveData value or the
            // first pass each resubmit the list.
            app.binding3.ViewBindingAdapters.submitListToAdapter(this.recyclerView, viewModelDataAgreements);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
