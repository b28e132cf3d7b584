/*
 * Turns liveness settings and client events into the forms the liveness flow passes on. It builds
 * a configuration object chosen by scan mode and orientation, writes temporary files with the
 * session key for images and the blob, and builds string pairs of camera metadata sent with each
 * frame. The object holds no fields, so every call depends only on its arguments, the clock and
 * the files it writes.
 */
package ixrerex.liveness

import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.core.MobileContext
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.util.FileData
import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.PhotinusConfigurations
import com.ixrerex.liveness.PoseCheckConfigurations
import com.ixrerex.liveness.PremiumLivenessConfigurations
import com.ixrerex.liveness.StandardLivenessConfigurations
import com.ixrerex.liveness.image.LivenessImageData

import java.io.File
import java.nio.ByteBuffer

object LivenessDataExtractor {

    /**
     * Both branches compute the same distance, face-width, delay and pose values, picking portrait
     * or landscape sub-settings by portraitMode; only premium scan mode with a non-null nonce adds
     * the photinus settings and returns the premium subtype.
     */
    fun buildLivenessConfigurations(
        livenessProcessorConfig: LivenessProcessorConfig
    ): StandardLivenessConfigurations = with(livenessProcessorConfig) {
        val pctSettings = livenessSettingsModel

        if (scanMode == ScanMode.IXREREX_PREMIUM && nonce != null) {
            PremiumLivenessConfigurations(
                nearFarCutOffPoint = pctSettings.run {
                    if (portraitMode) {
                        portrait.normalizedNearFarCutOffPoint
                    } else {
                        landscape.normalizedNearFarCutOffPoint
                    }
                }.toFloat(),
                requiredDistanceMovementMm = pctSettings.requiredDistanceMovementRatio.toFloat(),
                faceWidthRatioMin = pctSettings.run {
                    if (portraitMode) {
                        portrait.initialFaceWidthRatioMin
                    } else {
                        landscape.initialFaceWidthRatioMin
                    }
                }.toFloat(),
                faceWidthRatioMax = pctSettings.run {
                    if (portraitMode) {
                        portrait.initialFaceWidthRatioMax
                    } else {
                        landscape.initialFaceWidthRatioMax
                    }
                }.toFloat(),
                distanceDelay = pctSettings.delayBetweenDistanceInMs.toInt(),
                poseCheckConfigurations = PoseCheckConfigurations(
                    minPitchAngle = pctSettings.minimumPitch,
                    maxPitchAngle = pctSettings.maximumPitch,
                    minYawAngle = pctSettings.minimumYaw,
                    maxYawAngle = pctSettings.maximumYaw,
                    maxNormalizedFaceCenterDelta = pctSettings.maxFaceCenterDifference.toFloat()
                ),
                photinusConfigurations = PhotinusConfigurations(
                    nonce = nonce,
                    additionalLatency = pctSettings.hardwareLatency
                )
            )
        } else {
            StandardLivenessConfigurations(
                nearFarCutOffPoint = pctSettings.run {
                    if (portraitMode) {
                        portrait.normalizedNearFarCutOffPoint
                    } else {
                        landscape.normalizedNearFarCutOffPoint
                    }
                }.toFloat(),
                requiredDistanceMovementMm = pctSettings.requiredDistanceMovementRatio.toFloat(),
                faceWidthRatioMin = pctSettings.run {
                    if (portraitMode) {
                        portrait.initialFaceWidthRatioMin
                    } else {
                        landscape.initialFaceWidthRatioMin
                    }
                }.toFloat(),
                faceWidthRatioMax = pctSettings.run {
                    if (portraitMode) {
                        portrait.initialFaceWidthRatioMax
                    } else {
                        landscape.initialFaceWidthRatioMax
                    }
                }.toFloat(),
                distanceDelay = pctSettings.delayBetweenDistanceInMs.toInt(),
                poseCheckConfigurations = PoseCheckConfigurations(
                    minPitchAngle = pctSettings.minimumPitch,
                    maxPitchAngle = pctSettings.maximumPitch,
                    minYawAngle = pctSettings.minimumYaw,
                    maxYawAngle = pctSettings.maximumYaw,
                    maxNormalizedFaceCenterDelta = pctSettings.maxFaceCenterDifference.toFloat()
                )
            )
        }
    }

    /**
     * Only attributes whose key is liveness_ followed by digits are images; one without a matching
     * _type attribute is skipped, and best_image names the key marked as the best selfie.
     */
    fun extractImageData(event: DaClient2.Event, context: MobileContext): Array<ImageData> {
        val images = arrayListOf<ImageData>()
        val bestImage = event["best_image"] as? String
        event.attributes
            .filter { Regex("^liveness_[0-9]+$").matches(it.first) }
            .forEach {
                val type = event["${it.first}_type"] as? String
                if (type == null) return@forEach
                Log.v("Adding ${it.first}")
                // A missing timestamp falls back to the current time; a present value that is not
                // a whole number makes toLong throw.
                val timestamp = (event["${it.first}_timestamp"] as? String)?.toLong()
                    ?: System.currentTimeMillis()
                // The value is cast without a check, so an image attribute must hold a ByteBuffer.
                val data = it.second as ByteBuffer
                // The name joins the timestamp and the key without its liveness prefix: key
                // liveness_2 at timestamp 1700 gives tmp_1700_2.
                val file =
                    File(Environment.getDataDirectory(context), "tmp_$timestamp${it.first.removePrefix("liveness")}")
                FileUtil.saveToFile(
                    data,
                    file,
                    context.sessionKey
                )
                images += LivenessImageData().apply {
                    path = file.absolutePath
                    mimeType = type
                    // Types other than JPEG and WEBP keep their mime type but get an empty file
                    // type.
                    fileType = when (type) {
                        "image/jpeg" -> "JPEG"
                        "image/webp" -> "WEBP"
                        else -> ""
                    }
                    bestSelfie = it.first == bestImage
                    this.timestamp = timestamp
                }
            }
        return images.toTypedArray()
    }

    /**
     * Returns null when the event has no ByteBuffer under liveness_blob; otherwise the blob is
     * written to tmp_ plus the current milliseconds and described as opaque binary data.
     */
    fun extractBlobFile(event: DaClient2.Event, context: MobileContext): FileData? {
        val time = System.currentTimeMillis()
        val data = event["liveness_blob"] as? ByteBuffer
        var fileData: FileData? = null
        data?.let {
            val file = File(Environment.getDataDirectory(context), "tmp_$time")
            FileUtil.saveToFile(
                data,
                file,
                context.sessionKey
            )
            fileData = FileData().apply {
                path = file.absolutePath
                mimeType = "application/octet-stream"
                fileType = "DAT"
                timestamp = time
            }
        }
        return fileData
    }

    /**
     * A zero reading counts as absent and is left out, so the array can be empty.
     */
    fun buildCameraMetadataPairs(metadata: Frame.Metadata, lux: Float) =
        mutableListOf<Pair<String, String>>()
            .apply {
                if (metadata.iso != 0) {
                    add("iso" to metadata.iso.toString())
                }
                if (metadata.shutterSpeed != 0L) {
                    // Divides by one billion: a shutterSpeed of 20000000 is sent as 0.02.
                    add("exposure_time" to (metadata.shutterSpeed / 1000000000.0f).toString())
                }
                if (metadata.aperture != 0f) {
                    add("f_number" to metadata.aperture.toString())
                }
                if (lux != 0f) {
                    add("lux" to lux.toString())
                }
            }.toTypedArray()
}
