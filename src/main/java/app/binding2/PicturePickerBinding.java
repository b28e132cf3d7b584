/*
 * Abstract data-binding base for the picture_picker_dialog_fragment layout. It exposes the cancel,
 * confirm, hint and progress views and a protected PicturePickerViewModel slot that subclasses
 * fill in setViewModel. Both inflate overloads end in ViewDataBinding.inflateInternal, whose
 * result is cast to this type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lt.selnenex.spark.R;
import lt.selnenex.spark.utils.picturepicker.PicturePickerViewModel;

public abstract class PicturePickerBinding extends ViewDataBinding {
    protected PicturePickerViewModel viewModel;
    public final TextView cancelButton;
    public final TextView confirmButton;
    public final TextView hintText;
    public final ProgressBar progressBar;
    
    protected PicturePickerBinding(Object bindingComponent, View root, int localFieldCount, TextView cancelButton, TextView confirmButton, ProgressBar progressBar, TextView hintText) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton=cancelButton;
        this.confirmButton=confirmButton;
        this.progressBar=progressBar;
        this.hintText=hintText;
    }

    public static PicturePickerBinding inflate(LayoutInflater inflater) {
        // The one-argument overload passes the default component on rather than discarding it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static PicturePickerBinding inflate(LayoutInflater inflater, Object component) {
        // Inflated without a parent and not attached; the caller adds getRoot() to a container.
        return (PicturePickerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.picture_picker_dialog_fragment, null, false, component);
    }

    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setViewModel(PicturePickerViewModel viewModel);
}
