/*
 * Binds a radio-style payment row to a PaymentDetails option. The option's icon and label
 * resources are shown, and the radio button tracks the option's selected StateFlow. setOption
 * stores the option, marks bit 2 and requests a rebind. executeBindings then registers the
 * selected flow as local field 0, so later emissions arrive through onFieldChange as bit 1. Icon
 * and label are refreshed only when the option itself changed or a full rebind is due, while the
 * checked state is refreshed on any change.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.binding3.ViewBindingAdapters;
import kotlinx.coroutines.flow.MutableStateFlow;
import payment.PaymentDetails;

public class PaymentOptionBinding extends RadioOptionBinding {
   /**
    * No views are mapped by ID. mapBindings fills the six slots without this table.
    */
   private static final SparseIntArray sViewsWithIds = null;
   // Bit 1: selection flow, bit 2: option, bit 4: full rebind
   private long dirtyFlags;
   private final ConstraintLayout contentLayout;
   private final RootViewBinding includedBinding;
   private final FrameLayout mboundView0;

   public PaymentOptionBinding(DataBindingComponent bindingComponent, View root) {
      // mapBindings fills six slots that the private constructor reads: 0 is the root frame, 1 the
      // content layout, 2 the icon, 3 the label, 4 the radio button and 5 the included view.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
   }

   private PaymentOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1, (ImageView)bindings[2], (RadioButton)bindings[4], (TextView)bindings[3]);
      this.dirtyFlags = -1L;
      this.iconView.setTag((Object)null);
      this.radioButton.setTag((Object)null);
      this.labelView.setTag((Object)null);
      FrameLayout frameLayout = (FrameLayout)bindings[0];
      this.mboundView0 = frameLayout;
      frameLayout.setTag((Object)null);
      ConstraintLayout constraintLayout = (ConstraintLayout)bindings[1];
      this.contentLayout = constraintLayout;
      constraintLayout.setTag((Object)null);
      // Slot 5 may be null. RootViewBinding.bind is applied only when the included view exists;
      // otherwise includedBinding stays null.
      Object included = bindings[5];
      this.includedBinding = included != null ? RootViewBinding.bind((View)included) : null;
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * Triggered for the selection flow registered as local field 0. Only fieldId 0 sets bit 1,
    * which in executeBindings updates just the radio button.
    */
   private boolean onLoadingChanged(MutableStateFlow flow, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      if (localFieldId != 0) {
         return false;
      } else {
         return this.onLoadingChanged((MutableStateFlow)object, fieldId);
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      // Variable id 1 is the option, the same id setOption passes to notifyPropertyChanged. Any
      // other id is reported as unhandled.
      if (1 == variableId) {
         this.setOption((PaymentDetails)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 4L;
      }
      this.requestRebind();
   }

   public void setOption(PaymentDetails option) {
      this.mOption = option;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }
      this.notifyPropertyChanged(1);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long flags;
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      PaymentDetails option = this.mOption;
      // Mask 7 means any bit re-reads the selection and re-registers the flow. For example, flags
      // 1 (only the flow emitted) gives 7 & 1 = 1, so the checked state is refreshed.
      long selectionDirty = 7L & flags;
      int iconRes = 0;
      boolean selected;
      int labelRes;
      if (selectionDirty != 0L) {
         Boolean missingValue = null;
         MutableStateFlow selectedFlow;
         if (option != null) {
            selectedFlow = option.getSelected();
         } else {
            selectedFlow = null;
         }
         // Swaps local field 0 to the current option's flow, or to null when no option is set, so
         // emissions from a previously bound option are not tracked.
         ViewDataBindingKtx.updateStateFlowRegistration(this, 0, selectedFlow);
         // safeUnbox maps a null flow or a null value to false, so a missing option leaves the
         // radio button unchecked.
         selected = ViewDataBinding.safeUnbox(selectedFlow != null ? (Boolean)selectedFlow.getValue() : missingValue);
         // Icon and label are read only when the option changed or a full rebind is due (bits 2 or
         // 4). With a null option, both resource IDs stay 0.
         if ((flags & 6L) != 0L && option != null) {
            iconRes = option.getIconRes();
            labelRes = option.getLabelRes();
         } else {
            labelRes = 0;
         }
      } else {
         labelRes = 0;
         selected = false;
      }
      // With flags 1, the result 1 & 6 = 0 leaves icon and label untouched, so only setChecked
      // runs. With flags 2, both blocks run: 0 resource IDs are passed through when the option is
      // null.
      if ((flags & 6L) != 0L) {
         ViewBindingAdapters.setImageRes(this.iconView, iconRes);
         ViewBindingAdapters.setTextRes(this.labelView, labelRes);
      }
      if (selectionDirty != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.radioButton, selected);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }
}
