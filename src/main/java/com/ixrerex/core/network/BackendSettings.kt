/*
 * Holds one backend's URL together with its key ID and public key.
 */
package com.ixrerex.core.network

data class BackendSettings(val url: String, val aleKeyId: String, val alePublicKey: String)
