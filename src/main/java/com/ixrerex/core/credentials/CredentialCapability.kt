/*
 * Serializable pairing of a capability type with an identifier string.
 */
package com.ixrerex.core.credentials

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CredentialCapability(val type: CredentialCapabilityType, val id: String) : Serializable {
    companion object
}
