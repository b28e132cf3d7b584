/*
 * Binds a PastReservationsViewModel's LiveData state to the account section views and forwards
 * action-button clicks back to the view model. setViewModel or a LiveData emission sets dirty bits
 * and requests a rebind. executeBindings then subscribes to the LiveData in slot 0, reads the
 * current MyTripsViewState once, and pushes the group visibility, list items and list visibility
 * into the views. The bits are read and cleared under synchronized(this), because setters and the
 * LiveData observer may set them while a binding pass is running.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding3.ViewBindingAdapters;
import callback.ClickHandler;
import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;
import app.trips.MyTripsViewState;
import app.trips.PastReservationsViewModel;
import app.viewmodel.ObservableViewModel;

public class AccountSectionBindingImpl extends AccountSectionBinding implements ClickHandler.ClickCallback  {

    /**
     * Maps view ids to binding-array slots 4 to 6 for views that have an id but no binding
     * expression. mapBindings fills slots 0 to 3 from views the layout marks for binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.composeView, 4);
        sViewsWithIds.put(R.id.accountSectionIconView, 5);
        sViewsWithIds.put(R.id.accountSectionTitleView, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Created once in the constructor and attached to actionButton only on a full rebind (bit
     * 0x4).
     */
    private final View.OnClickListener mCallback1;

    public AccountSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the binding array, slots 0 to 6, which the private constructor casts
        // into the base-class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private AccountSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves the single observable slot used for the view model's LiveData.
        super(bindingComponent, root, 1
            , (ComposeView) bindings[4]
            , (SparkButton) bindings[2]
            , (ImageView) bindings[5]
            , (Group) bindings[1]
            , (TextView) bindings[6]
            , (RecyclerView) bindings[3]
            );
        // Clears the binding markers the layout placed on these views, now that mapBindings has
        // read them.
        this.actionButton.setTag(null);
        this.contentGroup.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.listView.setTag(null);
        // Tags the root with this binding so the framework can look the binding up again from the
        // view.
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        // Only bit 0x4 is set here, yet the first executeBindings still runs both the data block
        // and the listener block, because 0x4 also lies inside the 0x7 mask.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits are replaced by 0x4, which alone still
                // passes both the 0x7 and 0x4 checks.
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

    /**
     * Reached through onFieldChange when the LiveData registered in slot 0 emits. LiveData reports
     * with fieldId 0, so only that case sets bit 0x1 and returns true to request a rebind.
     */
    private boolean onChangeData(LiveData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id returns false, so the caller can tell the
        // variable does not belong to this layout.
        if (2 == variableId) {
            setViewModel((PastReservationsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PastReservationsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are notified first; requestRebind then schedules
        // executeBindings rather than running it inline.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change flagged during this pass sets
        // fresh bits and requests another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData data = null;
        ObservableViewModel viewModel = mViewModel;
        List listItems = null;
        boolean showEmptyState = false;
        MyTripsViewState viewState = null;
        boolean hasItems = false;

        // Every dirty bit falls inside 0x7, so any change refreshes the data views. For example, a
        // LiveData emission alone leaves 0x1, which passes this check but not the 0x4 listener
        // check below.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    data = viewModel.getData();
                }
            // Also called when data is null, which drops the previous subscription when the view
            // model is cleared or replaced.
            updateLiveDataRegistration(0, data);

                if (data != null) {
                    viewState = (MyTripsViewState) data.getValue();
                }

                // With no view model, no LiveData or no value yet, the defaults false, false and
                // null are what get pushed to the group, the list visibility and the list adapter.
                if (viewState != null) {
                    showEmptyState = viewState.getShowEmptyState();
                    hasItems = viewState.getHasItems();
                    listItems = viewState.getListItems();
                }
        }
		if ((dirtyFlags & 0x7L) != 0) {

            Group group = this.contentGroup;
            ViewBindingAdapters.setVisible(group, showEmptyState);

            RecyclerView recyclerView = this.listView;
            ViewBindingAdapters.submitItemsToAdapter(recyclerView, listItems);

            RecyclerView recyclerView1 = this.listView;
            ViewBindingAdapters.setVisible(recyclerView1, hasItems);
        }
        // Listener setup runs only on a full rebind, so a new view model does not reattach the
        // listener; onClick reads mViewModel at click time instead.
        if ((dirtyFlags & 0x4L) != 0) {

            SparkButton sparkButton = this.actionButton;
            sparkButton.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void onClick(int targetId, View targetView) {
        // Read once into a local, so the null check and the call see the same view model even if
        // setViewModel runs in between. Only one click handler exists in this class, so targetId
        // is not inspected.
        PastReservationsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onBackClick();
        }
    }
    // dirty flag: 0x1 view model data changed, 0x2 view model set, 0x4 full rebind including listeners
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
