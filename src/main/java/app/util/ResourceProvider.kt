package app.util

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import lt.selnenex.spark.shared.data.api.model.ApiError

/**
 * Texts, colours and drawables for code that has no Context; implemented by AndroidResourceProvider.
 */
interface ResourceProvider {

    /**
     * The generic "something went wrong" text, also used when an error has no message of its own.
     */
    fun getUnknownString(): String

    fun getFormattedString(@StringRes resId: Int, vararg args: Any): String

    fun getDrawable(@DrawableRes resId: Int): Drawable?

    fun parseColor(colorHex: String): Int

    fun getQuantityString(@PluralsRes resId: Int, quantity: Int, vararg args: Any): String

    fun getCountryFlagIcon(countryCode: String): Int

    /**
     * The localized text for a server error code, or the server's own text when there is none.
     */
    fun getErrorMessage(apiError: ApiError): String

    fun getColor(resId: Int): Int

    fun getString(@StringRes resId: Int): String

    fun getText(@StringRes resId: Int): CharSequence
}
