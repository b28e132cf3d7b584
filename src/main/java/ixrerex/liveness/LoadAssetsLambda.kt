/*
 * Coroutine step that prepares the liveness assets and then runs the callback. Without an asset
 * entry, it falls back to manual face scanning. If has reports the entry missing, a download
 * starts and AssetDownloadListener finishes the work. Otherwise the cached assets are loaded, and
 * a failed load starts a fresh download.
 */
package ixrerex.liveness

import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.data.ScanMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class LoadAssetsLambda(private val processor: LivenessScanProcessor, val callback: suspend () -> Unit)
    : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val cdnFeature = processor.controller.dataManager.get(CDNFeatureModel::class.java)
        val asset = cdnFeature.get("livenessAssets")

        // Mode and liveness flag change before initExtractionAndOverlay runs, the same as the
        // fallback path in AssetDownloadListener.
        if (asset == null) {
            processor.scanPartModel.mode = ScanMode.FACE_MANUAL
            processor.scanPartModel.isLivenessEnabled = false
            processor.initExtractionAndOverlay()
            callback.invoke()

        } else {
            when {
                !cdnFeature.has("livenessAssets") -> {
                    cdnFeature.load("livenessAssets", cdnDownloadListener = AssetDownloadListener(callback, processor))
                }

                // With fallback enabled, the cached assets are not loaded here and the callback
                // runs at once.
                processor.scanPartModel.isFallbackEnabled -> {
                    callback.invoke()
                }

                else -> {
                    // Load bounded by modelInitTimeoutInMs; a failed load triggers a fresh
                    // download instead of failing.
                    try {
                        asset.load(processor.controller.context, processor.livenessSettingsModel.modelInitTimeoutInMs)
                    } catch (e: Exception) {
                        // Throws CancellationException if the coroutine was cancelled, so a
                        // cancelled load starts no new download.
                        currentCoroutineContext().ensureActive()
                        // Loading the cached assets failed, download them again
                        cdnFeature.load("livenessAssets", cdnDownloadListener = AssetDownloadListener(callback, processor))
                        // Returning skips the callback below; AssetDownloadListener calls it once
                        // the new download ends.
                        return
                    }
                    callback.invoke()
                }
            }
        }
    }
}
