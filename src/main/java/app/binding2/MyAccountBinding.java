/*
 * Binds an inflated account screen whose root is a ConstraintLayout, resolving eighteen required
 * child views by ID into public final fields. The constructor is private, so bind is the only way
 * to build one. bind looks the views up in a fixed order and stops at the first one missing,
 * throwing with that view's resource name. No view is configured here; callers work through the
 * fields, and getRoot hands back the root given to bind.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.MyAccountActionItemView;
import lt.selnenex.spark.view.SparkButton;

public final class MyAccountBinding implements ViewBinding {
    /**
     * Cast from bind's argument and returned as is by getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Only located here; this binding sets no Compose content on it.
     */
    public final ComposeView composeView;

    public final MyAccountActionItemView emailActionItemView;

    public final FrameLayout emailItemContainer;

    public final LinearLayout headerContainer;

    public final MyAccountActionItemView languageActionItemView;

    public final FrameLayout languageItemContainer;

    /**
     * Only located here; no adapter or layout manager is set on it by this binding.
     */
    public final RecyclerView primaryActionsRecyclerView;

    public final ImageView privacyIconView;

    public final MyAccountActionItemView phoneActionItemView;

    public final MyAccountActionItemView privacyActionItemView;

    public final SparkButton signOutButton;

    public final TextView signedInAsTextView;

    public final LinearLayout signOutLayout;

    public final ImageView privacyDotView;

    public final MyAccountActionItemView helpActionItemView;

    public final MyAccountActionItemView termsActionItemView;

    public final MyAccountActionItemView settingsActionItemView;

    public final MyAccountActionItemView deleteAccountActionItemView;

    /**
     * The argument order in bind's return must match this parameter order. Many parameters share a
     * type (nine are MyAccountActionItemView), so a swap would still compile but wire the wrong
     * view to a field.
     */
    private MyAccountBinding(ConstraintLayout rootView, ComposeView composeView,
            MyAccountActionItemView emailActionItemView, FrameLayout emailItemContainer,
            LinearLayout headerContainer, MyAccountActionItemView languageActionItemView,
            FrameLayout languageItemContainer, RecyclerView primaryActionsRecyclerView,
            ImageView privacyIconView, MyAccountActionItemView phoneActionItemView,
            MyAccountActionItemView privacyActionItemView, SparkButton signOutButton,
            TextView signedInAsTextView, LinearLayout signOutLayout, ImageView privacyDotView,
            MyAccountActionItemView helpActionItemView, MyAccountActionItemView termsActionItemView,
            MyAccountActionItemView settingsActionItemView,
            MyAccountActionItemView deleteAccountActionItemView) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.emailActionItemView = emailActionItemView;
        this.emailItemContainer = emailItemContainer;
        this.headerContainer = headerContainer;
        this.languageActionItemView = languageActionItemView;
        this.languageItemContainer = languageItemContainer;
        this.primaryActionsRecyclerView = primaryActionsRecyclerView;
        this.privacyIconView = privacyIconView;
        this.phoneActionItemView = phoneActionItemView;
        this.privacyActionItemView = privacyActionItemView;
        this.signOutButton = signOutButton;
        this.signedInAsTextView = signedInAsTextView;
        this.signOutLayout = signOutLayout;
        this.privacyDotView = privacyDotView;
        this.helpActionItemView = helpActionItemView;
        this.termsActionItemView = termsActionItemView;
        this.settingsActionItemView = settingsActionItemView;
        this.deleteAccountActionItemView = deleteAccountActionItemView;
    }

    /**
     * The return type is narrowed to ConstraintLayout, so callers get the concrete root type
     * without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout that contains all eighteen IDs. The root
     * cast throws ClassCastException otherwise, and only after every lookup has succeeded.
     */
    public static MyAccountBinding bind(View rootView) {
        // Assigned before each lookup, so after a break it still holds the ID that was not found.
        // For example, if only privacyIconView is absent, the seven earlier lookups pass and the
        // exception names privacyIconView.
        int id;
        // Every null result breaks out of this labelled block, and the block ends in a return. So
        // the code after it runs only for a missing view.
        missingId: {
            id = R.id.composeView;
            // The generic result is cast to the declared type on assignment, so a view with this
            // ID but of another class fails with ClassCastException instead of reaching the null
            // check.
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.emailActionItemView;
            MyAccountActionItemView emailActionItemView = ViewBindings.findChildViewById(rootView, id);
            if (emailActionItemView == null) {
                break missingId;
            }

            id = R.id.emailItemContainer;
            FrameLayout emailItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (emailItemContainer == null) {
                break missingId;
            }

            id = R.id.headerContainer;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.languageActionItemView;
            MyAccountActionItemView languageActionItemView = ViewBindings.findChildViewById(rootView, id);
            if (languageActionItemView == null) {
                break missingId;
            }

            id = R.id.languageItemContainer;
            FrameLayout languageItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (languageItemContainer == null) {
                break missingId;
            }

            id = R.id.primaryActionsRecyclerView;
            RecyclerView primaryActionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (primaryActionsRecyclerView == null) {
                break missingId;
            }

            id = R.id.privacyIconView;
            ImageView privacyIconView = ViewBindings.findChildViewById(rootView, id);
            if (privacyIconView == null) {
                break missingId;
            }

            id = R.id.phoneActionItemView;
            MyAccountActionItemView phoneActionItemView = ViewBindings.findChildViewById(rootView, id);
            if (phoneActionItemView == null) {
                break missingId;
            }

            id = R.id.privacyActionItemView;
            MyAccountActionItemView privacyActionItemView = ViewBindings.findChildViewById(rootView, id);
            if (privacyActionItemView == null) {
                break missingId;
            }

            id = R.id.signOutButton;
            SparkButton signOutButton = ViewBindings.findChildViewById(rootView, id);
            if (signOutButton == null) {
                break missingId;
            }

            id = R.id.signedInAsTextView;
            TextView signedInAsTextView = ViewBindings.findChildViewById(rootView, id);
            if (signedInAsTextView == null) {
                break missingId;
            }

            id = R.id.signOutLayout;
            LinearLayout signOutLayout = ViewBindings.findChildViewById(rootView, id);
            if (signOutLayout == null) {
                break missingId;
            }

            id = R.id.privacyDotView;
            ImageView privacyDotView = ViewBindings.findChildViewById(rootView, id);
            if (privacyDotView == null) {
                break missingId;
            }

            id = R.id.helpActionItemView;
            MyAccountActionItemView helpActionItemView = ViewBindings.findChildViewById(rootView, id);
            if (helpActionItemView == null) {
                break missingId;
            }

            id = R.id.termsActionItemView;
            MyAccountActionItemView termsActionItemView = ViewBindings.findChildViewById(rootView, id);
            if (termsActionItemView == null) {
                break missingId;
            }

            id = R.id.settingsActionItemView;
            MyAccountActionItemView settingsActionItemView = ViewBindings.findChildViewById(rootView, id);
            if (settingsActionItemView == null) {
                break missingId;
            }

            id = R.id.deleteAccountActionItemView;
            MyAccountActionItemView deleteAccountActionItemView = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountActionItemView == null) {
                break missingId;
            }

            // Views go in the constructor's parameter order; the root is cast here.
            return new MyAccountBinding((ConstraintLayout) rootView, composeView, emailActionItemView,
                    emailItemContainer, headerContainer, languageActionItemView, languageItemContainer,
                    primaryActionsRecyclerView, privacyIconView, phoneActionItemView, privacyActionItemView,
                    signOutButton, signedInAsTextView, signOutLayout, privacyDotView, helpActionItemView,
                    termsActionItemView, settingsActionItemView, deleteAccountActionItemView);
        }
        // getResourceName converts the numeric ID into its readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means a returned binding never has a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
