package lt.selnenex.spark;

import app.binding2.FragmentChangePasswordBindingImpl;
import app.binding2.FragmentEgoPointsBindingImpl;
import app.binding2.FragmentInvoiceCompanyFormBindingImpl;
import app.binding2.FragmentLanguageBindingImpl;
import app.binding2.FragmentLegalBindingImpl;
import app.binding2.FragmentLoginIdentityConfirmationBindingImpl;
import app.binding2.FragmentLoginNativeBindingImpl;
import app.binding2.FragmentLoginSelectionBindingImpl;
import app.binding2.FragmentMenuBindingImpl;
import app.binding2.FragmentMyEnvironmentalImpactBindingImpl;
import app.binding2.FragmentMyProfileBindingImpl;
import app.binding2.FragmentMyTripsBindingImpl;
import app.binding2.FragmentElvoTorBindingImpl;
import app.binding2.FragmentSettingsBindingImpl;
import app.binding2.FragmentSignUpFormBindingImpl;
import app.binding2.FragmentTripDetailsBindingImpl;
import app.binding2.FragmentTwoFactorAuthEvviVoBindingImpl;
import app.binding2.FragmentTwoFactorAuthPhoneConfirmationBindingImpl;
import app.binding2.FragmentTwoFactorAuthSmsCodeVerificationBindingImpl;
import app.binding2.ItemAddressSuggestionBindingImpl;
import app.binding2.ItemAppLanguageBindingImpl;
import app.binding2.ItemCompanySuggestionBindingImpl;
import app.binding2.ItemEgoPrizeBindingImpl;
import app.binding2.ItemFinishedRideInfoBindingImpl;
import app.binding2.ItemLongTermOfferBindingImpl;
import app.binding2.ItemMenuSingleTitleBindingImpl;
import app.binding2.ItemMenuSubTitleBindingImpl;
import app.binding2.ItemMyaccountLegalAgreementBindingImpl;
import app.binding2.ItemPhoneCountryCodeBindingImpl;
import app.binding2.ItemElvoTorHowItWorksBindingImpl;
import app.binding2.OfferConfirmationDialogFragmentBindingImpl;
import app.binding2.PicturePickerDialogFragmentBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a layout resource id to its generated binding class. Each layout id maps to a case number
 * from 1 to 32, and the switch in getDataBinder uses that number. Adding a layout means one map
 * entry and one matching case, with the same number in both.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray layoutIdMap;

    static {
        // The initial capacity of 32 equals the number of entries, so the map does not grow while
        // the entries are added.
        layoutIdMap = new SparseIntArray(32);
        layoutIdMap.put(2131558466, 1);
        layoutIdMap.put(2131558470, 2);
        layoutIdMap.put(2131558473, 3);
        layoutIdMap.put(2131558474, 4);
        layoutIdMap.put(2131558476, 5);
        layoutIdMap.put(2131558477, 6);
        layoutIdMap.put(2131558478, 7);
        layoutIdMap.put(2131558479, 8);
        layoutIdMap.put(2131558485, 9);
        layoutIdMap.put(2131558487, 10);
        layoutIdMap.put(2131558488, 11);
        layoutIdMap.put(2131558489, 12);
        layoutIdMap.put(2131558496, 13);
        layoutIdMap.put(2131558500, 14);
        layoutIdMap.put(2131558501, 15);
        layoutIdMap.put(2131558502, 16);
        layoutIdMap.put(2131558503, 17);
        layoutIdMap.put(2131558504, 18);
        layoutIdMap.put(2131558505, 19);
        layoutIdMap.put(2131558514, 20);
        layoutIdMap.put(2131558515, 21);
        layoutIdMap.put(2131558524, 22);
        layoutIdMap.put(2131558526, 23);
        layoutIdMap.put(2131558529, 24);
        layoutIdMap.put(2131558537, 25);
        layoutIdMap.put(2131558545, 26);
        layoutIdMap.put(2131558546, 27);
        layoutIdMap.put(2131558549, 28);
        layoutIdMap.put(2131558555, 29);
        layoutIdMap.put(2131558557, 30);
        layoutIdMap.put(2131558685, 31);
        layoutIdMap.put(2131558686, 32);
    }

    @Override
    public List collectDependencies() {
        // Dependency mappers are asked for layouts this mapper does not know. The base adapters
        // mapper is the only one listed.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray returns 0 for a missing key. Case numbers start at 1, so a result of 0 or
        // less means the layout is not ours and null lets the other mappers try.
        int bindingId = layoutIdMap.get(layoutId);
        if (bindingId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // Generated layouts carry a tag of the form layout/name_0. A view with no tag cannot be
        // matched, so the call fails instead of returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (bindingId) {
            case 1:
                // A known layout whose tag does not match is an error, not a miss. The exception
                // reports the tag that was received.
                if ("layout/fragment_change_password_0".equals(tag)) {
                    return new FragmentChangePasswordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
            case 2:
                if ("layout/fragment_ego_points_0".equals(tag)) {
                    return new FragmentEgoPointsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_ego_points is invalid. Received: " + tag);
            case 3:
                if ("layout/fragment_invoice_company_form_0".equals(tag)) {
                    return new FragmentInvoiceCompanyFormBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_invoice_company_form is invalid. Received: " + tag);
            case 4:
                if ("layout/fragment_language_0".equals(tag)) {
                    return new FragmentLanguageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_language is invalid. Received: " + tag);
            case 5:
                if ("layout/fragment_legal_0".equals(tag)) {
                    return new FragmentLegalBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_legal is invalid. Received: " + tag);
            case 6:
                if ("layout/fragment_login_identity_confirmation_0".equals(tag)) {
                    return new FragmentLoginIdentityConfirmationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login_identity_confirmation is invalid. Received: " + tag);
            case 7:
                if ("layout/fragment_login_native_0".equals(tag)) {
                    return new FragmentLoginNativeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login_native is invalid. Received: " + tag);
            case 8:
                if ("layout/fragment_login_selection_0".equals(tag)) {
                    return new FragmentLoginSelectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login_selection is invalid. Received: " + tag);
            case 9:
                if ("layout/fragment_menu_0".equals(tag)) {
                    return new FragmentMenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
            case 10:
                if ("layout/fragment_my_environmental_impact_0".equals(tag)) {
                    return new FragmentMyEnvironmentalImpactBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_environmental_impact is invalid. Received: " + tag);
            case 11:
                if ("layout/fragment_my_profile_0".equals(tag)) {
                    return new FragmentMyProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
            case 12:
                if ("layout/fragment_my_trips_0".equals(tag)) {
                    return new FragmentMyTripsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_trips is invalid. Received: " + tag);
            case 13:
                if ("layout/fragment_refer_friends_0".equals(tag)) {
                    return new FragmentElvoTorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_refer_friends is invalid. Received: " + tag);
            case 14:
                if ("layout/fragment_settings_0".equals(tag)) {
                    return new FragmentSettingsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
            case 15:
                if ("layout/fragment_sign_up_form_0".equals(tag)) {
                    return new FragmentSignUpFormBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sign_up_form is invalid. Received: " + tag);
            case 16:
                if ("layout/fragment_trip_details_0".equals(tag)) {
                    return new FragmentTripDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trip_details is invalid. Received: " + tag);
            case 17:
                if ("layout/fragment_two_factor_auth_phone_code_selection_0".equals(tag)) {
                    return new FragmentTwoFactorAuthEvviVoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_two_factor_auth_phone_code_selection is invalid. Received: " + tag);
            case 18:
                if ("layout/fragment_two_factor_auth_phone_confirmation_0".equals(tag)) {
                    return new FragmentTwoFactorAuthPhoneConfirmationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_two_factor_auth_phone_confirmation is invalid. Received: " + tag);
            case 19:
                if ("layout/fragment_two_factor_auth_sms_code_verification_0".equals(tag)) {
                    return new FragmentTwoFactorAuthSmsCodeVerificationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_two_factor_auth_sms_code_verification is invalid. Received: " + tag);
            case 20:
                if ("layout/item_address_suggestion_0".equals(tag)) {
                    return new ItemAddressSuggestionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_address_suggestion is invalid. Received: " + tag);
            case 21:
                if ("layout/item_app_language_0".equals(tag)) {
                    return new ItemAppLanguageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_app_language is invalid. Received: " + tag);
            case 22:
                if ("layout/item_company_suggestion_0".equals(tag)) {
                    return new ItemCompanySuggestionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_company_suggestion is invalid. Received: " + tag);
            case 23:
                if ("layout/item_ego_prize_0".equals(tag)) {
                    return new ItemEgoPrizeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_ego_prize is invalid. Received: " + tag);
            case 24:
                if ("layout/item_finished_ride_info_0".equals(tag)) {
                    return new ItemFinishedRideInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_finished_ride_info is invalid. Received: " + tag);
            case 25:
                if ("layout/item_long_term_offer_0".equals(tag)) {
                    return new ItemLongTermOfferBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_long_term_offer is invalid. Received: " + tag);
            case 26:
                if ("layout/item_menu_single_title_0".equals(tag)) {
                    return new ItemMenuSingleTitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_menu_single_title is invalid. Received: " + tag);
            case 27:
                if ("layout/item_menu_sub_title_0".equals(tag)) {
                    return new ItemMenuSubTitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_menu_sub_title is invalid. Received: " + tag);
            case 28:
                if ("layout/item_myaccount_legal_agreement_0".equals(tag)) {
                    return new ItemMyaccountLegalAgreementBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_myaccount_legal_agreement is invalid. Received: " + tag);
            case 29:
                if ("layout/item_phone_country_code_0".equals(tag)) {
                    return new ItemPhoneCountryCodeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_phone_country_code is invalid. Received: " + tag);
            case 30:
                if ("layout/item_refer_friends_how_it_works_0".equals(tag)) {
                    return new ItemElvoTorHowItWorksBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_refer_friends_how_it_works is invalid. Received: " + tag);
            case 31:
                if ("layout/offer_confirmation_dialog_fragment_0".equals(tag)) {
                    return new OfferConfirmationDialogFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for offer_confirmation_dialog_fragment is invalid. Received: " + tag);
            case 32:
                if ("layout/picture_picker_dialog_fragment_0".equals(tag)) {
                    return new PicturePickerDialogFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for picture_picker_dialog_fragment is invalid. Received: " + tag);
            // Only reached if the map holds a number that has no case. Every mapped number from 1
            // to 32 has a case, so this stays null.
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The multi-view overload never builds a binding. For a known layout it returns null when
        // the first view has a tag, and throws when that view has none. An empty or null array, or
        // an unknown layout id, returns null.
        if (views != null && views.length != 0 && layoutIdMap.get(layoutId) > 0) {
            Object tag = views[0].getTag();
            if (tag != null) {
                return null;
            }
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
