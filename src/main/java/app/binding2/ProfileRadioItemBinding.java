/*
 * Declares the abstract binding for the item_ego_prize layout. It holds the four bound views and
 * the current item, and it inflates that layout through ViewDataBinding, which creates the
 * concrete subclass for it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.loyalty.item.LoyaltyPrizeItem;
import lt.selnenex.spark.R;

public abstract class ProfileRadioItemBinding extends ViewDataBinding
{
    public final ImageView icon;
    
    public final TextView title;
    
    public final RadioButton radioButton;
    
    public final TextView subtitle;
    
    /**
     * Set by the subclass's setItem, and null until an item is bound.
     */
    @Nullable
    protected LoyaltyPrizeItem viewModel;
    
    /**
     * localFieldCount is the number of observable slots the subclass registers. The view arguments
     * come from its mapBindings array.
     */
    protected ProfileRadioItemBinding(final Object bindingComponent, final View view, final int localFieldCount, final ImageView icon, final TextView title, final RadioButton radioButton, final TextView subtitle) {
        super(bindingComponent, view, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.radioButton = radioButton;
        this.subtitle = subtitle;
    }
    
    @NonNull
    public static ProfileRadioItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }
    
    @NonNull
    public static ProfileRadioItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent, @Nullable final Object component) {
        // The cast relies on the layout's generated binding extending this class.
        return (ProfileRadioItemBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_ego_prize, viewGroup, attachToParent, component);
    }
}
