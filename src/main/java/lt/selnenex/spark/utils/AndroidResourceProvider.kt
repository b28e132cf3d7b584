/*
 * Implements ResourceProvider by passing each lookup to the given Android Context, its resources,
 * ContextCompat or Color. Error messages are found by building a string resource name from the API
 * error code at runtime, with the server-sent text as the fallback.
 */
package lt.selnenex.spark.utils

import android.content.Context
import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.util.ResourceProvider
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.model.ApiError

class AndroidResourceProvider(
  private val context: Context
) : ResourceProvider {

  override fun getUnknownString(): String = context.getString(R.string.unknown_error_message)

  override fun getFormattedString(@StringRes resId: Int, vararg args: Any): String =
    context.getString(resId, *args)

  /**
   * ContextCompat.getDrawable returns a nullable Drawable, so the inferred return type is
   * nullable.
   */
  override fun getDrawable(@DrawableRes resId: Int) = ContextCompat.getDrawable(context, resId)

  /**
   * Color.parseColor throws IllegalArgumentException when the text is not a colour format it
   * recognizes.
   */
  override fun parseColor(colorHex: String): Int = Color.parseColor(colorHex)

  override fun getQuantityString(@PluralsRes resId: Int, quantity: Int, vararg args: Any): String =
    context.resources.getQuantityString(resId, quantity, *args)

  override fun getCountryFlagIcon(countryCode: String): Int =
    CountryFlag.fromCountryCode(countryCode).icon

  override fun getErrorMessage(apiError: ApiError): String {
    // The name is built from the code, so code 401 looks up "error_401" in this app's package, and
    // getIdentifier returns 0 when no such string exists.
    val resId = context.resources.getIdentifier(
      "error_${apiError.code}", "string", context.packageName
    )

    // When no resource is found, the raw error text from the ApiError is shown.
    return if (resId == 0) apiError.error else context.getString(resId)
  }

  override fun getColor(resId: Int): Int = context.getColor(resId)

  override fun getString(resId: Int): String = context.getString(resId)

  override fun getText(resId: Int): CharSequence = context.getText(resId)
}
