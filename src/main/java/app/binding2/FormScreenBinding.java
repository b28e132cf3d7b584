/*
 * Looks up the views of the form screen layout under an already inflated root and holds them for
 * the caller. bind searches for each required ID in a fixed order inside a labeled block. The
 * first ID that finds nothing jumps out of the block with id still set to that ID, and the method
 * then throws a NullPointerException naming that resource. When every view is found, it wraps them
 * together with the root, which must be a ConstraintLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkBorderEditText;
import lt.selnenex.spark.view.SparkButton;

public final class FormScreenBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, which is typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * A constraint Group, which changes the visibility of its referenced views together.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ComposeView composeView;

  /**
   * Bordered input fields; bind only checks that they exist and sets no values or listeners on
   * them.
   */
  @NonNull
  public final SparkBorderEditText nameField;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final SparkBorderEditText emailField;

  @NonNull
  public final SparkBorderEditText phoneField;

  @NonNull
  public final SparkBorderEditText addressField;

  @NonNull
  public final SparkBorderEditText cityField;

  @NonNull
  public final SparkButton submitButton;

  @NonNull
  public final SparkBorderEditText zipField;

  @NonNull
  public final SparkBorderEditText countryField;

  @NonNull
  public final SparkBorderEditText noteField;

  @NonNull
  public final SparkBorderEditText commentField;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView logoImage;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private FormScreenBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull Group group, @NonNull ComposeView composeView,
      @NonNull SparkBorderEditText nameField, @NonNull LinearLayout containerLayout,
      @NonNull SparkBorderEditText emailField, @NonNull SparkBorderEditText phoneField,
      @NonNull SparkBorderEditText addressField, @NonNull SparkBorderEditText cityField,
      @NonNull SparkButton submitButton, @NonNull SparkBorderEditText zipField,
      @NonNull SparkBorderEditText countryField, @NonNull SparkBorderEditText noteField,
      @NonNull SparkBorderEditText commentField, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout footerLayout, @NonNull TextView headerText,
      @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.container = container;
    this.group = group;
    this.composeView = composeView;
    this.nameField = nameField;
    this.containerLayout = containerLayout;
    this.emailField = emailField;
    this.phoneField = phoneField;
    this.addressField = addressField;
    this.cityField = cityField;
    this.submitButton = submitButton;
    this.zipField = zipField;
    this.countryField = countryField;
    this.noteField = noteField;
    this.commentField = commentField;
    this.scrollView = scrollView;
    this.footerLayout = footerLayout;
    this.headerText = headerText;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path after it still knows which lookup failed.
    int id;
    // Each step assigns id before searching, so a break leaves id at the missing ID; for example,
    // if the container is found but the group is not, id equals R.id.formScreenGroup when control
    // leaves.
    missingId: {
      id = R.id.formScreenContainer;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null when nothing matches.
      FrameLayout container = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.formScreenGroup;
      Group group = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.formScreenNameField;
      SparkBorderEditText nameField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.formScreenContainerLayout;
      LinearLayout containerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.formScreenEmailField;
      SparkBorderEditText emailField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.formScreenPhoneField;
      SparkBorderEditText phoneField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.formScreenAddressField;
      SparkBorderEditText addressField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = R.id.formScreenCityField;
      SparkBorderEditText cityField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cityField == null) {
        break missingId;
      }

      id = R.id.formScreenSubmitButton;
      SparkButton submitButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.formScreenZipField;
      SparkBorderEditText zipField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (zipField == null) {
        break missingId;
      }

      id = R.id.formScreenCountryField;
      SparkBorderEditText countryField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countryField == null) {
        break missingId;
      }

      id = R.id.formScreenNoteField;
      SparkBorderEditText noteField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noteField == null) {
        break missingId;
      }

      id = R.id.formScreenCommentField;
      SparkBorderEditText commentField = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commentField == null) {
        break missingId;
      }

      id = R.id.formScreenScrollView;
      NestedScrollView scrollView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.formScreenFooterLayout;
      LinearLayout footerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.formScreenHeaderText;
      TextView headerText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.formScreenLogoImage;
      ImageView logoImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type throws
      // ClassCastException here rather than the missing-ID error.
      return new FormScreenBinding((ConstraintLayout) rootView, container, group, composeView,
          nameField, containerLayout, emailField, phoneField, addressField, cityField, submitButton,
          zipField, countryField, noteField, commentField, scrollView, footerLayout, headerText,
          logoImage);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; a layout lacking any required view
    // fails at bind time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
