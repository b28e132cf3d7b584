/*
 * Drives the picture picker dialog from the view model's StateFlow view state. It shows or hides
 * the content, progress and hint views, and routes clicks on the cancel, confirm and hint views to
 * the model. Pending work is a bit mask, dirtyFlags, guarded by synchronized(this). Flow changes,
 * setViewModel and invalidateAll set bits and request a rebind. executeBindings takes and clears
 * the mask, refreshes the visibilities for any bit and installs the click listeners only on a full
 * rebind. The constructor ends with invalidateAll so the first pass does both.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import kotlinx.coroutines.flow.StateFlow;
import lt.selnenex.spark.utils.picturepicker.PicturePickerViewModel;
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogViewState;
import app.binding3.ViewBindingAdapters;
import callback.ClickHandler;

public class PicturePickerBindingImpl extends PicturePickerBinding implements ClickHandler.ClickCallback  {

    private static final SparseIntArray viewIdIndices;

    // 1: view state changed, 2: view model set, 4: full rebind
    private long dirtyFlags;
    /**
     * Root of the layout, slot 0; it is only untagged, never bound.
     */
    private final FrameLayout frameLayout;
    private final ConstraintLayout contentLayout;
    /**
     * Wrapper around the progress bar, slot 5; it is shown and hidden together with the bar.
     */
    private final FrameLayout progressFrame;
    /**
     * Each listener carries the action id that onClick uses to choose a view model method.
     */
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;

    static {
        // Null means mapBindings fills the seven slots without any id-based mapping.
        viewIdIndices = null;
    }

    public PicturePickerBindingImpl(DataBindingComponent component, View view) {
        // 7 is the size of the bindings array, slots 0 to 6.
        this(component, view,
                ViewDataBinding.mapBindings(component, view, 7, null, viewIdIndices));
    }

    private PicturePickerBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slots map as 2 to cancel, 3 to confirm, 6 to the progress bar and 4 to the hint. A
        // localFieldCount of 1 gives the single observable slot used for the state flow.
        super(component, view, 1, (TextView) bindings[2], (TextView) bindings[3], (ProgressBar) bindings[6], (TextView) bindings[4]);
        // -1 sets every bit until invalidateAll replaces the mask with 4.
        this.dirtyFlags = -1L;
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.progressFrame = (FrameLayout) bindings[5];
        this.progressFrame.setTag(null);
        this.progressBar.setTag(null);
        this.hintText.setTag(null);
        setRootTag(view);
        // The ids 1 to 3 select the onClick branch, so they must stay in step with it.
        this.clickListener1 = new ClickHandler(this, 1);
        this.clickListener2 = new ClickHandler(this, 2);
        this.clickListener3 = new ClickHandler(this, 3);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object field, int data) {
        if (fieldId != 0) {
            return false;
        }
        // Slot 0 is registered only through updateStateFlowRegistration, so the field is always
        // the model's StateFlow.
        return onFlowChanged((StateFlow) field, data);
    }

    private boolean onFlowChanged(StateFlow s, int data) {
        // Marks the view state stale. Returning true asks the base class to schedule
        // executeBindings.
        if (data != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean z;
        // Variable id 2 is the view model; any other id is reported as unhandled by returning
        // false.
        if (2 == variableId) {
            setViewModel((PicturePickerViewModel) variable);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public void setViewModel(PicturePickerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 4 lies within the mask 7, so visibilities are refreshed
            // too.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int actionId, View view) {
        PicturePickerViewModel viewModel;
        if (actionId == 1) {
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onCancel();
            }
        } else if (actionId == 2) {
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onConfirm();
            }
        } else if (actionId == 3) {
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onPickFileClicked();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean isLoading;
        boolean isHintVisible;
        boolean isContentVisible;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the mask inside the lock keeps a change made during binding as a new bit
            // for the next pass.
            this.dirtyFlags = 0;
        }
        PicturePickerViewModel viewModel = this.viewModel;
        // Any of the three bits refreshes the views. For example, a mask of 1 from a flow emission
        // gives j = 1.
        long j = 7 & dirtyFlags;
        if (j != 0) {
            StateFlow data;
            if (viewModel != null) {
                data = viewModel.getState();
            } else {
                data = null;
            }
            // Points slot 0 at the current model's flow, so only its emissions reach onFlowChanged
            // after a model swap.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, data);
            PicturePickerDialogViewState viewState = data != null ? (PicturePickerDialogViewState) data.getValue() : null;
            // With no model, no flow or no value, all three flags stay false, and the content,
            // progress and hint views are bound as not visible.
            if (viewState != null) {
                isLoading = viewState.getInProgress();
                isHintVisible = viewState.getShowPickFileButton();
                // Content visibility comes from getPickerMode, and hint visibility from
                // getShowPickFileButton.
                isContentVisible = viewState.getPickerMode();
            }
            else {
                isLoading = false;
                isHintVisible = false;
                isContentVisible = false;
            }
        } else {
            isLoading = false;
            isHintVisible = false;
            isContentVisible = false;
        }
        // Bit 4 comes only from invalidateAll, so the listeners are set once per full rebind.
        if ((4 & dirtyFlags) != 0) {
            this.cancelButton.setOnClickListener(this.clickListener1);
            this.confirmButton.setOnClickListener(this.clickListener2);
            this.hintText.setOnClickListener(this.clickListener3);
        }
        if (j != 0) {
            ViewBindingAdapters.setVisible(this.contentLayout, isContentVisible);
            ViewBindingAdapters.setVisible(this.progressFrame, isLoading);
            // The progress frame and the bar both follow the single in-progress flag.
            ViewBindingAdapters.setVisible(this.progressBar, isLoading);
            ViewBindingAdapters.setVisible(this.hintText, isHintVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
