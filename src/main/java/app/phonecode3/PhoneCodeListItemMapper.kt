package app.phonecode3

import android.content.Context
import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode

/**
 * Rows of the phone code list: one per code, the preselected one marked, with the country's flag
 * (drawable flag_<country code>, 0 when there is none).
 */
class PhoneCodeListItemMapper(private val context: Context) {

    fun map(phoneCodes: List<PhoneCode>, selectedPhoneCodeId: Long): List<PhoneCodeListItem> =
        phoneCodes.mapIndexed { index, phoneCode ->
            PhoneCodeListItem(
                countryName = phoneCode.countryName,
                phoneCode = "+" + phoneCode.phoneCode,
                countryCode = phoneCode.countryCode,
                phoneCodeId = phoneCode.id,
                flagRes = context.resources.getIdentifier("flag_" + phoneCode.countryCode.lowercase(), "drawable", context.packageName),
                selected = phoneCode.id == selectedPhoneCodeId,
                showDivider = index < phoneCodes.lastIndex,
            )
        }
}
