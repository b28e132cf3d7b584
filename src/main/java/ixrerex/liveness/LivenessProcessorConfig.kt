/*
 * Immutable settings for the liveness processor, holding the asset bytes, scan mode and optional
 * nonce.
 */
package ixrerex.liveness

import com.ixrerex.core.MobileContext
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.models.LivenessSettingsModel
import java.nio.ByteBuffer

data class LivenessProcessorConfig @JvmOverloads constructor(
    val context: MobileContext,
    val livenessSettingsModel: LivenessSettingsModel,
    val portraitMode: Boolean,
    val assets: ByteBuffer,
    val scanMode: ScanMode,
    val nonce: String?,
    val hardwareLatency: Int = 4
)
