/*
 * Pushes the view model's LiveData view state into the phone-code list, progress bar and search
 * field, and sends every search edit back to the model for filtering. Work is tracked in
 * dirtyFlags, a bit mask guarded by synchronized(this). LiveData changes, setViewModel and
 * invalidateAll each set a bit and request a rebind. executeBindings takes the mask, clears it and
 * applies only what those bits require. The constructor maps the views into six slots and ends
 * with invalidateAll, so the first pass binds the state and attaches the text watcher.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.viewmodel.ObservableViewModel;
import evvivo.EvviVoViewState;
import app.binding3.ViewBindingAdapters;
import callback.TextChangeCallback;
import lt.selnenex.spark.R;
import lt.selnenex.spark.features.evvivo.presentation.EvviVoViewModel;

public class EvviVoBindingImpl extends EvviVoBinding implements TextChangeCallback.Listener  {

    /**
     * Maps ids of views that are found by id into bindings slots: composeView to 4 and the empty
     * state to 5. These match the casts in the private constructor.
     */
    private static final SparseIntArray viewIdIndices;

    // 1: view state changed, 2: view model set, 4: full rebind
    private long dirtyFlags;
    /**
     * The layout's root, taken from slot 0.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Created once with action id 1 and installed on the search field only during a full rebind
     * (bit 4).
     */
    private final TextViewBindingAdapter.OnTextChanged textWatcher;

    static {
        viewIdIndices = new SparseIntArray();
        viewIdIndices.put(R.id.composeView, 4);
        viewIdIndices.put(R.id.evviVoEmptyState, 5);
    }

    public EvviVoBindingImpl(DataBindingComponent component, View view) {
        // 6 is the size of the bindings array, slots 0 to 5.
        this(component, view,
                ViewDataBinding.mapBindings(component, view, 6, null, viewIdIndices));
    }

    private EvviVoBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // A localFieldCount of 1 gives a single observable slot, index 0, which executeBindings
        // points at the view-state LiveData.
        super(component, view, 1, (ComposeView) bindings[4], (RecyclerView) bindings[2], (ProgressBar) bindings[3], (EditText) bindings[1], (LinearLayout) bindings[5]);
        // -1 sets every bit until invalidateAll replaces the mask with 4 at the end of the
        // constructor.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countryList.setTag(null);
        this.progressBar.setTag(null);
        this.searchInput.setTag(null);
        // Ties this binding to the root view so it can later be retrieved from that view.
        setRootTag(view);
        this.textWatcher = new TextChangeCallback(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object field, int data) {
        // Only slot 0 is ever registered; returning false for any other slot means no rebind is
        // scheduled.
        if (fieldId != 0) {
            return false;
        }
        return onDataChanged((LiveData) field, data);
    }

    private boolean onDataChanged(LiveData s, int data) {
        if (data != 0) {
            return false;
        }
        synchronized (this) {
            // Marks the view state stale. Returning true tells the base class to schedule
            // executeBindings.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean z;
        // Variable id 2 is the view model. Any other id returns false, reporting that this binding
        // does not have that variable.
        if (2 == variableId) {
            setViewModel((EvviVoViewModel) variable);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public void setViewModel(EvviVoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4 rather than ORing it in; because the mask 7 includes bit 4, the next pass
            // still rebinds the state as well as the watcher.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void onTextChanged(int sequence, CharSequence sChanged, int start, int before, int count) {
        EvviVoViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.filterPhoneCodes(sChanged);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        List filteredPhoneCodeListItems;
        String searchText;
        boolean isInProgress;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the mask inside the lock means a change arriving during binding
            // sets a fresh bit and triggers another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        ObservableViewModel viewModel = this.viewModel;
        // The mask 7 covers all three bits, so a new state, a new model or a full rebind all
        // rebind the views. For example, a mask of 2 gives j = 2, and the views are bound.
        long j = 7 & dirtyFlags;
        if (j != 0) {
            LiveData data = viewModel != null ? viewModel.getData() : null;
            // Points slot 0 at the current model's LiveData, so after a model swap only the new
            // model's changes reach onDataChanged.
            updateLiveDataRegistration(0, data);
            EvviVoViewState viewState = data != null ? (EvviVoViewState) data.getValue() : null;
            // With no model, no LiveData or no value yet, the views get a null list, false
            // progress and null text.
            if (viewState != null) {
                isInProgress = viewState.isInProgress();
                filteredPhoneCodeListItems = viewState.getFilteredPhoneCodeListItems();
                searchText = viewState.getSearchText();
            }
            else {
                isInProgress = false;
                searchText = null;
                filteredPhoneCodeListItems = null;
            }
        }
        else {
            isInProgress = false;
            searchText = null;
            filteredPhoneCodeListItems = null;
        }
        if (j != 0) {
            ViewBindingAdapters.submitListToAdapter(this.countryList, filteredPhoneCodeListItems);
            ViewBindingAdapters.setVisible(this.progressBar, isInProgress);
            // TextViewBindingAdapter.setText skips text that is unchanged, so echoing the model's
            // search text back does not reset the cursor or re-fire the watcher with the same
            // text.
            TextViewBindingAdapter.setText(this.searchInput, searchText);
        }
        // Bit 4 is set only by invalidateAll, so the watcher is attached once per full rebind.
        if ((4 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, this.textWatcher, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work whenever any bit is still set, including bits set since the
            // last executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
