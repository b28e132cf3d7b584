/*
 * Abstract data binding for the profile screen layout, exposing nineteen child views as public
 * final fields and holding a MyProfilePresenter that a subclass binds through setPresenter.
 * Instances come from the inflate methods, which inflate R.layout.my_profile with no parent and
 * without attaching. The caller therefore adds the returned root to a hierarchy itself. The base
 * class receives the binding component, the root and the local field count from the subclass's
 * constructor call.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lt.selnenex.spark.R;
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfilePresenter;
import lt.selnenex.spark.utils.SparkProfilePictureView;
import lt.selnenex.spark.view.SparkBorderEditText;
import lt.selnenex.spark.view.SparkButton;
import lt.selnenex.spark.view.SparkNotificationView;

public abstract class MyProfileBinding extends ViewDataBinding {
    public final RecyclerView myProfileRecyclerView;

    public final FrameLayout myProfileAvatarContainer;

    public final ComposeView myProfileAvatarComposeView;

    public final ConstraintLayout myProfileViewConstraintLayout;

    public final FrameLayout myProfileContentContainer;

    public final EditText editText;

    public final TextView header;

    public final SparkNotificationView errorLabel;

    public final NestedScrollView scrollView;

    public final TextView emailTextView;

    public final LinearLayout buttonLayout;

    public final SparkBorderEditText emailTextviewEdit;

    public final SparkButton updateButton;

    public final SparkBorderEditText firstNameTextviewEdit;

    public final SparkBorderEditText lastNameTextviewEdit;

    public final SparkBorderEditText phoneTextviewEdit;

    public final SparkProfilePictureView profilePictureView;

    public final ConstraintLayout templateFooterLayout;

    public final TextView templateFooterTextView;

    /**
     * Null until setPresenter runs on the subclass; it is protected so the subclass can read it.
     */
    protected MyProfilePresenter presenter;

    /**
     * A subclass must pass the views in exactly this order. Several parameters share a type (four
     * SparkBorderEditText, three TextView, two FrameLayout and two ConstraintLayout), so a swap
     * compiles but puts the wrong view in a field.
     */
    protected MyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView myProfileRecyclerView, FrameLayout myProfileAvatarContainer,
            ComposeView myProfileAvatarComposeView, ConstraintLayout myProfileViewConstraintLayout,
            FrameLayout myProfileContentContainer, EditText editText, TextView header,
            SparkNotificationView errorLabel, NestedScrollView scrollView, TextView emailTextView,
            LinearLayout buttonLayout, SparkBorderEditText emailTextviewEdit, SparkButton updateButton,
            SparkBorderEditText firstNameTextviewEdit, SparkBorderEditText lastNameTextviewEdit,
            SparkBorderEditText phoneTextviewEdit, SparkProfilePictureView profilePictureView,
            ConstraintLayout templateFooterLayout, TextView templateFooterTextView) {
        // _localFieldCount tells the base class how many observable fields the subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.myProfileRecyclerView = myProfileRecyclerView;
        this.myProfileAvatarContainer = myProfileAvatarContainer;
        this.myProfileAvatarComposeView = myProfileAvatarComposeView;
        this.myProfileViewConstraintLayout = myProfileViewConstraintLayout;
        this.myProfileContentContainer = myProfileContentContainer;
        this.editText = editText;
        this.header = header;
        this.errorLabel = errorLabel;
        this.scrollView = scrollView;
        this.emailTextView = emailTextView;
        this.buttonLayout = buttonLayout;
        this.emailTextviewEdit = emailTextviewEdit;
        this.updateButton = updateButton;
        this.firstNameTextviewEdit = firstNameTextviewEdit;
        this.lastNameTextviewEdit = lastNameTextviewEdit;
        this.phoneTextviewEdit = phoneTextviewEdit;
        this.profilePictureView = profilePictureView;
        this.templateFooterLayout = templateFooterLayout;
        this.templateFooterTextView = templateFooterTextView;
    }

    public static MyProfileBinding inflate(LayoutInflater inflater) {
        // the default component is queried but not passed on
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return inflate(inflater, null);
    }

    public static MyProfileBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        // The null parent and false attach leave the returned root detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.my_profile, null, false, bindingComponent);
    }

    /**
     * Declared here so code holding this abstract type can supply the presenter without knowing
     * the concrete subclass.
     */
    public abstract void setPresenter(MyProfilePresenter presenter);
}
