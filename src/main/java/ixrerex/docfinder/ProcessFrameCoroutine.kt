/*
 * Runs one document-capture step on a single camera frame. The frame is turned into a bitmap, its
 * corners are recognized, and the corner points are fed to the processor at the head of the
 * client's processor queue. The resulting state is published. A TakePicture state crops the
 * document, may run classification and publishes a saveImage update, and a Finished state advances
 * the queue. Most paths end with client.setResult: true once the queue is empty, false otherwise.
 * A caught exception sets isInitialized, so the next frame takes the processor's stored state
 * instead of processing.
 */
package ixrerex.docfinder

import android.graphics.Rect
import android.os.SystemClock
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.commons.utils.crop
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.core.extraction.docfinder.processor.BaseImageProcessor
import com.ixrerex.core.extraction.docfinder.processor.ProcessorState
import com.ixrerex.core.extraction.docfinder.processor.TiltedProcessorState
import com.ixrerex.core.extraction.result.ImageExtractionResult
import kotlin.math.abs

private const val TAG = "DocFinderClient"

internal class ProcessFrameCoroutine(
    private val client: DocFinderClient,
    private val frame: Frame,
    private val settings: CameraSettings,
    private val cropRect: Rect
) {
    suspend operator fun invoke() {
        try {
            val processingStart = SystemClock.uptimeMillis()
            val bitmapFinalProjection = client.convertFrameToBitmap(frame, settings, cropRect)
            val recognitions = client.recognizeCorners(bitmapFinalProjection)
            // The timing covers only the bitmap conversion and corner inference, and each duration
            // is appended to client.processingTimes.
            val millisPassed = SystemClock.uptimeMillis() - processingStart
            client.processingTimes.add(millisPassed)
            Log.v(TAG, "Bitmap transformation and inference took: $millisPassed ms")
            // peekFirst leaves the processor in the queue; it advances only through the
            // skipProcessor and moveToNext calls below.
            val processor = client.processorQueue.peekFirst()

            // An empty queue ends capture with result true and a null published result.
            if (processor == null) {
                // we are done
                client.setResult(true)
                client.publishResult(null)
                return
            } else if (!processor.checkRequirements(settings)) {
                // missing requirements
                Log.w(
                    TAG,
                    "Capabilities missing for ${processor::class.simpleName}, skipping..."
                )
                // When the camera settings do not meet a processor's requirements, that processor
                // is dropped without seeing this frame, and the frame's result is false.
                client.skipProcessor(processor)
                client.setResult(false)
                return
            }
            // transform from relative coordinates to absolute ones in camera preview space
            val absoluteFramePointsIncludingBackground =
                client.getAbsoluteCornerPointsFromRelativeRecognitions(
                    recognitions,
                    cropRect.width(),
                    cropRect.height(),
                    abs(settings.surface.width - cropRect.width()) / 2,
                    abs(settings.surface.height - cropRect.height()) / 2
                )

            // The offsets passed above assume the crop is centred in the preview surface: a
            // 1080×1920 surface with a 1000×1400 crop gives offsets of 40 and 260 px.
            client.dumpProcessingTimesDebugInfo()

            // Tablets are always treated as portrait, whatever the metadata's own orientation;
            // this changes the frame's metadata before process reads it.
            frame.metadata.isPortrait =
                frame.metadata.isPortrait || DeviceRotationManager.isTabletDevice(client.context)

            // On the first frame after initialization or a caught exception, process is not
            // called: the processor's current state is used, the flag is cleared, and nothing is
            // published for that frame.
            var state = if (client.isInitialized) {
                client.isInitialized = false
                processor.state
            } else {
                processor.process(
                    absoluteFramePointsIncludingBackground,
                    cropRect,
                    frame.metadata
                ).also {
                    Log.v(TAG, "Processing state $it")
                    client.publishState(
                        it,
                        processor.image,
                        absoluteFramePointsIncludingBackground
                    )
                }
            }

            // The second state replaces the first, so it is the one the TakePicture and Finished
            // checks below see; it is published with this frame's detected points, not the
            // reference ones.
            if (state is TiltedProcessorState.ReferenceCorners) {
                // process again using the last known corner points
                state = processor.process(client.lastCornerPoints, cropRect, frame.metadata)
                client.publishState(
                    state,
                    processor.image,
                    absoluteFramePointsIncludingBackground
                )
            }
            // For a picture, the recognitions are projected again to the cropped bitmap's own size
            // with zero offset, so the crop area is in bitmap pixels rather than preview
            // coordinates.
            if (state is ProcessorState.TakePicture) {
                val image = processor.image

                // transform from relative coordinates to image space
                val absoluteFramePointsExcludingBackground =
                    client.getAbsoluteCornerPointsFromRelativeRecognitions(
                        recognitions,
                        bitmapFinalProjection.width,
                        bitmapFinalProjection.height,
                        0,
                        0
                    )
                Log.d(
                    TAG,
                    "Final document corners projected to image: $absoluteFramePointsExcludingBackground"
                )

                // determine document area in real bitmap
                client.previewCropArea = client.determineDocumentCropArea(
                    absoluteFramePointsExcludingBackground
                )
                // crop the real-size bitmap
                val bitmapDocument = bitmapFinalProjection.crop(client.previewCropArea)
                // Only BaseImageProcessor instances update lastCornerPoints, the reference used by
                // later ReferenceCorners states, and trigger document classification.
                if (processor is BaseImageProcessor) {
                    // populate references with current points
                    client.lastCornerPoints = absoluteFramePointsExcludingBackground

                    client.runDocumentClassification(bitmapDocument)
                }
                // saveImage is published for every TakePicture state, carrying the cropped bitmap,
                // the configured part, the image classifier, and the state's batch id and
                // metadata.
                client.publishUpdate(
                    ExtractionUpdateInterface.build(
                        ExtractionUpdateState.saveImage,
                        ImageExtractionResult(
                            bitmapDocument,
                            client.configuredPart,
                            image.classifier,
                            state.batchId,
                            state.imageMetadata
                        )
                    )
                )

                // When a high-resolution image is requested, the step ends here without calling
                // setResult.
                if (client.requestHighResolutionImage()) {
                    return
                }
            }
            if (state is ProcessorState.Finished) {
                // move to the next processor
                val nextProcessor = client.processorQueue.moveToNext()

                // moveToNext returning null means no processor is left.
                if (nextProcessor == null) {
                    // we are done
                    client.setResult(true)
                    client.publishResult(null)
                    return
                }
            }
            // Every other outcome, including a TakePicture with no high-resolution request, ends
            // with result false.
            client.setResult(false)
        } catch (e: Exception) {
            Log.e(TAG, e)
            // Setting isInitialized makes the next frame skip process and reuse processor.state.
            client.isInitialized = true
            client.setResult(false)
        }
    }
}
