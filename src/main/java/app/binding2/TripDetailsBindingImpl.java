/*
 * Binds the trip details screen to TripDetailsViewModel's LiveData view state. Texts, visibilities
 * and the ride info list are all refreshed from one TripDetailsViewState. Four clickable views
 * forward to view model methods through ClickHandler action ids 1 to 4. Pending work is a
 * dirtyFlags mask guarded by synchronized(this): onDataChanged sets bit 1, setViewModel bit 2 and
 * invalidateAll bit 4. executeBindings takes and clears the mask, rebinds the state for any bit
 * and wires the listeners only when bit 4 is set. The constructor maps 21 slots and ends with
 * invalidateAll, so the first pass does everything.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;

import java.util.List;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;
import app.viewmodel.ObservableViewModel;
import trip.invoice.TripDetailsViewState;
import app.binding3.ViewBindingAdapters;
import callback.ClickHandler;
import lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsViewModel;

public class TripDetailsBindingImpl extends TripDetailsBinding implements ClickHandler.ClickCallback {

    /**
     * Maps ids of views that are found by id to slots 13 to 20; the slots below 13 hold the views
     * whose tags are cleared in the constructor.
     */
    private static final SparseIntArray viewIdIndices;

    // 1: view state changed, 2: view model set, 4: full rebind
    private long dirtyFlags;
    /**
     * Root of the layout, slot 0.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Listeners are named after the action id they carry, not after the view they end up on;
     * executeBindings decides which view gets which.
     */
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;

    static {
        viewIdIndices = new SparseIntArray();
        viewIdIndices.put(R.id.composeView, 13);
        viewIdIndices.put(R.id.tripDetailsMapView, 14);
        viewIdIndices.put(R.id.tripDetailsScrollView, 15);
        viewIdIndices.put(R.id.tripDetailsBottomContainer, 16);
        viewIdIndices.put(R.id.tripDetailsInfoContainer, 17);
        viewIdIndices.put(R.id.tripDetailsDivider, 18);
        viewIdIndices.put(R.id.tripDetailsSecondRadio, 19);
        viewIdIndices.put(R.id.tripDetailsFirstRadio, 20);
    }

    public TripDetailsBindingImpl(DataBindingComponent component, View view) {
        // 21 is the size of the bindings array, slots 0 to 20.
        this(component, view,
                ViewDataBinding.mapBindings(component, view, 21, null, viewIdIndices));
    }

    private TripDetailsBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order, not slot order; for
        // example, slot 20 goes first and slot 8 last. localFieldCount 1 gives the single
        // observable slot used for the view-state LiveData.
        super(component, view, 1, (RadioButton) bindings[20], (ComposeView) bindings[13], (SparkButton) bindings[9], (TextView) bindings[6], (RadioButton) bindings[19], (TextView) bindings[5], (RecyclerView) bindings[7], (View) bindings[18], (LinearLayout) bindings[17], (ConstraintLayout) bindings[1], (LinearLayout) bindings[12], (MapView) bindings[14], (TextView) bindings[4], (LinearLayout) bindings[11], (LinearLayout) bindings[10], (TextView) bindings[3], (NestedScrollView) bindings[15], (LinearLayout) bindings[16], (TextView) bindings[2], (SparkButton) bindings[8]);
        // -1 sets every bit until invalidateAll replaces the mask with 4.
        this.dirtyFlags = -1L;
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerText.setTag(null);
        this.footerText.setTag(null);
        this.listView.setTag(null);
        this.summaryLayout.setTag(null);
        this.detailsContainer.setTag(null);
        this.priceText.setTag(null);
        this.ticketContainer.setTag(null);
        this.passengerContainer.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(view);
        // The action ids given here must match the branches in onClick; reusing or renumbering
        // one routes the click to the wrong view model method.
        this.clickListener4 = new ClickHandler(this, 4);
        this.clickListener3 = new ClickHandler(this, 3);
        this.clickListener1 = new ClickHandler(this, 1);
        this.clickListener2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object field, int data) {
        if (fieldId != 0) {
            return false;
        }
        // Only slot 0 is registered; any other slot returns false and triggers no rebind.
        return onDataChanged((LiveData) field, data);
    }

    private boolean onDataChanged(LiveData s, int data) {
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
        // Variable id 2 is the view model; any other id returns false.
        if (2 == variableId) {
            setViewModel((TripDetailsViewModel) variable);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public void setViewModel(TripDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; since the mask 7 includes bit 4, the state is rebound along
            // with the listeners.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int actionId, View view) {
        TripDetailsViewModel viewModel;
        if (actionId == 1) {
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onInvoiceRetryClicked();
            }
        } else if (actionId == 2) {
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.showInvoiceTypeSelection();
            }
        } else if (actionId == 3) {
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onDownloadInvoiceClicked();
            }
        } else if (actionId == 4) {
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onViewDocumentClicked();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String plateNumber;
        List rideInfoItems;
        String membershipDiscount;
        String leaseStart;
        String carModel;
        String total;
        boolean invoiceGenerated;
        boolean showInvoiceType;
        boolean showTripDetails;
        boolean hasMembershipDiscount;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the mask inside the lock keeps a change made during binding as a new bit
            // for the next pass.
            this.dirtyFlags = 0;
        }
        ObservableViewModel viewModel = this.viewModel;
        // Any of the three bits rebinds the state. For example, setViewModel alone gives a mask of
        // 2, so j = 2.
        long j = 7 & dirtyFlags;
        // Initialized here because neither fallback branch below assigns it, so it is false
        // whenever there is no state to read.
        boolean canGenerateInvoice = false;
        if (j != 0) {
            LiveData data = viewModel != null ? viewModel.getData() : null;
            // Points slot 0 at the current model's LiveData, so only that model's changes reach
            // onDataChanged after a swap.
            updateLiveDataRegistration(0, data);
            TripDetailsViewState viewState = data != null ? (TripDetailsViewState) data.getValue() : null;
            // With no model, no LiveData or no value yet, every text is null, every visibility
            // flag is false and the list is null.
            if (viewState != null) {
                invoiceGenerated = viewState.getInvoiceGenerated();
                total = viewState.getTotalFormatted();
                plateNumber = viewState.getPlateNumber();
                showInvoiceType = viewState.getShowInvoiceTypeSelectionContainer();
                carModel = viewState.getCarModelTitle();
                showTripDetails = viewState.getShowTripDetailsContainer();
                canGenerateInvoice = viewState.getCanGenerateInvoice();
                hasMembershipDiscount = viewState.getHasMembershipDiscount();
                membershipDiscount = viewState.getMembershipDiscountFormatted();
                leaseStart = viewState.getLeaseStartTimeFormatted();
                rideInfoItems = viewState.getRideInfoItems();
            }
            else {
                invoiceGenerated = false;
                total = null;
                plateNumber = null;
                showInvoiceType = false;
                carModel = null;
                showTripDetails = false;
                hasMembershipDiscount = false;
                membershipDiscount = null;
                leaseStart = null;
                rideInfoItems = null;
            }
        } else {
            membershipDiscount = null;
            total = null;
            invoiceGenerated = false;
            showInvoiceType = false;
            showTripDetails = false;
            hasMembershipDiscount = false;
            carModel = null;
            leaseStart = null;
            plateNumber = null;
            rideInfoItems = null;
        }
        // Bit 4 is set only by invalidateAll. Here the action button gets id 2, the details
        // container id 4, the ticket container id 3 and the close button id 1.
        if ((4 & dirtyFlags) != 0) {
            this.actionButton.setOnClickListener(this.clickListener2);
            this.detailsContainer.setOnClickListener(this.clickListener4);
            this.ticketContainer.setOnClickListener(this.clickListener3);
            this.closeButton.setOnClickListener(this.clickListener1);
        }
        if (j != 0) {
            ViewBindingAdapters.setVisible(this.actionButton, canGenerateInvoice);
            // The header text shows the membership discount and is visible only when the state has
            // one.
            TextViewBindingAdapter.setText(this.headerText, membershipDiscount);
            ViewBindingAdapters.setVisible(this.headerText, hasMembershipDiscount);
            TextViewBindingAdapter.setText(this.footerText, total);
            ViewBindingAdapters.submitListToAdapter(this.listView, rideInfoItems);
            ViewBindingAdapters.setVisible(this.summaryLayout, showTripDetails);
            // The price text shows the car model title, the date text shows the plate number and
            // the status text shows the lease start time.
            TextViewBindingAdapter.setText(this.priceText, carModel);
            // The passenger container follows the invoice-type-selection flag, and the summary
            // layout follows the trip-details flag.
            ViewBindingAdapters.setVisible(this.passengerContainer, showInvoiceType);
            TextViewBindingAdapter.setText(this.dateText, plateNumber);
            TextViewBindingAdapter.setText(this.statusText, leaseStart);
            // The close button is visible only once an invoice is generated, and a click on it
            // calls onInvoiceRetryClicked through id 1.
            ViewBindingAdapters.setVisible(this.closeButton, invoiceGenerated);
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
