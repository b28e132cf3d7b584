package push

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Keeps the device's current push token on the device, next to the copy the API receives.
 */
object PushNotifications {
    private const val KEY_TOKEN = "push_token"

    fun setToken(context: Context, token: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_TOKEN, token).apply()
    }
}
