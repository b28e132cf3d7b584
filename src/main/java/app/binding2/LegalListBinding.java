/*
 * Declares the data-binding base type for R.layout.fragment_legal. It exposes a RecyclerView, a
 * ComposeView and a LegalViewModel variable. The inflate overloads build the layout with no parent
 * and no attachment, leaving setViewModel to a concrete subclass.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalViewModel;

public abstract class LegalListBinding extends ViewDataBinding {
   public final ComposeView composeView;
   public final RecyclerView recyclerView;
   protected LegalViewModel viewModel;

   protected LegalListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, ComposeView composeView) {
      super(bindingComponent, root, localFieldCount);
      this.recyclerView = recyclerView;
      this.composeView = composeView;
   }

   public static LegalListBinding inflate(LayoutInflater inflater) {
      // The default component returned here is not used. The layout is inflated with a null
      // binding component.
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, (Object)null);
   }

   public static LegalListBinding inflate(LayoutInflater inflater, Object bindingComponent) {
      return (LegalListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_legal, null, false, bindingComponent);
   }

   public abstract void setViewModel(LegalViewModel viewModel);
}
