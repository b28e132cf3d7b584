/*
 * Wires the offer confirmation dialog to its OfferConfirmationViewModel. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then reads the view
 * model's StateFlow and registers it in observer slot 0, so later emissions come back through
 * onFieldChange. It pushes the current OfferConfirmationViewState into the texts and the confirm
 * button. Both buttons route through ClickCallback ids 1 and 2 into onClick, which calls dismiss
 * or confirm on whichever view model is set at click time.
 */
package app.binding2;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding3.ViewBindingAdapters;
import callback.ClickCallback;
import app.offer.OfferConfirmationViewState;
import kotlinx.coroutines.flow.StateFlow;
import lt.selnenex.spark.R;
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationViewModel;
import lt.selnenex.spark.view.SparkButton;

public class OfferConfirmationBindingImpl extends OfferConfirmationBinding implements ClickCallback.Listener {
	/**
	 * Views with ids but no binding expressions, placed in slots 6 to 8 of the bindings array;
	 * slots 0 to 5 hold the other views read in the private constructor.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		SparseIntArray ids = new SparseIntArray();
		sViewsWithIds = ids;
		ids.put(R.id.offerConfirmationContentLayout, 6);
		ids.put(R.id.offerConfirmationMainContainer, 7);
		ids.put(R.id.offerConfirmationContentFrame, 8);
	}

	private final TextView descriptionText;
	private final FrameLayout rootLayout;
	private final View.OnClickListener cancelClickListener;
	private final View.OnClickListener confirmClickListener;
	/**
	 * Besides bits 1 and 2, bit 4 marks a full invalidation; the field is read and written only
	 * inside synchronized (this) blocks.
	 */
	private long mDirtyFlags;

	public OfferConfirmationBindingImpl(DataBindingComponent bindingComponent, View root) {
		// Nine slots, because the highest index read in the private constructor is 8.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
	}

	private OfferConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1, (LinearLayout) bindings[7], (FrameLayout) bindings[8], (ConstraintLayout) bindings[6], (TextView) bindings[2], (TextView) bindings[1], (SparkButton) bindings[3], (SparkButton) bindings[4]);
		// Minus one marks every bit dirty during construction; invalidateAll at the end narrows it
		// to bit 4.
		this.mDirtyFlags = -1L;
		this.titleText.setTag((Object) null);
		this.subtitleText.setTag((Object) null);
		FrameLayout frame = (FrameLayout) bindings[0];
		this.rootLayout = frame;
		frame.setTag((Object) null);
		TextView description = (TextView) bindings[5];
		this.descriptionText = description;
		description.setTag((Object) null);
		this.cancelButton.setTag((Object) null);
		this.confirmButton.setTag((Object) null);
		this.setRootTag(root);
		// These ids are what onClick switches on, so changing one means changing the matching
		// case.
		this.cancelClickListener = new ClickCallback(this, 1);
		this.confirmClickListener = new ClickCallback(this, 2);
		this.invalidateAll();
	}

	/**
	 * Only fieldId 0 marks bit 1 and returns true so a rebind follows; any other field id returns
	 * false and is ignored.
	 */
	private boolean onDataChanged(StateFlow state, int fieldId) {
		if (fieldId != 0) {
			return false;
		} else {
			synchronized (this) {
				this.mDirtyFlags |= 1L;
				return true;
			}
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean changed = false;
		// Only local field 0, the StateFlow registered in executeBindings, is observed; the super
		// constructor was given a count of 1.
		if (localFieldId != 0) {
			return false;
		} else {
			changed = this.onDataChanged((StateFlow) object, fieldId);
			return changed;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean handled = false;
		// Variable id 2 is the only one accepted; other ids return false so the caller knows
		// nothing was applied.
		if (2 == variableId) {
			this.setViewModel((OfferConfirmationViewModel) variable);
			handled = true;
			return handled;
		} else {
			handled = false;
			return handled;
		}
	}

	@Override
	public void setViewModel(OfferConfirmationViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			this.mDirtyFlags |= 2L;
		}

		// Observers of this binding hear id 2 before the rebind that reads the new view model's
		// state is scheduled.
		this.notifyPropertyChanged(2);
		super.requestRebind();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs, so bits 1 and 2 are dropped; the next pass still reads
			// state because bit 4 lies inside the mask 7.
			this.mDirtyFlags = 4L;
		}

		this.requestRebind();
	}

	@Override
	public final void onClick(int callbackId, View view) {
		// Id 1 comes from the cancel listener and id 2 from the confirm listener; other ids do
		// nothing.
		if (callbackId != 1) {
			if (callbackId == 2) {
				OfferConfirmationViewModel confirmViewModel = this.viewModel;
				if (confirmViewModel != null) {
					confirmViewModel.confirm();
				}
			}
		} else {
			OfferConfirmationViewModel dismissViewModel = this.viewModel;
			if (dismissViewModel != null) {
				dismissViewModel.dismiss();
			}
		}

	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Taking and clearing the flags under the lock means a change that lands during binding
		// sets fresh bits and gets its own pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}

		OfferConfirmationViewModel viewModel = this.viewModel;
		// flag 1: state changed, flag 2: view model replaced
		long stateDirty = 7L & dirtyFlags;
		boolean inProgress = false;
		String freeDays = null;
		Spannable message;
		String title;
		String confirmButtonTitle;
		if (stateDirty != 0L) {
			StateFlow state;
			if (viewModel != null) {
				state = viewModel.getState();
			} else {
				state = null;
			}

			// Passing null when no view model is set replaces any earlier registration, so an old
			// flow no longer marks this binding dirty.
			ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state);
			OfferConfirmationViewState value;
			if (state != null) {
				value = (OfferConfirmationViewState) state.getValue();
			} else {
				value = null;
			}

			// With no value, every text is cleared to null and the button leaves loading, because
			// inProgress stays false.
			if (value != null) {
				inProgress = value.getInProgress();
				message = value.getMessage();
				title = value.getTitle();
				freeDays = value.getFreeDays();
				confirmButtonTitle = value.getConfirmButtonTitle();
			} else {
				message = null;
				title = null;
				confirmButtonTitle = null;
			}
		} else {
			message = null;
			title = null;
			confirmButtonTitle = null;
		}

		// The mask covers all three bits, so this runs on every pass with any bit set.
		if (stateDirty != 0L) {
			TextViewBindingAdapter.setText(this.titleText, freeDays);
			TextViewBindingAdapter.setText(this.subtitleText, title);
			TextViewBindingAdapter.setText(this.descriptionText, message);
			this.confirmButton.setText(confirmButtonTitle);
			ViewBindingAdapters.setButtonLoading(this.confirmButton, inProgress);
		}

		// flag 4 is only set by invalidateAll, so listeners are attached once
		if ((dirtyFlags & 4L) != 0L) {
			this.cancelButton.setOnClickListener(this.cancelClickListener);
			this.confirmButton.setOnClickListener(this.confirmClickListener);
		}

	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.mDirtyFlags != 0L;
		}
	}
}
