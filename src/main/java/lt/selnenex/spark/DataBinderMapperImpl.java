/*
 * Maps layout resource ids to their binding classes, serving as this app's DataBinderMapper for
 * the Android data binding library. A static SparseIntArray turns each layout id into a binding
 * number from 1 to 32. getDataBinder switches on that number, checks the root view's tag against
 * the expected string and constructs the matching binding. getLayoutId runs the same relation
 * backwards through LAYOUT_TAGS, whose index is the binding number minus one, and
 * convertBrIdToString reads BR_NAMES by index. The map, the switch cases and LAYOUT_TAGS must
 * therefore be kept in step whenever a layout is added or changed.
 */
package lt.selnenex.spark;

import app.binding2.ConfirmationFormBindingImpl;
import app.binding2.EgoMenuContentBinding;
import app.binding2.CompanyInvoiceFormBindingImpl;
import app.binding2.ListContentBinding;
import app.binding2.LegalDocumentBinding;
import app.binding2.IdentityConfirmationLayoutBinding;
import app.binding2.FragmentLoginNativeBinding;
import app.binding2.LoginSelectionBindingImpl;
import app.binding2.MenuBindingImpl;
import app.binding2.EnvironmentalImpactBindingImpl;
import app.binding2.ProfileEditBindingImpl;
import app.binding2.AccountSectionBindingImpl;
import app.binding2.ElvoTorBindingImpl;
import app.binding2.SettingsFragmentBindingImpl;
import app.binding2.SignupBindingImpl;
import app.binding2.TripDetailsBindingImpl;
import app.binding2.EvviVoBindingImpl;
import app.binding2.PhoneConfirmationBindingImpl;
import app.binding2.EgoMenuDetailBinding;
import app.binding2.ListItemBindingImpl;
import app.binding2.PaymentOptionBinding;
import app.binding2.CompanyNameItemBinding;
import app.binding2.ItemEgoPrizeBinding;
import app.binding2.LabelPairBindingImpl;
import app.binding2.ContentBindingImpl;
import app.binding2.MenuButtonItemBindingImpl;
import app.binding2.MenuButtonBindingImpl;
import app.binding2.TextFragmentBindingImpl;
import app.binding2.ReferralInfoBindingImpl;
import app.binding2.ReferralItemBindingImpl;
import app.binding2.OfferConfirmationBindingImpl;
import app.binding2.PicturePickerBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state: every method reads only the static map and the two static arrays, so
 * one instance can serve any number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by R.layout id and valued by binding number. SparseIntArray.get returns 0 for a
     * missing key, which is why the numbering starts at 1 and 0 can mean "not handled here".
     */
    private static final SparseIntArray layoutIdMap;

    static {
        // Capacity 32 fits the 32 entries put below. Each value is a case label in getDataBinder
        // and, minus one, an index into LAYOUT_TAGS. For example, R.layout.menu maps to 9, and
        // case 9 expects "layout/fragment_menu_0", which is LAYOUT_TAGS[8].
        layoutIdMap = new SparseIntArray(32);
        layoutIdMap.put(R.layout.fragment_change_password, 1);
        // Keys and tags need not share a name: R.layout.ego_menu is matched by case 2, which
        // expects the fragment_ego_points tag. When editing an entry, look up its case rather than
        // relying on the resource name.
        layoutIdMap.put(R.layout.ego_menu, 2);
        layoutIdMap.put(R.layout.company_invoice_form, 3);
        // Likewise, R.layout.compose_list goes to case 4, which checks the fragment_language tag
        // and builds a ListContentBinding.
        layoutIdMap.put(R.layout.compose_list, 4);
        layoutIdMap.put(R.layout.fragment_legal, 5);
        layoutIdMap.put(R.layout.identity_confirmation, 6);
        layoutIdMap.put(R.layout.login_native, 7);
        layoutIdMap.put(R.layout.login_selection, 8);
        layoutIdMap.put(R.layout.menu, 9);
        layoutIdMap.put(R.layout.environmental_impact, 10);
        layoutIdMap.put(R.layout.my_profile, 11);
        layoutIdMap.put(R.layout.account_section, 12);
        // R.layout.refer_friends maps to 13, and case 13 builds an ElvoTorBindingImpl from the
        // fragment_refer_friends tag.
        layoutIdMap.put(R.layout.refer_friends, 13);
        layoutIdMap.put(R.layout.settings_fragment, 14);
        layoutIdMap.put(R.layout.signup_form, 15);
        layoutIdMap.put(R.layout.trip_details, 16);
        layoutIdMap.put(R.layout.phone_code_selection, 17);
        layoutIdMap.put(R.layout.fragment_two_factor_auth_phone_confirmation, 18);
        layoutIdMap.put(R.layout.fragment_two_factor_auth_sms_code_verification, 19);
        layoutIdMap.put(R.layout.list_item, 20);
        layoutIdMap.put(R.layout.radio_option, 21);
        layoutIdMap.put(R.layout.auto_complete_item, 22);
        layoutIdMap.put(R.layout.item_ego_prize, 23);
        layoutIdMap.put(R.layout.label_pair, 24);
        layoutIdMap.put(R.layout.item_long_term_offer, 25);
        layoutIdMap.put(R.layout.menu_button_item, 26);
        layoutIdMap.put(R.layout.menu_button_secondary, 27);
        layoutIdMap.put(R.layout.item_myaccount_legal_agreement, 28);
        layoutIdMap.put(R.layout.referral_info, 29);
        layoutIdMap.put(R.layout.referral_item, 30);
        layoutIdMap.put(R.layout.offer_confirmation_dialog_fragment, 31);
        // The highest value, 32, equals LAYOUT_TAGS.length. A new layout would take 33 here, plus
        // a case 33 and a 33rd tag at the end of LAYOUT_TAGS.
        layoutIdMap.put(R.layout.picture_picker_dialog_fragment, 32);
    }

    /**
     * Lists the library's base adapters mapper as this mapper's one dependency. The list is sized
     * 1 for that single entry.
     */
    @Override
    public List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Resolves one root view. It returns null for a layout id missing from the map. For a mapped
     * layout, the root must carry a tag that matches the case's string exactly; otherwise the
     * method throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id absent from the map yields 0 here.
        int bindingId = layoutIdMap.get(layoutId);
        // Any value of 0 or below means the layout is not handled by this mapper, so null is
        // returned before the view is even inspected.
        if (bindingId <= 0) {
            return null;
        }
        // The tag is read only after the layout is known to be mapped, so unmapped layouts never
        // fail on a missing tag.
        Object tag = view.getTag();
        // A mapped layout whose root has no tag cannot be matched to a case, so this throws
        // RuntimeException instead of returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only its exact tag string, ending in _0. Any other tag throws
        // IllegalArgumentException quoting it. For example, case 9 given
        // "layout/fragment_settings_0" throws "The tag for fragment_menu is invalid. Received:
        // layout/fragment_settings_0".
        switch (bindingId) {
            // Case numbers equal the map values, and each case checks the tag stored at
            // LAYOUT_TAGS[case - 1].
            case 1:
                // The string literal goes first in equals, so a non-String tag simply fails the
                // comparison and reaches the throw.
                if ("layout/fragment_change_password_0".equals(tag)) {
                    return new ConfirmationFormBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
            case 2:
                if ("layout/fragment_ego_points_0".equals(tag)) {
                    return new EgoMenuContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_ego_points is invalid. Received: " + tag);
            case 3:
                if ("layout/fragment_invoice_company_form_0".equals(tag)) {
                    return new CompanyInvoiceFormBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_invoice_company_form is invalid. Received: " + tag);
            case 4:
                if ("layout/fragment_language_0".equals(tag)) {
                    return new ListContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_language is invalid. Received: " + tag);
            case 5:
                if ("layout/fragment_legal_0".equals(tag)) {
                    return new LegalDocumentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_legal is invalid. Received: " + tag);
            case 6:
                if ("layout/fragment_login_identity_confirmation_0".equals(tag)) {
                    return new IdentityConfirmationLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login_identity_confirmation is invalid. Received: " + tag);
            case 7:
                if ("layout/fragment_login_native_0".equals(tag)) {
                    return new FragmentLoginNativeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login_native is invalid. Received: " + tag);
            case 8:
                if ("layout/fragment_login_selection_0".equals(tag)) {
                    return new LoginSelectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login_selection is invalid. Received: " + tag);
            case 9:
                if ("layout/fragment_menu_0".equals(tag)) {
                    return new MenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
            case 10:
                if ("layout/fragment_my_environmental_impact_0".equals(tag)) {
                    return new EnvironmentalImpactBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_environmental_impact is invalid. Received: " + tag);
            case 11:
                if ("layout/fragment_my_profile_0".equals(tag)) {
                    return new ProfileEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
            case 12:
                if ("layout/fragment_my_trips_0".equals(tag)) {
                    return new AccountSectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_trips is invalid. Received: " + tag);
            case 13:
                if ("layout/fragment_refer_friends_0".equals(tag)) {
                    return new ElvoTorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_refer_friends is invalid. Received: " + tag);
            case 14:
                if ("layout/fragment_settings_0".equals(tag)) {
                    return new SettingsFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
            case 15:
                if ("layout/fragment_sign_up_form_0".equals(tag)) {
                    return new SignupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sign_up_form is invalid. Received: " + tag);
            case 16:
                if ("layout/fragment_trip_details_0".equals(tag)) {
                    return new TripDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trip_details is invalid. Received: " + tag);
            case 17:
                if ("layout/fragment_two_factor_auth_phone_code_selection_0".equals(tag)) {
                    return new EvviVoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_two_factor_auth_phone_code_selection is invalid. Received: " + tag);
            // Cases 17 to 19 cover the three two-factor auth layouts; each returns its own binding
            // class.
            case 18:
                if ("layout/fragment_two_factor_auth_phone_confirmation_0".equals(tag)) {
                    return new PhoneConfirmationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_two_factor_auth_phone_confirmation is invalid. Received: " + tag);
            case 19:
                if ("layout/fragment_two_factor_auth_sms_code_verification_0".equals(tag)) {
                    return new EgoMenuDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_two_factor_auth_sms_code_verification is invalid. Received: " + tag);
            // From case 20 onward the tags name item layouts rather than fragments, but they are
            // matched in exactly the same way.
            case 20:
                if ("layout/item_address_suggestion_0".equals(tag)) {
                    return new ListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_address_suggestion is invalid. Received: " + tag);
            case 21:
                if ("layout/item_app_language_0".equals(tag)) {
                    return new PaymentOptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_app_language is invalid. Received: " + tag);
            case 22:
                if ("layout/item_company_suggestion_0".equals(tag)) {
                    return new CompanyNameItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_company_suggestion is invalid. Received: " + tag);
            case 23:
                if ("layout/item_ego_prize_0".equals(tag)) {
                    return new ItemEgoPrizeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_ego_prize is invalid. Received: " + tag);
            case 24:
                if ("layout/item_finished_ride_info_0".equals(tag)) {
                    return new LabelPairBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_finished_ride_info is invalid. Received: " + tag);
            case 25:
                if ("layout/item_long_term_offer_0".equals(tag)) {
                    return new ContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_long_term_offer is invalid. Received: " + tag);
            case 26:
                if ("layout/item_menu_single_title_0".equals(tag)) {
                    return new MenuButtonItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_menu_single_title is invalid. Received: " + tag);
            case 27:
                if ("layout/item_menu_sub_title_0".equals(tag)) {
                    return new MenuButtonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_menu_sub_title is invalid. Received: " + tag);
            case 28:
                if ("layout/item_myaccount_legal_agreement_0".equals(tag)) {
                    return new TextFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_myaccount_legal_agreement is invalid. Received: " + tag);
            case 29:
                if ("layout/item_phone_country_code_0".equals(tag)) {
                    return new ReferralInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_phone_country_code is invalid. Received: " + tag);
            case 30:
                if ("layout/item_refer_friends_how_it_works_0".equals(tag)) {
                    return new ReferralItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_refer_friends_how_it_works is invalid. Received: " + tag);
            case 31:
                if ("layout/offer_confirmation_dialog_fragment_0".equals(tag)) {
                    return new OfferConfirmationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for offer_confirmation_dialog_fragment is invalid. Received: " + tag);
            // Case 32 is the highest value the static block puts in the map.
            case 32:
                if ("layout/picture_picker_dialog_fragment_0".equals(tag)) {
                    return new PicturePickerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for picture_picker_dialog_fragment is invalid. Received: " + tag);
            // Reached only if a map value falls outside 1 to 32, which the static block never
            // puts.
            default:
                return null;
        }
    }

    /**
     * Array form of the lookup. For a mapped layout, it requires a tag on the first view and
     * throws RuntimeException if that tag is absent. Every other path returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and length checks come before views[0] is read, so a null or empty array
        // returns null instead of failing on the index.
        if (views != null && views.length != 0 && layoutIdMap.get(layoutId) > 0) {
            Object tag = views[0].getTag();
            if (tag != null) {
                return null;
            }
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * Walks the map's entries and returns the key of the entry whose binding number points at this
     * tag in LAYOUT_TAGS. The values are all distinct, so iteration order cannot change the
     * result. For example, "layout/fragment_legal_0" is LAYOUT_TAGS[4]; value 5 points there, so
     * the method returns R.layout.fragment_legal.
     */
    @Override
    public int getLayoutId(String tag) {
        // The reverse of getDataBinder: the layout id whose case checks this root tag, or 0.
        for (int i = 0; i < layoutIdMap.size(); i++) {
            // Binding numbers start at 1, hence the minus one. Calling equals on the stored string
            // makes a null tag compare false, so a null tag ends at 0 instead of throwing.
            if (LAYOUT_TAGS[layoutIdMap.valueAt(i) - 1].equals(tag)) {
                return layoutIdMap.keyAt(i);
            }
        }
        // Reached for a null tag or any tag not in LAYOUT_TAGS.
        return 0;
    }

    /**
     * The index equals the BR id: 0 gives "_all" and 2 gives "viewModel", while 3 or -1 fail the
     * bounds check and give null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The names of the BR ids the bindings use (BR._all, BR.item, BR.viewModel), or null.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    /** The root tag that each case of getDataBinder checks, in case order (case 1 first). */
    private static final String[] LAYOUT_TAGS = {
            "layout/fragment_change_password_0",
            "layout/fragment_ego_points_0",
            "layout/fragment_invoice_company_form_0",
            "layout/fragment_language_0",
            "layout/fragment_legal_0",
            "layout/fragment_login_identity_confirmation_0",
            "layout/fragment_login_native_0",
            "layout/fragment_login_selection_0",
            "layout/fragment_menu_0",
            "layout/fragment_my_environmental_impact_0",
            "layout/fragment_my_profile_0",
            "layout/fragment_my_trips_0",
            "layout/fragment_refer_friends_0",
            "layout/fragment_settings_0",
            "layout/fragment_sign_up_form_0",
            "layout/fragment_trip_details_0",
            "layout/fragment_two_factor_auth_phone_code_selection_0",
            "layout/fragment_two_factor_auth_phone_confirmation_0",
            "layout/fragment_two_factor_auth_sms_code_verification_0",
            "layout/item_address_suggestion_0",
            "layout/item_app_language_0",
            "layout/item_company_suggestion_0",
            "layout/item_ego_prize_0",
            "layout/item_finished_ride_info_0",
            "layout/item_long_term_offer_0",
            "layout/item_menu_single_title_0",
            "layout/item_menu_sub_title_0",
            "layout/item_myaccount_legal_agreement_0",
            "layout/item_phone_country_code_0",
            "layout/item_refer_friends_how_it_works_0",
            "layout/offer_confirmation_dialog_fragment_0",
            "layout/picture_picker_dialog_fragment_0",
    };

    /**
     * A name's position is its BR id, so the entries must keep this order for convertBrIdToString
     * to return the right name.
     */
    private static final String[] BR_NAMES = {"_all", "item", "viewModel"};
}
