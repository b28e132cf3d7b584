/*
 * Maps each data center to the backend settings used to reach it.
 */
package com.ixrerex.core.network

import com.ixrerex.core.Injected
import com.ixrerex.sdk.enums.IxrerexDataCenter

@Injected
interface BackendConfigInterface {
    fun get(dataCenter: IxrerexDataCenter): BackendSettings
}
