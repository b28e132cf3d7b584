/*
 * Returns fixed backend settings for each data center. The EU, US and SG entries are each built
 * once per instance from the BackendUrls and AleKeys constants, and get hands back that same
 * object on every call.
 */
package com.ixrerex.core.network

import com.ixrerex.core.network.ale.AleKeys
import com.ixrerex.sdk.enums.IxrerexDataCenter

class DefaultBackendConfig : BackendConfigInterface {
    /**
     * Created at construction, so repeated lookups share one immutable object rather than building
     * a new one.
     */
    private val euSettings = BackendSettings(BackendUrls.EU_URL, AleKeys.ALE_KEY_ID_EU, AleKeys.ALE_PUBLIC_KEY_EU)
    private val usSettings = BackendSettings(BackendUrls.US_URL, AleKeys.ALE_KEY_ID_US, AleKeys.ALE_PUBLIC_KEY_US)
    private val sgSettings = BackendSettings(BackendUrls.SG_URL, AleKeys.ALE_KEY_ID_SG, AleKeys.ALE_PUBLIC_KEY_SG)

    override fun get(dataCenter: IxrerexDataCenter): BackendSettings {

        // Exhaustive over IxrerexDataCenter, so adding a data center fails compilation until it is
        // mapped here.
        return when (dataCenter) {
            IxrerexDataCenter.EU -> {
                euSettings
            }
            IxrerexDataCenter.US -> {
                usSettings
            }
            IxrerexDataCenter.SG -> {
                sgSettings
            }
        }
    }
}
