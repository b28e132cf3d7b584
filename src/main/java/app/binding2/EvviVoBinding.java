/*
 * Abstract data-binding base for the phone_code_selection layout. It exposes typed fields for the
 * views it binds and a protected view-model slot. A concrete subclass fills that slot through
 * setViewModel and then schedules a rebind. Both inflate overloads end in
 * ViewDataBinding.inflateInternal, whose result is cast to this type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.evvivo.presentation.EvviVoViewModel;

public abstract class EvviVoBinding extends ViewDataBinding {

    protected EvviVoViewModel viewModel;
    public final ComposeView composeView;
    public final LinearLayout emptyState;
    public final RecyclerView countryList;
    public final ProgressBar progressBar;
    public final EditText searchInput;

    protected EvviVoBinding(Object bindingComponent, View root, int localFieldCount, ComposeView composeView, RecyclerView countryList, ProgressBar progressBar, EditText searchInput, LinearLayout emptyState) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = composeView;
        this.countryList = countryList;
        this.progressBar = progressBar;
        this.searchInput = searchInput;
        this.emptyState = emptyState;
    }

    public static EvviVoBinding inflate(LayoutInflater inflater) {
        // The default component is fetched and discarded, and null is passed on as the component
        // in its place.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, (Object) null);
    }

    public static EvviVoBinding inflate(LayoutInflater inflater, Object component) {
        // The view is inflated with no parent and is not attached, so the caller must add
        // getRoot() to a container itself. The cast fails if the layout resolves to a binding of
        // another class.
        return (EvviVoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.phone_code_selection, null, false, component);
    }

    /**
     * Implementations store the model in viewModel, mark it dirty and request a rebind; until this
     * is called, viewModel is null.
     */
    public abstract void setViewModel(EvviVoViewModel viewModel);
}
