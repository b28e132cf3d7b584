/*
 * Concrete data binding for the settings screen. It maps the inflated tree into nine view slots
 * and observes the view model's LiveData of SettingsViewState. On each rebind it updates the
 * progress bar's visibility and the title's text and start icon from the selected language. Three
 * rows route clicks through onClick to the view model's language, notifications and delete
 * handlers. Setters and LiveData changes set bits in mDirtyFlags, and executeBindings reads and
 * clears those bits under the instance lock.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ClickHandler;
import lt.selnenex.spark.R;

public class SettingsFragmentBindingImpl extends SettingsFragmentBinding implements ClickHandler.ClickCallback {

    /**
     * Views that have IDs but no binding expressions, each keyed by ID to its slot in the bindings
     * array: composeView 6, listContainer 7, contentFrame 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.composeView, 6);
        sViewsWithIds.put(R.id.listContainer, 7);
        sViewsWithIds.put(R.id.contentFrame, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Each ClickHandler pairs this callback with a source ID that onClick switches on: 1 is
     * notifications, 2 is delete, 3 is language.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public SettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills nine slots: slot 0 is the root, slots 1 to 5 are the views the
        // layout's expressions touch, and the three IDs mapped above follow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private SettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match mapBindings, so for example slot 4 becomes rowFirst and slot 1
        // becomes rowSecond. The 1 gives the single observer slot that executeBindings later uses
        // as field 0.
        super(bindingComponent, root, 1
            , (androidx.compose.ui.platform.ComposeView) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.rowFirst.setTag(null);
        this.titleText.setTag(null);
        this.rowSecond.setTag(null);
        this.rowThird.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        // Runs after the field initializers, so the all-ones starting value of mDirtyFlags becomes
        // 0x4 here. The first executeBindings then sets both the view values and the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 2 is recognised; any other ID returns false and leaves the binding
        // unchanged.
        if (2 == variableId) {
            setViewModel((lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets the viewModel bit, which is inside the 0x7 mask but is not 0x4, so the next
            // pass refreshes the views without reassigning the listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the LiveData slot registered in executeBindings, and this cast relies
                // on that slot holding nothing else.
                return onChangeData((androidx.lifecycle.LiveData<settings.SettingsViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(androidx.lifecycle.LiveData<settings.SettingsViewState> Data, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A value change marks the data bit; returning true is what makes
                        // ViewDataBinding schedule a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets the flags under the lock, so flags set while bindings run are
            // kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply whenever any link in the chain viewModel, data, value,
        // selectedLanguage is null: 0 for both resources and false for inProgress.
        int viewModelGetSelectedLanguageImgRes = 0;
        lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsViewModel viewModel = this.mViewModel;
        androidx.lifecycle.LiveData<settings.SettingsViewState> viewModelData = null;
        boolean viewModelDataGetValueInProgress = false;
        settings.SettingsViewState viewModelDataGetValue = null;
        lt.selnenex.spark.base.Language viewModelDataGetValueSelectedLanguage = null;
        int viewModelGetSelectedLanguageTextRes = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                // Registered even when viewModelData is null, which drops the observer from a
                // previous view model's LiveData.
                updateLiveDataRegistration(0, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.data.getValue()
                    viewModelDataGetValue = viewModelData.getValue();
                }


                if (viewModelDataGetValue != null) {
                    // read viewModel.data.getValue().inProgress
                    viewModelDataGetValueInProgress = viewModelDataGetValue.getInProgress();
                    // read viewModel.data.getValue().selectedLanguage
                    viewModelDataGetValueSelectedLanguage = viewModelDataGetValue.getSelectedLanguage();
                }


                if (viewModelDataGetValueSelectedLanguage != null) {
                    // read viewModel.data.getValue().selectedLanguage.textRes
                    viewModelGetSelectedLanguageTextRes = viewModelDataGetValueSelectedLanguage.getTextRes();
                    // read viewModel.data.getValue().selectedLanguage.imgRes
                    viewModelGetSelectedLanguageImgRes = viewModelDataGetValueSelectedLanguage.getImgRes();
                }
        }
        // Any of the three bits triggers this. For example, a LiveData emission sets only 0x1, and
        // 0x1 & 0x7 is nonzero, so the visibility, text and icon are all rewritten.
        if ((dirtyFlags & 0x7L) != 0) {

            app.binding3.ViewBindingAdapters.setVisible(this.progressBar, viewModelDataGetValueInProgress);
            this.titleText.setText(viewModelGetSelectedLanguageTextRes);
            app.binding3.ViewBindingAdapters.setStartIconRes(this.titleText, viewModelGetSelectedLanguageImgRes);
        }
        // Only a full rebind reattaches listeners; the listener objects never change, so one pass
        // is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            // rowFirst uses source 3 (language), rowSecond uses 1 (notifications) and rowThird
            // uses 2 (delete); the field names do not follow row order.
            this.rowFirst.setOnClickListener(mCallback3);
            this.rowSecond.setOnClickListener(mCallback1);
            this.rowThird.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // A null view model makes the click a no-op, as in the other two cases, so a click
            // that arrives before setViewModel is dropped.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsViewModel viewModel = this.mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onNotificationsClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsViewModel viewModel = this.mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onDeleteClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsViewModel viewModel = this.mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onLanguageClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
        flag mapping end*/
}
