/*
 * Collects thirty-three required views from one screen layout into public final fields so callers
 * reach them directly. inflate builds the view tree and hands it to bind. bind searches below the
 * root for each id in a fixed order and stops at the first miss. Only a FrameLayout root is
 * accepted, and the private constructor stores the references without further checks.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.BottomSheetHeaderView;
import lt.selnenex.spark.view.ExtendableFloatingActionButton;
import lt.selnenex.spark.view.RadarOverlayView;
import lt.selnenex.spark.view.SparkNotificationView;

/**
 * View binding for R.layout.map_screen: the root is a FrameLayout and every listed child is
 * required, so bind() either returns with all fields set or throws.
 */
public final class MainScreenBinding2 implements ViewBinding {
  /**
   * The root view; kept private and exposed through getRoot, which returns it typed as FrameLayout
   * so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public field below, this is set once in the constructor and holds the view that
   * bind found under rootView by the id of the same name.
   */
  @NonNull
  public final ConstraintLayout bannerFrame;

  @NonNull
  public final BottomSheetHeaderView bottomSheetHeader;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ConstraintLayout bottomFrame;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout menuLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout footerLinear;

  /**
   * Typed as plain View, so bind accepts any view class that carries this id.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout listFrame;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * primaryFab and secondaryFab share a type, so only their ids keep them apart in bind.
   */
  @NonNull
  public final ExtendableFloatingActionButton primaryFab;

  @NonNull
  public final SparkNotificationView notificationView;

  @NonNull
  public final FrameLayout radarFrame;

  @NonNull
  public final RadarOverlayView radarOverlay;

