package lt.selnenex.spark.res

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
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
 * binding class, which finds every view it casts.
 */
@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {
    private val mapped = listOf(
        "fragment_change_password", "fragment_ego_points", "fragment_language", "fragment_legal",
        "fragment_login_identity_confirmation", "fragment_login_native", "fragment_login_selection",
        "fragment_menu", "fragment_my_environmental_impact", "fragment_my_profile", "fragment_my_trips",
        "fragment_refer_friends", "fragment_settings", "fragment_two_factor_auth_phone_code_selection",
        "fragment_two_factor_auth_phone_confirmation", "fragment_two_factor_auth_sms_code_verification",
        "item_address_suggestion", "item_app_language", "item_company_suggestion", "item_ego_prize",
        "item_finished_ride_info", "item_long_term_offer", "item_menu_single_title", "item_menu_sub_title",
        "item_myaccount_legal_agreement", "item_phone_country_code", "item_refer_friends_how_it_works",
        "picture_picker_dialog_fragment",
    )

    @Test
    fun everyMappedLayoutInflatesToItsBinding() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val failures = mapped.filter { name ->
            val layoutId = DataBinderMapperImpl().getLayoutId("layout/${name}_0")
            runCatching { DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, null, false) }
                .getOrNull() == null
        }
        assertEquals(emptyList<String>(), failures)
    }
}
