package local

import app.loyalty.LoyaltyInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The last loyalty info read from the server, kept in memory for the session; null when unknown. */
class LocalLoyaltyInfoDataSource {
    private val value = MutableStateFlow<LoyaltyInfo?>(null)

    val flow: StateFlow<LoyaltyInfo?> get() = value

    fun read(): LoyaltyInfo? = value.value

    fun write(value: LoyaltyInfo?) {
        this.value.value = value
    }
}
