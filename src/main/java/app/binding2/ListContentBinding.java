/*
 * Binds the ComposeListBinding2 layout to a LanguageViewModel, feeding the items of its current
 * state into the RecyclerView's adapter. dirtyFlags records what changed, and every public entry
 * point ends by requesting a rebind. executeBindings then consumes the flags: it re-registers the
 * state LiveData and submits its items. When that LiveData emits, onFieldChange marks bit 1, so
 * the list is refreshed without a new view model being set. All reads and writes of dirtyFlags
 * happen under the instance lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding3.ViewBindingAdapters;
import language.LanguageState;
import language.LanguageViewModel;
import lt.selnenex.spark.R;
import viewmodel.StateViewModel;

public class ListContentBinding extends ComposeListBinding2 {
   /**
    * Maps only composeView to slot 2 of the bindings array. The constructor also reads slot 0 as
    * the root ConstraintLayout and slot 1 as the RecyclerView.
    */
   private static final SparseIntArray sViewsWithIds;
   // Bit 1: state data, bit 2: view model, bit 4: full rebind
   private long dirtyFlags;
   private final ConstraintLayout rootLayout;

   static {
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(R.id.composeView, 2);
   }

   public ListContentBinding(DataBindingComponent bindingComponent, View root) {
      // Three slots are requested from mapBindings, matching indices 0 to 2 used below.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
   }

   private ListContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // One local field is declared, used for the state LiveData registered in executeBindings.
      super(bindingComponent, root, 1, (ComposeView)bindings[2], (RecyclerView)bindings[1]);
      // -1 sets every bit at first. invalidateAll at the end of the constructor narrows it to the
      // full-rebind bit 4 before any binding runs.
      this.dirtyFlags = -1L;
      this.recyclerView.setTag((Object)null);
      ConstraintLayout layout = (ConstraintLayout)bindings[0];
      this.rootLayout = layout;
      layout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * Only fieldId 0 marks bit 1 and returns true; any other field id is ignored and returns false.
    */
   private boolean onDataChanged(LiveData data, int fieldId) {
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
         return this.onDataChanged((LiveData)object, fieldId);
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled;
      // Variable id 2 is the view model, the same id setViewModel passes to notifyPropertyChanged.
      // Other ids return false.
      if (2 == variableId) {
         this.setViewModel((LanguageViewModel)variable);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   public void invalidateAll() {
      synchronized(this) {
         // Assigns rather than ORs, so any pending bits are replaced by the full-rebind bit before
         // the rebind is requested.
         this.dirtyFlags = 4L;
      }
      this.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long flags;
      synchronized(this) {
         // The flags are copied and cleared under the lock. Changes made during the binding below
         // therefore set fresh bits for the next pass instead of being lost.
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      StateViewModel model = this.viewModel;
      // Mask 7 covers all three bits, so a state emission (1), a new view model (2) or a full
      // rebind (4) each cause the state to be re-read. For example, after setViewModel the flags
      // are 2, and 2 & 7 = 2, which is non-zero.
      long stateDirty = flags & 7L;
      List items = null;
      if (stateDirty != 0L) {
         LiveData stateData;
         if (model != null) {
            stateData = model.getState();
         } else {
            stateData = null;
         }
         // Re-registers local field 0 on the current LiveData so later emissions reach
         // onFieldChange. Null is passed when there is no view model.
         this.updateLiveDataRegistration(0, stateData);
         LanguageState state;
         if (stateData != null) {
            state = (LanguageState)stateData.getValue();
         } else {
            state = null;
         }
         if (state != null) {
            items = state.getItems();
         }
      }
      if (stateDirty != 0L) {
         // items is null when the view model, its LiveData or the current state is null, and that
         // null is still passed to the adapter.
         ViewBindingAdapters.submitListToAdapter(this.recyclerView, items);
      }
   }

   @Override
   public void setViewModel(LanguageViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }
      this.notifyPropertyChanged(2);
      super.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // Any set bit, including the -1 set at construction, counts as pending.
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }
}
