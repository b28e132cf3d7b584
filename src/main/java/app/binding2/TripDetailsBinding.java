/*
 * Declares the data-binding base for the trip details layout. Public final fields expose the
 * layout's views, among them a map, a list, a ComposeView and two radio buttons. A protected field
 * holds the TripDetailsViewModel that a subclass's setViewModel assigns. The inflate methods
 * inflate R.layout.trip_details with no parent and without attaching, so the caller must add the
 * returned root to a container itself.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsViewModel;
import lt.selnenex.spark.view.SparkButton;

public abstract class TripDetailsBinding extends ViewDataBinding {
	public final SparkButton actionButton;
	public final LinearLayout bottomContainer;
	public final SparkButton closeButton;
	public final ComposeView composeView;
	public final TextView dateText;
	public final LinearLayout detailsContainer;
	/**
	 * Typed as plain View, so only View methods are available on it without a cast.
	 */
	public final View divider;
	public final TextView footerText;
	public final RadioButton firstRadio;
	public final TextView headerText;
	public final LinearLayout infoContainer;
	public final RecyclerView listView;
	/**
	 * MapView needs its lifecycle calls forwarded by the host; nothing in this class forwards
	 * them.
	 */
	public final MapView mapView;
	public final LinearLayout passengerContainer;
	public final TextView priceText;
	public final RadioButton secondRadio;
	public final NestedScrollView scrollView;
	public final TextView statusText;
	public final ConstraintLayout summaryLayout;
	public final LinearLayout ticketContainer;
	/**
	 * Null until a subclass's setViewModel assigns it; nothing in this class writes it.
	 */
	protected TripDetailsViewModel viewModel;

	/**
	 * Parameter order differs from field declaration order, and many arguments share a type, so a
	 * positional swap between two views of the same type still compiles.
	 */
	protected TripDetailsBinding(Object bindingComponent, View root, int localFieldCount, RadioButton firstRadio, ComposeView composeView, SparkButton actionButton, TextView headerText, RadioButton secondRadio, TextView footerText, RecyclerView listView, View divider, LinearLayout infoContainer, ConstraintLayout summaryLayout, LinearLayout detailsContainer, MapView mapView, TextView priceText, LinearLayout ticketContainer, LinearLayout passengerContainer, TextView dateText, NestedScrollView scrollView, LinearLayout bottomContainer, TextView statusText, SparkButton closeButton) {
		super(bindingComponent, root, localFieldCount);
		this.firstRadio = firstRadio;
		this.composeView = composeView;
		this.actionButton = actionButton;
		this.headerText = headerText;
		this.secondRadio = secondRadio;
		this.footerText = footerText;
		this.listView = listView;
		this.divider = divider;
		this.infoContainer = infoContainer;
		this.summaryLayout = summaryLayout;
		this.detailsContainer = detailsContainer;
		this.mapView = mapView;
		this.priceText = priceText;
		this.ticketContainer = ticketContainer;
		this.passengerContainer = passengerContainer;
		this.dateText = dateText;
		this.scrollView = scrollView;
		this.bottomContainer = bottomContainer;
		this.statusText = statusText;
		this.closeButton = closeButton;
	}

	public static TripDetailsBinding inflate(LayoutInflater inflater) {
		// The result is discarded and a null component is passed on; inflateInternal does not fall
		// back to the default component, but the app never sets one, so it is null as well.
		DataBindingUtil.getDefaultComponent();
		return inflate(inflater, (Object) null);
	}

	/**
	 * Whatever component is given reaches inflateInternal unchanged, along with a null parent and
	 * attachToParent false.
	 */
	public static TripDetailsBinding inflate(LayoutInflater inflater, Object component) {
		return (TripDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.trip_details, (ViewGroup) null, false, component);
	}

	public abstract void setViewModel(TripDetailsViewModel viewModel);
}
