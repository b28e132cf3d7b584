/*
 * Declares the data-binding base type for R.layout.compose_list, exposing its ComposeView and
 * RecyclerView and a LanguageViewModel variable. Both inflate overloads create the layout without
 * a parent and without attaching it. Subclasses such as ListContentBinding supply setViewModel and
 * the binding logic.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import language.LanguageViewModel;
import lt.selnenex.spark.R;

public abstract class ComposeListBinding2 extends ViewDataBinding {
   public final ComposeView composeView;
   public final RecyclerView recyclerView;
   protected LanguageViewModel viewModel;

   protected ComposeListBinding2(Object bindingComponent, View root, int localFieldCount, ComposeView composeView, RecyclerView recyclerView) {
      super(bindingComponent, root, localFieldCount);
      this.composeView = composeView;
      this.recyclerView = recyclerView;
   }

   public static ComposeListBinding2 inflate(LayoutInflater inflater) {
      // The default component returned here is not used. The call below always inflates with a
      // null binding component.
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, (Object)null);
   }

   public static ComposeListBinding2 inflate(LayoutInflater inflater, Object bindingComponent) {
      return (ComposeListBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.compose_list, null, false, bindingComponent);
   }

   public abstract void setViewModel(LanguageViewModel viewModel);
}
