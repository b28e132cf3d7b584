/*
 * Defines a closed set of list rows, each fixing which drawable, string and colour resource ids a
 * row uses, plus any runtime text it carries. Most rows are singletons built only from resource
 * ids. The classes take data such as a name, an amount, a plate number, a message or a car id, and
 * route the text into one of the shared slots: title, subtitle, message, value or secondaryText.
 * subtitleRes is the only parameter without a default, so every row names one, while titleRes may
 * stay null. Because the class is sealed, a when over the rows can be exhaustive.
 */
package app.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.util.formatAmount
import lt.selnenex.spark.R

/**
 * Rows shown in a list: an icon, a title, a subtitle and optional extras.
 */
sealed class ListItemModel(
    val iconRes: Int,
    val title: String? = null,
    @StringRes val titleRes: Int? = null,
    val subtitle: String? = null,
    @StringRes val subtitleRes: Int,
    val message: String? = null,
    val isHighlighted: Boolean = false,
    val value: String? = null,
    val secondaryText: String? = null,
    val actionRes: Int? = null,
    val trailingRes: Int? = null,
    @DrawableRes val extraRes: Int? = null,
) {

    /**
     * Fixed rows like this one are singletons that carry only resource ids, so every reference is
     * the same instance.
     */
    object ErrorItem : ListItemModel(
        iconRes = R.drawable.ic_list_error,
        titleRes = R.string.list_item_error_title,
        subtitleRes = R.string.list_item_error_subtitle
    )

    /**
     * Loading row; HelpItem reuses its icon but not its strings.
     */
    object LoaderItem : ListItemModel(
        iconRes = R.drawable.ic_list_loading,
        titleRes = R.string.list_item_loading_title,
        subtitleRes = R.string.list_item_loading_subtitle
    )

    /**
     * Highlighted rows set isHighlighted; every other row keeps the false default.
     */
    object VerifiedItem : ListItemModel(
        iconRes = R.drawable.ic_list_verified,
        titleRes = R.string.list_item_verified_title,
        subtitleRes = R.string.list_item_verified_subtitle,
        isHighlighted = true

    )

    object ActiveItem : ListItemModel(
        iconRes = R.drawable.ic_list_active,
        titleRes = R.string.list_item_active_title,
        subtitleRes = R.string.list_item_active_subtitle,
        isHighlighted = true
    )

    object AllowedItem : ListItemModel(
        iconRes = R.drawable.ic_list_check,
        titleRes = R.string.list_item_allowed_title,
        subtitleRes = R.string.list_item_allowed_subtitle,
        isHighlighted = true
    )

    object InfoItem : ListItemModel(
        iconRes = R.drawable.ic_list_info,
        titleRes = R.string.list_item_info_title,
        subtitleRes = R.string.list_item_info_subtitle
    )

    /**
     * Sets no title of either kind, so title and titleRes both stay null and only subtitle text is
     * available; the check icon is shared with AllowedItem, NotifyItem and ConfirmedItem.
     */
    object WarningItem : ListItemModel(
        iconRes = R.drawable.ic_list_check,
        subtitleRes = R.string.list_item_warning_subtitle,
        isHighlighted = true
    )

    /**
     * Like WarningItem, this row sets no title.
     */
    object AlertItem : ListItemModel(
        iconRes = R.drawable.ic_list_alert,
        subtitleRes = R.string.list_item_alert_subtitle,
        isHighlighted = true
    )

    object PendingItem : ListItemModel(
        iconRes = R.drawable.ic_list_pending,
        titleRes = R.string.list_item_pending_title,
        subtitleRes = R.string.list_item_pending_subtitle
    )

    object ChatItem : ListItemModel(
        iconRes = R.drawable.ic_list_chat,
        titleRes = R.string.list_item_chat_title,
        subtitleRes = R.string.list_item_chat_subtitle,
        isHighlighted = true

    )

    /**
     * Same shape as WarningItem (check icon, no title, highlighted); only the subtitle resource
     * differs.
     */
    object NotifyItem : ListItemModel(
        iconRes = R.drawable.ic_list_check,
        subtitleRes = R.string.list_item_notify_subtitle,
        isHighlighted = true

    )

    object ProfileItem : ListItemModel(
        iconRes = R.drawable.ic_list_profile,
        titleRes = R.string.list_item_profile_title,
        subtitleRes = R.string.list_item_profile_subtitle,
        isHighlighted = true
    )

    object ConfirmedItem : ListItemModel(
        iconRes = R.drawable.ic_list_check,
        titleRes = R.string.list_item_confirmed_title,
        subtitleRes = R.string.list_item_confirmed_subtitle,
        isHighlighted = true

    )

    /**
     * Shares the info icon with InfoItem and is not highlighted.
     */
    object CallItem : ListItemModel(
        iconRes = R.drawable.ic_list_info,
        titleRes = R.string.list_item_call_title,
        subtitleRes = R.string.list_item_call_subtitle
    )

    object ShareItem : ListItemModel(
        iconRes = R.drawable.ic_list_share,
        titleRes = R.string.list_item_share_title,
        subtitleRes = R.string.list_item_share_subtitle
    )

    /**
     * Uses the profile icon, as ProfileItem and CustomSubtitleItem do.
     */
    object SuccessItem : ListItemModel(
        iconRes = R.drawable.ic_list_profile,
        titleRes = R.string.list_item_success_title,
        subtitleRes = R.string.list_item_success_subtitle,
        isHighlighted = true
    )

    /**
     * Carries both a nullable runtime title and a titleRes; the first name goes into value rather
     * than into title or subtitle.
     */
    class WelcomeItem(
        title: String?,
        firstName: String
    ) : ListItemModel(
        iconRes = R.drawable.ic_list_welcome,
        title = title,
        titleRes = R.string.list_item_welcome_title,
        subtitleRes = R.string.list_item_welcome_subtitle,
        value = firstName
    )

    /**
     * The points arrive already as text and are stored unchanged in secondaryText.
     */
    class PointsItem(
        points: String
    ) : ListItemModel(
        iconRes = R.drawable.ic_list_points,
        titleRes = R.string.list_item_points_title,
        subtitleRes = R.string.list_item_points_subtitle,
        secondaryText = points
    )

    /**
     * As a data class it compares by formattedTitle; that text fills subtitle while subtitleRes is
     * also set, so both subtitle sources are present.
     */
    data class ElvoTor(private val formattedTitle: String) : ListItemModel(
        iconRes = R.drawable.ic_list_referral,
        subtitle = formattedTitle,
        subtitleRes = R.string.list_item_referral_subtitle
    )

    /**
     * The amount is formatted once, at construction, with formatAmount(2) into value, and amount
     * stays readable as a Double. This is not a data class, so two items with equal amounts are
     * still unequal.
     */
    class PriceItem(val amount: Double) : ListItemModel(
        iconRes = R.drawable.ic_list_price,
        titleRes = R.string.list_item_price_title,
        subtitleRes = R.string.list_item_price_subtitle,
        value = amount.formatAmount(2)
    )

    /**
     * Reuses LoaderItem's icon with its own help strings.
     */
    object HelpItem : ListItemModel(
        iconRes = R.drawable.ic_list_loading,
        titleRes = R.string.list_item_help_title,
        subtitleRes = R.string.list_item_help_subtitle
    )

    object ReviewItem : ListItemModel(
        iconRes = R.drawable.ic_list_reward,
        titleRes = R.string.list_item_review_title,
        subtitleRes = R.string.list_item_review_subtitle
    )

    object CancelItem : ListItemModel(
        iconRes = R.drawable.ic_list_cancel,
        titleRes = R.string.list_item_cancel_title,
        subtitleRes = R.string.list_item_cancel_subtitle
    )

    /**
     * The caller's text goes into message, while subtitleRes points at the generic unknown error
     * string; no title is set.
     */
    class CustomSubtitleItem(private val customSubtitleMessage: String) : ListItemModel(
        iconRes = R.drawable.ic_list_profile,
        subtitleRes = R.string.unknown_error_message,
        message = customSubtitleMessage,
        isHighlighted = true
    )

    object ReadyToBookItem : ListItemModel(
        iconRes = R.drawable.ic_list_ready_to_book,
        titleRes = R.string.list_item_ready_to_book_title,
        subtitleRes = R.string.list_item_ready_to_book_subtitle
    )

    /**
     * DaldeLorFinal below uses these same three resources.
     */
    object RewardItem : ListItemModel(
        iconRes = R.drawable.ic_list_reward,
        titleRes = R.string.list_item_reward_title,
        subtitleRes = R.string.list_item_reward_subtitle
    )

    /**
     * actionRes holds a colour resource here, not a drawable; only this row and
     * UpgradeMembershipToMaas set it.
     */
    object PromoItem : ListItemModel(
        iconRes = R.drawable.ic_list_promo,
        titleRes = R.string.list_item_promo_title,
        subtitleRes = R.string.list_item_promo_subtitle,
        actionRes = R.color.list_item_promo_action
    )

    /**
     * This is the only row that sets trailingRes and extraRes; as a data object it gets a toString
     * of its name and equality based on its type.
     */
    data object UpgradeMembershipToMaas : ListItemModel(
        iconRes = R.drawable.ic_list_upgrade,
        titleRes = R.string.list_item_upgrade_maas_title,
        subtitleRes = R.string.list_item_upgrade_maas_subtitle,
        actionRes = R.color.premium_gold,
        trailingRes = R.color.list_item_upgrade_trailing,
        extraRes = R.drawable.ic_list_upgrade_badge
    )

    /**
     * As a data object, its equality and toString come from the type alone.
     */
    data object DaldeLor : ListItemModel(
        iconRes = R.drawable.ic_list_daldelor,
        titleRes = R.string.list_item_daldelor_title,
        subtitleRes = R.string.list_item_daldelor_subtitle
    )

    /**
     * Same icon, title and subtitle as RewardItem; only the type tells the two apart.
     */
    data object DaldeLorFinal : ListItemModel(
        iconRes = R.drawable.ic_list_reward,
        titleRes = R.string.list_item_reward_title,
        subtitleRes = R.string.list_item_reward_subtitle
    )

    /**
     * Host item views
     */
    data class TorroNoApprovedDocuments(
        val carId: Int,
        val plateNumber: String
    ) : ListItemModel(
        iconRes = R.drawable.ic_list_car_documents_approved,
        titleRes = R.string.list_item_car_documents_approved_title,
        subtitleRes =
        R.string.list_item_car_documents_approved_subtitle,
        secondaryText = plateNumber
    )

    /**
     * Unlike TorroNoApprovedDocuments, the plate number goes to value rather than secondaryText.
     */
    data class TorroNoUploadDocuments(
        val carId: Int,
        val plateNumber: String
    ) : ListItemModel(
        iconRes = R.drawable.ic_list_car_documents_upload,
        titleRes = R.string.list_item_car_documents_upload_title,
        subtitleRes =
        R.string.list_item_car_documents_upload_subtitle,
        value = plateNumber
    )

    /**
     * Like TorroNoUploadDocuments, this row puts the plate number into value; carId is kept only
     * on this class, is not passed to the base, and joins plateNumber in data class equality.
     */
    data class TorroNoDocumentNeedsRevision(
        val carId: Int,
        val plateNumber: String
    ) : ListItemModel(
        iconRes = R.drawable.ic_list_car_documents_revision,
        titleRes = R.string.list_item_car_documents_revision_title,
        subtitleRes =
        R.string.list_item_car_documents_revision_subtitle,
        value = plateNumber
    )

    /**
     * Carries only carId, so no plate text reaches any text slot.
     */
    data class TorroNoNotEligible(
        val carId: Int
    ) : ListItemModel(
        iconRes = R.drawable.ic_list_car_not_eligible,
        titleRes = R.string.list_item_car_not_eligible_title,
        subtitleRes =
        R.string.list_item_car_not_eligible_subtitle
    )

    /**
     * Shares the not-eligible icon with TorroNoNotEligible but has its own rejected strings.
     */
    data class TorroNoRejectedDocuments(
        val carId: Int
    ) : ListItemModel(
        iconRes = R.drawable.ic_list_car_not_eligible,
        titleRes = R.string.list_item_car_documents_rejected_title,
        subtitleRes =
        R.string.list_item_car_documents_rejected_subtitle
    )

    /**
     * Same icon id as TorroNoApprovedDocuments, but no plate text.
     */
    data class TorroNoEligible(
        val carId: Int
    ) : ListItemModel(
        iconRes = R.drawable.ic_list_car_documents_approved,
        titleRes = R.string.list_item_car_eligible_title,
        subtitleRes =
        R.string.list_item_car_eligible_subtitle
    )
}
