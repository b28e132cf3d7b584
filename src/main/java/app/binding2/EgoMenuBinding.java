/*
 * Abstract data-binding base for the ego_menu layout. It holds the seven views the layout exposes
 * and a nullable item variable. Its static inflate factories build the concrete subclass through
 * the data-binding runtime. The subclass supplies setItem and the binding pass that pushes item
 * data into these views.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.menu.ego.presentation.EgoMenuItem;
import lt.selnenex.spark.view.SparkButton;

public abstract class EgoMenuBinding extends ViewDataBinding
{
  /**
   * Only the generated subclass calls this, passing views it has already found in the inflated
   * tree; localFieldCount sizes the runtime's table of observed fields.
   */
  @SuppressWarnings("unused")
  protected EgoMenuBinding(Object bindingComponent, View root, int localFieldCount, @NonNull ComposeView composeView, @NonNull TextView nameText, @NonNull SparkButton actionButton, @NonNull ImageView iconImage, @NonNull RecyclerView listView, @NonNull TextView subtitleText, @NonNull TextView statusText) {
    super(bindingComponent, root, localFieldCount);
    this.composeView = composeView;
    this.nameText = nameText;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.listView = listView;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
  }
  /**
   * Protected so the subclass can read it during its binding pass; null is accepted and simply
   * leaves no state to show.
   */
  @Nullable
  protected EgoMenuItem item;

  @NonNull

  public final ComposeView composeView;
  @NonNull

  public final TextView nameText;
  @NonNull

  public final SparkButton actionButton;
  @NonNull

  public final ImageView iconImage;
  @NonNull

  public final RecyclerView listView;
  @NonNull

  public final TextView subtitleText;
  @NonNull

  public final TextView statusText;

  /**
   * The shown implementation stores the item, marks it dirty and requests a rebind instead of
   * updating the views at once.
   */
  public abstract void setItem (@Nullable EgoMenuItem item);

  /**
   * Uses the app-wide default binding component, so callers need not supply one.
   */
  @NonNull
  public static EgoMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }


  @NonNull
  public static EgoMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself; the cast holds because the runtime creates the binding class registered
    // for this layout.
    return (EgoMenuBinding)inflateInternal(inflater, R.layout.ego_menu, null, false, bindingComponent);
  }
}
