/*
 * Builds the four help cards for the agreement tutorial, each with a title, a description and an
 * illustration picked for the user's agreement country. doExecute reads the country from the
 * profile once and passes it to every HelpItemIcon constant. Each constant maps Lithuania,
 * Bulgaria and Romania to its own drawable. Two descriptions are plain strings; the other two come
 * from buildTextWithIcon, which draws an icon in place of a ⚡ placeholder in the string resource.
 */
package app.agreement

import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.tutorial.TutorialViewItem
import app.util.ResourceProvider
import app.util.filterAndUnwrap
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.AgreementCountry
import lt.selnenex.spark.shared.data.api.model.AgreementCountry.Bulgaria
import lt.selnenex.spark.shared.data.api.model.AgreementCountry.Lithuania
import lt.selnenex.spark.shared.data.api.model.AgreementCountry.Romania
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase

class AgreementTipsUseCase(
    analytics: AnalyticsTracker,
    private val resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository,
) : NoArgSuspendUseCase<List<TutorialViewItem>>(dispatcher, analytics, resourceProvider) {

    /**
     * Loads the string and, only when the drawable resolves to non-null, places an ImageSpan over
     * the first ⚡ in it. If the drawable is null, the text comes back unchanged with the ⚡ still
     * showing.
     */
    private fun buildTextWithIcon(@StringRes textId: Int, @DrawableRes drawableId: Int): Spannable {
        return SpannableString(resourceProvider.getText(textId)).apply {
            resourceProvider.getDrawable(drawableId)?.also {
                // A drawable's bounds start empty, so the span would draw nothing without this;
                // intrinsic size keeps the icon at its natural dimensions.
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                // The ⚡ placeholder in the text is replaced by the icon
                val iconImage = ImageSpan(it, DynamicDrawableSpan.ALIGN_BOTTOM)
                val iconStart = indexOf("⚡")
                // The span end is exclusive, so it covers exactly the UTF-16 units of the
                // placeholder and nothing after it.
                val iconEnd = iconStart + "⚡".length
                // Inclusive at both ends, so text inserted later at either edge of the placeholder
                // also falls inside the span.
                setSpan(iconImage, iconStart, iconEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }

    override suspend fun doExecute(): List<TutorialViewItem> {
        // blockingFirst blocks the calling thread until the filtered profile stream emits once. A
        // profile with a null agreementCountry falls back to Lithuania, so every card then gets
        // its Lithuanian illustration.
        val agreementCountry = profileRepository.getProfileObservable().filterAndUnwrap().blockingFirst().agreementCountry ?: Lithuania

        return listOf(
            TutorialViewItem(
                title = resourceProvider.getString(R.string.help_how_to_end_rent_title),
                descriptionString = resourceProvider.getString(R.string.help_how_to_end_rent_description),
                image = HelpItemIcon.HOW_TO_END_RENT.getIconRes(agreementCountry),
            ),
            TutorialViewItem(
                title = resourceProvider.getString(R.string.help_extra_fee_zon_title),
                descriptionString = resourceProvider.getString(R.string.help_extra_fee_zon_description),
                image = HelpItemIcon.EXTRA_FEE_ZON.getIconRes(agreementCountry),
            ),
            TutorialViewItem(
                title = resourceProvider.getString(R.string.help_not_leave_discharged_vehicle_title),
                descriptionSpannable = buildTextWithIcon(
                    R.string.help_not_leave_discharged_vehicle_subdescription,
                    R.drawable.ic_hashtag_error,
                ),
                image = HelpItemIcon.NOT_LEAVE_DISCHARGED_VEHICLE.getIconRes(agreementCountry),
            ),
            TutorialViewItem(
                title = resourceProvider.getString(R.string.help_earn_ego_points_title),
                descriptionSpannable = buildTextWithIcon(
                    R.string.help_earn_ego_points_subdescription,
                    R.drawable.ic_help_egoin,
                ),
                image = HelpItemIcon.EARN_EGO_POINTS.getIconRes(agreementCountry),
            ),
        )
    }

    /**
     * One constant per card, each overriding getIconRes with a when that has no else branch.
     * Adding a country to AgreementCountry therefore stops these from compiling until each card
     * maps it.
     */
    private enum class HelpItemIcon {
        HOW_TO_END_RENT {
            override fun getIconRes(agreementCountry: AgreementCountry): Int {
                return when (agreementCountry) {
                    Lithuania -> R.drawable.help_how_to_end_rent_lt
                    Bulgaria -> R.drawable.help_how_to_end_rent_bg
                    Romania -> R.drawable.help_how_to_end_rent_ro
                }
            }
        },
        EXTRA_FEE_ZON {
            override fun getIconRes(agreementCountry: AgreementCountry): Int {
                return when (agreementCountry) {
                    Lithuania -> R.drawable.help_extra_fee_zon_lt
                    Bulgaria -> R.drawable.help_extra_fee_zon_bg
                    Romania -> R.drawable.help_extra_fee_zon_ro
                }
            }
        },
        NOT_LEAVE_DISCHARGED_VEHICLE {
            override fun getIconRes(agreementCountry: AgreementCountry): Int {
                return when (agreementCountry) {
                    Lithuania -> R.drawable.help_not_leave_discharged_vehicle_lt
                    Bulgaria -> R.drawable.help_not_leave_discharged_vehicle_bg
                    Romania -> R.drawable.help_not_leave_discharged_vehicle_ro
                }
            }
        },
        EARN_EGO_POINTS {
            override fun getIconRes(agreementCountry: AgreementCountry): Int {
                return when (agreementCountry) {
                    Lithuania -> R.drawable.help_earn_ego_points_lt
                    Bulgaria -> R.drawable.help_earn_ego_points_bg
                    Romania -> R.drawable.help_earn_ego_points_ro
                }
            }
        },
        /**
         * The semicolon ends the constant list so that the abstract member below can be declared.
         */
        ;

        @DrawableRes
        abstract fun getIconRes(agreementCountry: AgreementCountry): Int
    }
}
