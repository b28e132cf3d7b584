package app.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.util.formatAmount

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
     * Objects are shared singletons; every use gets the same instance and the same raw resource
     * ids.
     */
    object ErrorItem : ListItemModel(
        iconRes = 2131165632,
        titleRes = 2132017244,
        subtitleRes = 2132017243
    )

    object LoaderItem : ListItemModel(
        iconRes = 2131165589,
        titleRes = 2132017246,
        subtitleRes = 2132017245
    )

    /**
     * isHighlighted flags rows meant to stand out; objects without it take the false default.
     */
    object VerifiedItem : ListItemModel(
        iconRes = 2131165696,
        titleRes = 2132018836,
        subtitleRes = 2132018835,
        isHighlighted = true

    )

    object ActiveItem : ListItemModel(
        iconRes = 2131166116,
        titleRes = 2132017262,
        subtitleRes = 2132017261,
        isHighlighted = true
    )

    object AllowedItem : ListItemModel(
        iconRes = 2131165697,
        titleRes = 2132018842,
        subtitleRes = 2132018840,
        isHighlighted = true
    )

    object InfoItem : ListItemModel(
        iconRes = 2131166169,
        titleRes = 2132017694,
        subtitleRes = 2132017693
    )

    /**
     * No titleRes is given, so this row leaves both title and titleRes null.
     */
    object WarningItem : ListItemModel(
        iconRes = 2131165697,
        subtitleRes = 2132018841,
        isHighlighted = true
    )

    /**
     * Like WarningItem, this row has a subtitle but no title.
     */
    object AlertItem : ListItemModel(
        iconRes = 2131165698,
        subtitleRes = 2132018837,
        isHighlighted = true
    )

    object PendingItem : ListItemModel(
        iconRes = 2131166071,
        titleRes = 2132017315,
        subtitleRes = 2132017314
    )

    object ChatItem : ListItemModel(
        iconRes = 2131165699,
        titleRes = 2132018839,
        subtitleRes = 2132018838,
        isHighlighted = true

    )

    /**
     * Shares its icon id with AllowedItem, WarningItem and ConfirmedItem; only the text and flags
     * differ.
     */
    object NotifyItem : ListItemModel(
        iconRes = 2131165697,
        subtitleRes = 2132017203,
        isHighlighted = true

    )

    object ProfileItem : ListItemModel(
        iconRes = 2131165694,
        titleRes = 2132017260,
        subtitleRes = 2132017259,
        isHighlighted = true
    )

    object ConfirmedItem : ListItemModel(
        iconRes = 2131165697,
        titleRes = 2132018871,
        subtitleRes = 2132018870,
        isHighlighted = true

    )

    object CallItem : ListItemModel(
        iconRes = 2131166169,
        titleRes = 2132017692,
        subtitleRes = 2132017691
    )

    object ShareItem : ListItemModel(
        iconRes = 2131166164,
        titleRes = 2132017277,
        subtitleRes = 2132017275
    )

    object SuccessItem : ListItemModel(
        iconRes = 2131165694,
        titleRes = 2132017252,
        subtitleRes = 2132017251,
        isHighlighted = true
    )

    /**
     * Both a title string and titleRes are set, so the row has a string with a resource to use
     * beside it or instead of it.
     */
    class WelcomeItem(
        title: String?,
        firstName: String
    ) : ListItemModel(
        iconRes = 2131166176,
        title = title,
        titleRes = 2132017242,
        subtitleRes = 2132017241,
        value = firstName
    )

    /**
     * The points string arrives already formatted and lands in secondaryText, not value.
     */
    class PointsItem(
        points: String
    ) : ListItemModel(
        iconRes = 2131166145,
        titleRes = 2132017452,
        subtitleRes = 2132017451,
        secondaryText = points
    )

    /**
     * Data class, so two instances with the same formattedTitle compare equal.
     */
    data class ElvoTor(private val formattedTitle: String) : ListItemModel(
        iconRes = 2131166111,
        subtitle = formattedTitle,
        subtitleRes = 2132018814
    )

    /**
     * Formatted once at construction with two decimals; later reads of amount do not change value.
     */
    class PriceItem(val amount: Double) : ListItemModel(
        iconRes = 2131165692,
        titleRes = 2132018523,
        subtitleRes = 2132018522,
        value = amount.formatAmount(2)
    )

    object HelpItem : ListItemModel(
        iconRes = 2131165589,
        titleRes = 2132017264,
        subtitleRes = 2132017263
    )

    object ReviewItem : ListItemModel(
        iconRes = 2131166121,
        titleRes = 2132017266,
        subtitleRes = 2132017265
    )

    object CancelItem : ListItemModel(
        iconRes = 2131166163,
        titleRes = 2132017276,
        subtitleRes = 2132017274
    )

    /**
     * The custom text goes to message, while subtitleRes still holds a fixed resource.
     */
    class CustomSubtitleItem(private val customSubtitleMessage: String) : ListItemModel(
        iconRes = 2131165694,
        subtitleRes = 2132017843,
        message = customSubtitleMessage,
        isHighlighted = true
    )

    object ReadyToBookItem : ListItemModel(
        iconRes = 2131165674,
        titleRes = 2132017663,
        subtitleRes = 2132017662
    )

    object RewardItem : ListItemModel(
        iconRes = 2131166121,
        titleRes = 2132017273,
        subtitleRes = 2132017272
    )

    /**
     * actionRes gives this row an extra resource that most items leave null.
     */
    object PromoItem : ListItemModel(
        iconRes = 2131166165,
        titleRes = 2132019158,
        subtitleRes = 2132019157,
        actionRes = 2131035428
    )

    /**
     * The one item setting actionRes, trailingRes and extraRes together.
     */
    data object UpgradeMembershipToMaas : ListItemModel(
        iconRes = 2131166126,
        titleRes = 2132018406,
        subtitleRes = 2132018405,
        actionRes = 2131035519,
        trailingRes = 2131035491,
        extraRes = 2131166344
    )

    data object DaldeLor : ListItemModel(
        iconRes = 2131166074,
        titleRes = 2132018800,
        subtitleRes = 2132018796
    )

    /**
     * Uses the same icon, title and subtitle ids as RewardItem; only the type tells them apart.
     */
    data object DaldeLorFinal : ListItemModel(
        iconRes = 2131166121,
        titleRes = 2132017273,
        subtitleRes = 2132017272
    )

    /**
     * Host item views
     */
    data class TorroNoApprovedDocuments(
        val carId: Int,
        val plateNumber: String
    ) : ListItemModel(
        iconRes = 2131166069,
        titleRes = 2132017897,
        subtitleRes =
        2132017896,
        secondaryText = plateNumber
    )

    /**
     * Unlike TorroNoApprovedDocuments, the plate number goes to value rather than secondaryText.
     */
    data class TorroNoUploadDocuments(
        val carId: Int,
        val plateNumber: String
    ) : ListItemModel(
        iconRes = 2131166075,
        titleRes = 2132017901,
        subtitleRes =
        2132017900,
        value = plateNumber
    )

    data class TorroNoDocumentNeedsRevision(
        val carId: Int,
        val plateNumber: String
    ) : ListItemModel(
        iconRes = 2131166073,
        titleRes = 2132017899,
        subtitleRes =
        2132017898,
        value = plateNumber
    )

    /**
     * Carries only carId, so the row shows no plate number.
     */
    data class TorroNoNotEligible(
        val carId: Int
    ) : ListItemModel(
        iconRes = 2131166070,
        titleRes = 2132017407,
        subtitleRes =
        2132017406
    )

    data class TorroNoRejectedDocuments(
        val carId: Int
    ) : ListItemModel(
        iconRes = 2131166070,
        titleRes = 2132017379,
        subtitleRes =
        2132017378
    )

    /**
     * Same icon id as TorroNoApprovedDocuments, but no plate text.
     */
    data class TorroNoEligible(
        val carId: Int
    ) : ListItemModel(
        iconRes = 2131166069,
        titleRes = 2132017400,
        subtitleRes =
        2132017399
    )
}
