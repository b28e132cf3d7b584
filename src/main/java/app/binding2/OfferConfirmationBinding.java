/*
 * Declares the data-binding base for the offer confirmation dialog layout. It holds the layout's
 * named views as public fields, plus the view model reference, and leaves setViewModel to a
 * subclass. The inflate methods go through ViewDataBinding.inflateInternal with no parent and
 * without attaching, so the caller must add the returned root to a container itself.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationViewModel;
import lt.selnenex.spark.view.SparkButton;

public abstract class OfferConfirmationBinding extends ViewDataBinding {
	public final SparkButton cancelButton;
	public final ConstraintLayout contentLayout;
	public final FrameLayout contentFrame;
	public final SparkButton confirmButton;
	/**
	 * Assigned only by the subclass's setViewModel and null until then; the subclass's click
	 * handling does nothing while it is null.
	 */
	protected OfferConfirmationViewModel viewModel;
	public final LinearLayout mainContainer;
	public final TextView subtitleText;
	public final TextView titleText;

	protected OfferConfirmationBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout mainContainer, FrameLayout contentFrame, ConstraintLayout contentLayout, TextView titleText, TextView subtitleText, SparkButton cancelButton, SparkButton confirmButton) {
		super(bindingComponent, root, localFieldCount);
		this.mainContainer = mainContainer;
		this.contentFrame = contentFrame;
		this.contentLayout = contentLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.cancelButton = cancelButton;
		this.confirmButton = confirmButton;
	}

	public static OfferConfirmationBinding inflate(LayoutInflater inflater) {
		// The default component is fetched and discarded; null is what actually reaches
		// inflateInternal.
		DataBindingUtil.getDefaultComponent();
		return inflate(inflater, (Object) null);
	}

	public static OfferConfirmationBinding inflate(LayoutInflater inflater, Object component) {
		return (OfferConfirmationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.offer_confirmation_dialog_fragment, (ViewGroup) null, false, component);
	}

	public abstract void setViewModel(OfferConfirmationViewModel viewModel);
}
