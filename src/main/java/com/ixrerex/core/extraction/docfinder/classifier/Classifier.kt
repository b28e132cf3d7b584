package com.ixrerex.core.extraction.docfinder.classifier

import android.content.Context
import android.graphics.Bitmap
import com.ixrerex.core.cdn.CDNEncryptedEntry
import org.tensorflow.lite.Interpreter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A TensorFlow Lite model run on images of [inputImageSizeX] x [inputImageSizeY] RGB pixels
 * (floats in [0, 1]). [tflite] is null once the classifier is destroyed.
 */
internal abstract class Classifier(
    tfliteModel: ByteBuffer,
    numThreads: Int,
    private val inputImageSizeX: Int,
    private val inputImageSizeY: Int,
) {

    enum class Device {
        CPU,
        GPU,
    }

    enum class ModelType {
        CLASSIFICATION,
        CORNER_DETECTION,
    }

    /** One output value: for the corner model, [confidence] carries a relative coordinate. */
    data class Recognition(val id: String, val title: String? = null, val confidence: Float)

    protected var tflite: Interpreter? = Interpreter(tfliteModel, Interpreter.Options().setNumThreads(numThreads))

    protected val imgData: ByteBuffer =
        ByteBuffer.allocateDirect(4 * inputImageSizeX * inputImageSizeY * 3).order(ByteOrder.nativeOrder())

    @Volatile
    var isActive: Boolean = true
        private set

    abstract fun getCurrentModelType(): ModelType

    protected abstract fun runInference()

    protected fun convertBitmapToByteBuffer(bitmap: Bitmap) {
        val scaled = Bitmap.createScaledBitmap(bitmap, inputImageSizeX, inputImageSizeY, true)
        val pixels = IntArray(inputImageSizeX * inputImageSizeY)
        scaled.getPixels(pixels, 0, inputImageSizeX, 0, 0, inputImageSizeX, inputImageSizeY)
        imgData.rewind()
        for (pixel in pixels) {
            imgData.putFloat((pixel shr 16 and 0xFF) / 255f)
            imgData.putFloat((pixel shr 8 and 0xFF) / 255f)
            imgData.putFloat((pixel and 0xFF) / 255f)
        }
    }

    fun cancel() {
        isActive = false
    }

    fun destroy() {
        isActive = false
        tflite?.close()
        tflite = null
    }

    companion object {
        private const val KEY_CORNER = "docfinderModel"

        /**
         * Loads the decrypted model of [entry] and builds its classifier within [initTimeout] ms.
         * Any failure, including an interpreter whose native library cannot load, is thrown as
         * an exception.
         */
        @Throws(Exception::class)
        fun create(context: Context, entry: CDNEncryptedEntry, numThreads: Int, initTimeout: Long): Classifier {
            val bytes = entry.open().use { it.readBytes() }
            val model = ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder()).put(bytes).also { it.rewind() }
            val executor = Executors.newSingleThreadExecutor()
            // The worker and a timed-out caller each claim the result; whichever comes second
            // closes the classifier, so one built after the timeout is not leaked.
            val claimed = AtomicBoolean(false)
            val future = executor.submit(Callable<Classifier> {
                val classifier = try {
                    if (entry.name == KEY_CORNER) CornerDetectionClassifier(model, numThreads) else DocumentClassifier(model, numThreads)
                } catch (e: LinkageError) {
                    throw IllegalStateException("TensorFlow Lite is not available on this device", e)
                } catch (e: ExceptionInInitializerError) {
                    throw IllegalStateException("TensorFlow Lite is not available on this device", e)
                }
                if (!claimed.compareAndSet(false, true)) classifier.destroy()
                classifier
            })
            try {
                return future.get(initTimeout, TimeUnit.MILLISECONDS)
            } catch (e: TimeoutException) {
                if (!claimed.compareAndSet(false, true)) future.get().destroy()
                throw e
            } catch (e: java.util.concurrent.ExecutionException) {
                throw (e.cause as? Exception) ?: IllegalStateException(e.cause)
            } finally {
                executor.shutdownNow()
            }
        }
    }
}
