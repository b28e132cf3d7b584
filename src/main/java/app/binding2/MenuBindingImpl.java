/*
 * Binds a MenuViewModel to a menu with two buttons and a list. setPresenter stores the presenter
 * and marks it dirty; executeBindings then observes the presenter's menu StateFlow as local field
 * 0, reads its current MenuState, and sets both buttons' visibility and the list contents. Each
 * later emission comes back through onFieldChange, sets a dirty bit and leads to another pass.
 * Clicks go through ClickHandler objects to onClick, which reads the presenter at the moment of
 * the click.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import callback.ClickHandler;
import app.binding3.ViewBindingAdapters;
import menustate.MenuState;
import kotlinx.coroutines.flow.StateFlow;
import lt.selnenex.spark.R;
import lt.selnenex.spark.features.menu.main.presentation.MenuViewModel;
import lt.selnenex.spark.view.SparkButton;

public class MenuBindingImpl extends MenuBinding implements ClickHandler.ClickCallback {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // composeView has an id but no expression and sits at slot 4; slots 1 to 3 are the list and
    // the two buttons.
    sViewsWithIds.put(R.id.composeView, 4);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final SparkButton firstButton;

  @NonNull
  private final SparkButton secondButton;

  // listeners
  private final View.OnClickListener hostingClickListener;

  /**
   * Both listeners are built once in the constructor and call back into this binding's onClick,
   * with source 2 or 1.
   */
  private final View.OnClickListener p2pClickListener;

  /**
   * Value 1 means the flow emitted, 2 means the presenter changed, and 4 means a full refresh; -1
   * starts with every bit set.
   */
  private long dirtyFlags = -1L;

  public MenuBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
    this(component, root,
        ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
  }

  private MenuBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // One local field, the menu StateFlow that executeBindings registers at slot 0.
    super(component, root, 1, (ComposeView) bindings[4], (RecyclerView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstButton = (SparkButton) bindings[2];
    this.firstButton.setTag(null);
    this.secondButton = (SparkButton) bindings[3];
    this.secondButton.setTag(null);
    this.itemList.setTag(null);
    this.setRootTag(root);
    // listeners
    this.hostingClickListener = new ClickHandler(this, 2);
    this.p2pClickListener = new ClickHandler(this, 1);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only a full refresh carries bit 4, so click listeners are set on the first pass and not on
      // later presenter or flow changes.
      dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (2 == variableId) {
      this.setPresenter((MenuViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    switch (localFieldId) {
      case 0:
        return this.onFlowChanged((StateFlow) object, fieldId);
      // Any other local field id returns false and leaves the flags unchanged.
      default:
        return false;
    }
  }

  private boolean onFlowChanged(StateFlow flow, int fieldId) {
    switch (fieldId) {
      // Field id 0 stands for a change of the whole value; it sets bit 1, and returning true asks
      // for a rebind.
      case 0:
        synchronized (this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      default:
        return false;
    }
  }

  @Override
  public void setPresenter(@Nullable MenuViewModel presenter) {
    this.mPresenter = presenter;
    synchronized (this) {
      // Set under the lock executeBindings uses to copy and clear the flags, so the change is not
      // lost if a pass is running.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    boolean firstButtonVisible = false;
    List itemsState = null;
    boolean secondButtonVisible = false;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MenuViewModel presenter = this.mPresenter;
    StateFlow menuStateVal = null;
    MenuState menuStateGetValue = null;
    // Bits 1, 2 and 4 all lead here. After an emission the flags are 1, so the state is read again
    // and visibility and list are updated, while 1 & 4 is 0 and the listeners are left alone.
    if ((dirtyFlags & 0x7L) != 0) {
      // the presenter's menu state
      menuStateVal = (presenter != null) ? presenter.getMenuState() : null;
      // Re-registers slot 0 to the current presenter's flow on each such pass, so a new
      // presenter's flow replaces the old one; with no presenter, null is passed.
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, menuStateVal);
      menuStateGetValue = (menuStateVal != null) ? (MenuState) menuStateVal.getValue() : null;

      // If there is no presenter or no state, both buttons get false and the list gets null.
      if (menuStateGetValue != null) {
        firstButtonVisible = menuStateGetValue.firstButtonVisible();
        itemsState = menuStateGetValue.items();
        secondButtonVisible = menuStateGetValue.secondButtonVisible();
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // firstButton gets the listener with source 1, which calls onP2pClicked, and secondButton
      // gets source 2, which calls onHostingClicked.
      this.firstButton.setOnClickListener(p2pClickListener);
      this.secondButton.setOnClickListener(hostingClickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      ViewBindingAdapters.setVisible(this.firstButton, firstButtonVisible);
      ViewBindingAdapters.setVisible(this.secondButton, secondButtonVisible);
      ViewBindingAdapters.submitListToAdapter(this.itemList, itemsState);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg0) {
    // The presenter is read when the click happens, not when the listener was set. A null
    // presenter makes the click do nothing, and a later setPresenter needs no new listeners.
    switch (sourceId) {
      case 2:
      {
        // presenter
        MenuViewModel presenter = MenuBindingImpl.this.mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter.onHostingClicked(): the second button shows for hosts only
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          presenter.onHostingClicked();
        }
        break;
      }
      case 1:
      {
        // presenter
        MenuViewModel presenter1 = MenuBindingImpl.this.mPresenter;
        // presenter1 != null
        boolean presenter1JavaLangObjectNull = false;
        // presenter1.onP2pClicked()
        presenter1JavaLangObjectNull = (presenter1) != (null);
        if (presenter1JavaLangObjectNull) {


          presenter1.onP2pClicked();
        }
        break;
      }
      default:
      {
      }
    }
  }
}