  /**
   * The MapView is only looked up; this class makes no calls on it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ExtendableFloatingActionButton secondaryFab;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout actionsLinear;

  @NonNull
  public final ConstraintLayout listContainer;

  @NonNull
  public final FrameLayout sheetFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View separatorView;

  /**
   * The MotionLayout is found like any other view; nothing here sets its state or transitions.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ConstraintLayout tailLayout;

  /**
   * Private, so the only caller is bind, after all thirty-three lookups have passed.
   */
  private MainScreenBinding2(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bannerFrame, @NonNull BottomSheetHeaderView bottomSheetHeader,
      @NonNull TextView labelText, @NonNull TextView infoText,
      @NonNull ConstraintLayout bottomFrame, @NonNull FrameLayout footerFrame,
      @NonNull TextView titleText, @NonNull FrameLayout menuLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout footerLinear,
      @NonNull View dividerView, @NonNull TextView valueText, @NonNull TextView subtitleText,
      @NonNull FrameLayout listFrame, @NonNull RecyclerView recyclerList,
      @NonNull ConstraintLayout detailsLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ExtendableFloatingActionButton primaryFab,
      @NonNull SparkNotificationView notificationView, @NonNull FrameLayout radarFrame,
      @NonNull RadarOverlayView radarOverlay, @NonNull MapView mapView,
      @NonNull ExtendableFloatingActionButton secondaryFab,
      @NonNull ConstraintLayout headerContainer, @NonNull FrameLayout overlayFrame,
      @NonNull ImageView logoImage, @NonNull LinearLayout actionsLinear,
      @NonNull ConstraintLayout listContainer, @NonNull FrameLayout sheetFrame,
      @NonNull FrameLayout contentFrame, @NonNull View separatorView,
      @NonNull MotionLayout motionLayout, @NonNull ConstraintLayout tailLayout) {
    this.rootView = rootView;
    this.bannerFrame = bannerFrame;
    this.bottomSheetHeader = bottomSheetHeader;
    this.labelText = labelText;
    this.infoText = infoText;
    this.bottomFrame = bottomFrame;
    this.footerFrame = footerFrame;
    this.titleText = titleText;
    this.menuLayout = menuLayout;
    this.contentLayout = contentLayout;
    this.footerLinear = footerLinear;
    this.dividerView = dividerView;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.listFrame = listFrame;
    this.recyclerList = recyclerList;
    this.detailsLayout = detailsLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.primaryFab = primaryFab;
    this.notificationView = notificationView;
    this.radarFrame = radarFrame;
    this.radarOverlay = radarOverlay;
    this.mapView = mapView;
    this.secondaryFab = secondaryFab;
    this.headerContainer = headerContainer;
    this.overlayFrame = overlayFrame;
    this.logoImage = logoImage;
    this.actionsLinear = actionsLinear;
    this.listContainer = listContainer;
    this.sheetFrame = sheetFrame;
    this.contentFrame = contentFrame;
    this.separatorView = separatorView;
    this.motionLayout = motionLayout;
    this.tailLayout = tailLayout;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates R.layout.map_screen and binds it. The layout is always inflated with attachToRoot
   * false and then added by hand, so the returned root is the inflated view itself and not the
   * parent; the cast in bind() depends on that.
   */
  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater build the root's layout params
    // from it; with a null parent, the root's layout_ attributes are not turned into params.
    View root = inflater.inflate(R.layout.map_screen, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    // If a view is missing, bind throws after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding2 bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it still names the one not found.
    int id;
    // Each failed check breaks out of this block and skips the return, so control falls through to
    // the throw below.
    missingId: {
      // Lookups run in this fixed order: if labelText and mapView were both absent, the third
      // lookup breaks, the message names labelText, and mapView is never checked.
      id = R.id.bannerFrame;
      // findChildViewById searches each child's subtree in child order and returns the first
      // match, so the root's own id is never matched, and with duplicate ids the earliest child
      // branch wins.
      ConstraintLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame == null) {
        break missingId;
      }

      id = R.id.bottomSheetHeader;
      // The result type follows the local, so a view with this id but another class throws
      // ClassCastException here rather than reaching the null check.
      BottomSheetHeaderView bottomSheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeader == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.bottomFrame;
      ConstraintLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.footerFrame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.menuLayout;
      FrameLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footerLinear;
      LinearLayout footerLinear = ViewBindings.findChildViewById(rootView, id);
      if (footerLinear == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // Declared as View, so any view class with this id passes; only a missing view fails.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.listFrame;
      FrameLayout listFrame = ViewBindings.findChildViewById(rootView, id);
      if (listFrame == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      // The RecyclerView is only found here; no adapter or layout manager is set on it.
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.primaryFab;
      // This view has the same class as secondaryFab, so swapping their ids in the layout would
      // bind each view to the other's field without any error.
      ExtendableFloatingActionButton primaryFab = ViewBindings.findChildViewById(rootView, id);
      if (primaryFab == null) {
        break missingId;
      }

      id = R.id.notificationView;
      SparkNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.radarFrame;
      FrameLayout radarFrame = ViewBindings.findChildViewById(rootView, id);
      if (radarFrame == null) {
        break missingId;
      }

      id = R.id.radarOverlay;
      RadarOverlayView radarOverlay = ViewBindings.findChildViewById(rootView, id);
      if (radarOverlay == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.secondaryFab;
      ExtendableFloatingActionButton secondaryFab = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFab == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.actionsLinear;
      LinearLayout actionsLinear = ViewBindings.findChildViewById(rootView, id);
      if (actionsLinear == null) {
        break missingId;
      }

      id = R.id.listContainer;
      ConstraintLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.sheetFrame;
      FrameLayout sheetFrame = ViewBindings.findChildViewById(rootView, id);
      if (sheetFrame == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.separatorView;
      // Like dividerView, this is typed as View and accepts any class.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.tailLayout;
      // The last of thirty-three lookups; passing it means every field has a view.
      ConstraintLayout tailLayout = ViewBindings.findChildViewById(rootView, id);
      if (tailLayout == null) {
        break missingId;
      }

      // The cast requires the root itself to be a FrameLayout; any other root class throws
      // ClassCastException even after all lookups pass.
      return new MainScreenBinding2((FrameLayout) rootView, bannerFrame, bottomSheetHeader,
          labelText, infoText, bottomFrame, footerFrame, titleText, menuLayout, contentLayout,
          footerLinear, dividerView, valueText, subtitleText, listFrame, recyclerList,
          detailsLayout, coordinatorLayout, primaryFab, notificationView, radarFrame,
          radarOverlay, mapView, secondaryFab, headerContainer, overlayFrame, logoImage,
          actionsLinear, listContainer, sheetFrame, contentFrame, separatorView, motionLayout,
          tailLayout);
    }
    // getResourceName yields "package:type/entry", so the message ends in ":id/" plus the id name,
    // for example ":id/labelText".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
