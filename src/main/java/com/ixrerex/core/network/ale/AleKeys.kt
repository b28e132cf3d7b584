package com.ixrerex.core.network.ale

/**
 * Key ids and public keys for the application-layer encryption of each data center. No key is
 * kept in the code: each comes from the setting ixrerex.ale.<name> (empty when unset).
 */
object AleKeys {
    private fun key(name: String): String = System.getProperty("ixrerex.ale.$name", "")

    val ALE_KEY_ID_EU: String get() = key("KEY_ID_EU")
    val ALE_PUBLIC_KEY_EU: String get() = key("PUBLIC_KEY_EU")
    val ALE_KEY_ID_US: String get() = key("KEY_ID_US")
    val ALE_PUBLIC_KEY_US: String get() = key("PUBLIC_KEY_US")
    val ALE_KEY_ID_SG: String get() = key("KEY_ID_SG")
    val ALE_PUBLIC_KEY_SG: String get() = key("PUBLIC_KEY_SG")
}
