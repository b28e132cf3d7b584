/*
 * Runs three inflation checks under Robolectric: data-binding layouts through the generated
 * mapper, view-binding classes found by reflection against their layouts, and the two main-screen
 * bindings. The first two tests collect every failing entry and compare the result with an empty
 * list, so a single run reports all broken layouts instead of stopping at the first. The
 * view-binding checks wrap the application in the app theme, while the data-binding check inflates
 * with the bare application context.
 */
package lt.selnenex.spark.res

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import lt.selnenex.spark.DataBinderMapperImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The data-binding layouts that the screens inflate (profile, environmental impact, menu, login,
 * settings, ...): each mapped layout goes through DataBindingUtil and the app's mapper to its
 * binding class, which finds every view it casts. The view bindings likewise find every view they
 * require in the layout that their screen, list item or custom view inflates.
 */
@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {
    /**
     * Bare layout names; the test wraps each one as "layout/<name>_0" to form the tag that the
     * generated mapper looks up.
     */
    private val mapped = listOf(
        "fragment_change_password", "fragment_ego_points", "fragment_invoice_company_form", "fragment_language", "fragment_legal",
        "fragment_login_identity_confirmation", "fragment_login_native", "fragment_login_selection",
        "fragment_menu", "fragment_my_environmental_impact", "fragment_my_profile", "fragment_my_trips",
        "fragment_refer_friends", "fragment_settings", "fragment_sign_up_form", "fragment_trip_details", "fragment_two_factor_auth_phone_code_selection",
        "fragment_two_factor_auth_phone_confirmation", "fragment_two_factor_auth_sms_code_verification",
        "item_address_suggestion", "item_app_language", "item_company_suggestion", "item_ego_prize",
        "item_finished_ride_info", "item_long_term_offer", "item_menu_single_title", "item_menu_sub_title",
        "item_myaccount_legal_agreement", "item_phone_country_code", "item_refer_friends_how_it_works",
        "offer_confirmation_dialog_fragment", "picture_picker_dialog_fragment",
    )

    @Test
    fun everyMappedLayoutInflatesToItsBinding() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        // filter keeps only the names whose inflation failed, so the result lists every broken
        // layout.
        val failures = mapped.filter { name ->
            val layoutId = DataBinderMapperImpl().getLayoutId("layout/${name}_0")
            // runCatching turns an exception into null, so a throw during inflation and a null
            // binding both count as failures; with a null parent and attachToParent false, the
            // layout's root stands alone.
            runCatching { DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, null, false) }
                .getOrNull() == null
        }
        // Comparing with an empty list makes the assertion message print every failing name.
        assertEquals(emptyList<String>(), failures)
    }

    // progress_content holds a nav host, so only a fragment inflates it (the onboarding tests do).
    private val viewBindings = listOf(
        "item_maintenance_car" to "app.binding2.BatteryInfoBinding", "item_reservations" to "app.binding2.BatteryInfoBinding2",
        "item_car_selected" to "app.binding2.CarDetailsBinding", "item_model" to "app.binding2.CheckBoxItemBinding",
        "item_reservation_time_extension" to "app.binding2.ComposeContainerBinding", "item_reservation_selection" to "app.binding2.ComposeFrameBinding",
        "viewgroup_counter_input" to "app.binding2.CounterInputBinding", "view_menu_button" to "app.binding2.DetailRowBinding",
        "item_box_maintenance" to "app.binding2.DialogButtonsBinding", "view_bottom_sheet_header" to "app.binding2.DualLabelBinding",
        "edit_text_buttons" to "app.binding2.EditTextButtonsBinding", "edit_text_frame" to "app.binding2.EditTextFrameBinding",
        "view_pay_up_front_spinner" to "app.binding2.ExpandableRowBinding", "form_actions" to "app.binding2.FormActionsBinding",
        "header" to "app.binding2.HeaderBinding", "item_info_with_link" to "app.binding2.IconLabelRowBinding",
        "view_car_benefit" to "app.binding2.IconTextRowBinding", "viewgroup_icon_text_row" to "app.binding2.IconTextRowBinding2",
        "viewgroup_icon_with_three_labels" to "app.binding2.IconWithThreeLabelsBinding", "viewgroup_icon_with_two_labels" to "app.binding2.IconWithTwoLabelsBinding",
        "image_overlay_layout" to "app.binding2.ImageOverlayBinding", "item_clickable_card" to "app.binding2.ImageRadioRowBinding",
        "view_extendable_floating_action_button" to "app.binding2.ImageTextBinding", "image_text_rows" to "app.binding2.ImageTextRowsBinding",
        "view_screen_title" to "app.binding2.InfoRowBinding", "input_field" to "app.binding2.InputFieldBinding",
        "view_photo" to "app.binding2.ItemProgressBinding", "item_last_trip" to "app.binding2.ListScreenBinding",
        "main_layout" to "app.binding2.MainLayoutBinding", "main_screen" to "app.binding2.MainScreenBinding",
        "item_my_trip" to "app.binding2.MapCardBinding",
        "item_picked_image" to "app.binding2.PickedImageItemBinding",
        "bottom_payment_failed" to "app.binding2.ReferralRowBinding", "scroll_text" to "app.binding2.ScrollTextBinding",
        "view_range_seek_bar" to "app.binding2.SeekBarRowBinding", "spark_button" to "app.binding2.SparkButtonBinding",
        "spark_button_texts" to "app.binding2.SparkButtonTextsBinding", "view_active_floating_action_button" to "app.binding2.StepIndicatorBinding",
        "tab_pager_layout" to "app.binding2.TabPagerLayoutBinding", "text_input_layout" to "app.binding2.TextInputBinding",
        "view_bullet_text" to "app.binding2.TitleTextBinding", "two_button_dialog" to "app.binding2.TwoButtonDialogBinding",
        "item_charging_station" to "app.binding2.TwoTextsButtonBinding", "web_view_progress" to "app.binding2.WebViewProgressBinding",
        "do_not_drink_and_drive_dialog_fragment" to "app.binding2.ActionButtonBinding", "fragment_help" to "app.binding2.CardListBinding",
        "fragment_notify_malfunction" to "app.binding2.ComposeListBinding", "fragment_base_list" to "app.binding2.ContentListBinding",
        "fragment_maintenance_filter" to "app.binding2.FilterPanelBinding", "fragment_view_credit_card" to "app.binding2.FormScreenBinding",
        "fragment_deeplink_promo" to "app.binding2.ItemCardBinding2", "fragment_my_account" to "app.binding2.MyAccountBinding",
        "fragment_legacy_scan" to "app.binding2.PhotoGalleryBinding", "fragment_report_incident" to "app.binding2.SearchBinding",
        "fragment_maintenance_search" to "app.binding2.SearchListBinding", "fragment_web_view" to "app.binding2.WebPageBinding",
        "fragment_dialog_three_d_secure" to "app.binding2.WebViewScreenBinding", "fragment_how_to_charge" to "app.binding2.WebViewScreenBinding",
        "fragment_driving_licence_base" to "lt.selnenex.spark.databinding.FragmentDrivingLicenceBaseBinding",
        "fragment_onboarding_driving_licence_intro" to "lt.selnenex.spark.databinding.FragmentOnboardingDrivingLicenceIntroBinding",
        "fragment_onboarding_driving_licence_status" to "lt.selnenex.spark.databinding.FragmentOnboardingDrivingLicenceStatusBinding",
        "fragment_registration_selection" to "lt.selnenex.spark.databinding.FragmentRegistrationSelectionBinding",
    )

    @Test
    fun everyViewBindingFindsItsViewsInItsLayout() {
        val app = RuntimeEnvironment.getApplication()
        // Theme_APP lets attributes that the layouts take from the theme resolve during inflation.
        val context = android.view.ContextThemeWrapper(app, lt.selnenex.spark.R.style.Theme_APP)
        val inflater = LayoutInflater.from(context)
        // Each pair maps a layout resource name to a fully qualified binding class. The static
        // bind(View) is looked up reflectively and later invoked with a null receiver.
        // Class.forName and getMethod run outside runCatching, so a binding class that cannot be
        // found errors the whole test instead of being listed as a failure.
        val failures = viewBindings.filter { (layout, binding) ->
            val bind = Class.forName(binding).getMethod("bind", android.view.View::class.java)
            // A custom view's layout is a <merge>: its binding binds the view (of the root's type) that holds it.
            val rootType = Class.forName(binding).getMethod("getRoot").returnType
            // The parent's type follows the binding's root type: a plain View root gets a
            // FrameLayout, and any other root type is built through its public (Context)
            // constructor. That constructor must exist, or the reflection throws and the whole
            // test errors.
            val parent = if (rootType == android.view.View::class.java) FrameLayout(context)
                else rootType.getConstructor(android.content.Context::class.java).newInstance(context) as android.view.ViewGroup
            // getIdentifier returns 0 for an unknown layout name, which makes inflate throw and
            // marks the pair failed. With attachToRoot true, a regular layout's root becomes child
            // 0 of the parent, while a merge layout's views attach directly to the parent. The
            // pair therefore passes if bind succeeds on either of those two views.
            runCatching { inflater.inflate(app.resources.getIdentifier(layout, "layout", app.packageName), parent, true) }.isFailure ||
                listOf(parent.getChildAt(0), parent).none { runCatching { bind.invoke(null, it) }.isSuccess }
        }
        // Each failure is a (layout, binding) pair, so the assertion message names both sides of
        // every mismatch.
        assertEquals(emptyList<Pair<String, String>>(), failures)
    }

    // Two bindings share the name "main screen": each inflates the layout that holds its own views.
    @Test
    fun eachMainScreenBindingInflatesItsOwnLayout() {
        // This uses the same themed context as the view-binding check, so inflation resolves theme
        // attributes the same way.
        val inflater = LayoutInflater.from(android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), lt.selnenex.spark.R.style.Theme_APP))
        // There is no assertion; the test passes as long as each generated inflate finds its
        // required views, because a missing view makes view-binding's bind throw.
        app.binding2.MainScreenBinding.inflate(inflater, null, false)
        // MainScreenBinding2 is checked here because the list above maps main_screen only to
        // MainScreenBinding.
        app.binding2.MainScreenBinding2.inflate(inflater, null, false)
    }
}
