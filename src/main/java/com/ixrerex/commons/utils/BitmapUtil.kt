/*
 * Helpers that decode camera frame bytes into bitmaps, crop, rotate and scale them, and write or
 * read them through a session key's encrypting and decrypting streams. Rotation and scaling copy
 * the pixels into an ImageBuffer, run the operation into a second buffer sized for the result,
 * build a new bitmap and close every buffer. With the default recycle flag, each helper recycles
 * its input once it returns a different bitmap, so callers must use only the returned bitmap.
 * cropRotateScale chains these helpers, and applyPreviewFrameCropToHighResolutionFrame maps
 * preview-space crop rectangles onto a decoded full-size frame.
 */
package com.ixrerex.commons.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Build
import imaging.CarModelMapper
import imaging.ImageBuffer
import imaging.LongTermTripMapper
import imaging.RotationMode
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.frameCropRect
import com.ixrerex.commons.camera.frameRotationMatchesPreviewRotation
import com.ixrerex.commons.log.Log
import com.ixrerex.core.models.AuthorizationModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream

/**
 * Cross-platform approach to save images as webp files
 *
 * [Bitmap.CompressFormat.WEBP] is deprecated in favor of [Bitmap.CompressFormat.WEBP_LOSSY]
 * on devices >= Android 11 (api >= 30)
 */
@Suppress("DEPRECATION")
val webpFormat = when {
    // WEBP_LOSSY is used from API 30 (R) upward; older devices fall back to the deprecated WEBP
    // value.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Bitmap.CompressFormat.WEBP_LOSSY
    else -> Bitmap.CompressFormat.WEBP
}

private const val TAG_NAME = "BitmapUtil"

fun applyPreviewFrameCropToHighResolutionFrame(
    frame: Frame,
    cameraSettings: CameraSettings,
    extractionArea: Rect?,
    centerCrop: Boolean = true,
    cropRect: Rect? = null
): Bitmap {
  // Ratio between the high resolution frame width and the preview width
  val frameSize = if (!frameRotationMatchesPreviewRotation(frame.metadata, cameraSettings))
    // When the frame and preview rotations differ, width and height are swapped so that the scale
    // below compares the same axis.
    frame.metadata.size.flip()
  else
    frame.metadata.size
  // For example, a 4000-pixel-wide frame over a 1000-pixel-wide preview gives a scale of 4.
  val scale = frameSize.width.toFloat() / cameraSettings.preview.width

  var bitmap = BitmapFactory.decodeByteArray(frame.byteArray, 0, frame.byteArray.size)
  if (cropRect != null) {
    val scaledCropRect = if (scale == 1.0f) {
      Rect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom)
    } else {
      // Adding 0.5 before truncating rounds to the nearest pixel: a left edge of 101 at scale 1.5
      // gives 151.5 + 0.5 = 152.
      Rect(
          (cropRect.left * scale + 0.5f).toInt(),
          (cropRect.top * scale + 0.5f).toInt(),
          (cropRect.right * scale + 0.5f).toInt(),
          (cropRect.bottom * scale + 0.5f).toInt()
      )
    }
    // centerCrop is forced to true here, and scaledCropRect is applied after rotation, so cropRect
    // must be in the rotated image's coordinates.
    bitmap = bitmap.cropRotateScale(frame.metadata, cameraSettings, extractionArea, centerCrop = true, capture = true)
        .crop(scaledCropRect)
  } else if (centerCrop) {
    // With no cropRect and centerCrop false, the decoded bitmap is returned as is, neither cropped
    // nor rotated.
    bitmap = bitmap.cropRotateScale(frame.metadata, cameraSettings, extractionArea, centerCrop = true, capture = true)
  }
  return bitmap
}

fun nv21ToBitmap(nv21Bytes: ByteArray, width: Int, height: Int): Bitmap {
    val start = System.currentTimeMillis()
    val buffer = ByteBuffer.allocateDirect(nv21Bytes.size)
        .order(ByteOrder.nativeOrder())
        .put(nv21Bytes)
    // put advances the buffer position to the end, so it is reset to 0 so that reading starts at
    // the first byte.
    buffer.position(0)

    val imageBuffer = ImageBuffer.create(width, height)
    val carModel = CarModelMapper.wrap(buffer, width, height)
    carModel.convertTo(imageBuffer)
    val bitmap = imageBuffer.toBitmap()
    carModel.close()
    imageBuffer.close()
    val duration = System.currentTimeMillis() - start
    Log.v(TAG_NAME, "Bitmap creation from byte array took $duration ms")
    return bitmap
}

fun Bitmap.scale(dstSize: Size, recycle: Boolean = true): Bitmap {
  val start = System.currentTimeMillis()

  val srcBuffer = ImageBuffer.create(width, height)
  this.copyPixelsToBuffer(srcBuffer.buffer())
  val dstBuffer = ImageBuffer.create(dstSize.width, dstSize.height)
  srcBuffer.scaleTo(dstBuffer, LongTermTripMapper.BILINEAR)
  val bitmap = dstBuffer.toBitmap()
  srcBuffer.close()
  dstBuffer.close()
  val duration = System.currentTimeMillis() - start
  Log.v(TAG_NAME, "Scaling to $dstSize took $duration ms")
  // The identity check ensures the bitmap being returned is never the one recycled.
  if (recycle && bitmap != this)
    this.recycle()
  return bitmap
}

fun Bitmap.crop(roi: Rect, recycle: Boolean = true): Bitmap {
  val start = System.currentTimeMillis()

  val left = roi.left.coerceAtLeast(0)
  val top = roi.top.coerceAtLeast(0)
  // The requested width is kept only if it fits inside the bitmap from the clamped left edge;
  // otherwise it is cut to the remaining width, e.g. bitmap width 100, left 20, roi width 90 gives
  // 80.
  val width = roi.width().takeIf { it + left > 0 && it + left <= this.width } ?: (this.width - left)
  val height = roi.height().takeIf { it + top > 0 && it + top <= this.height } ?: (this.height - top)

  return Bitmap.createBitmap(this, left, top, width, height).also {
    val duration = System.currentTimeMillis() - start
    Log.v(TAG_NAME, "Cropping to ${it.width}x${it.height} took $duration ms")
    if (recycle && it != this)
      this.recycle()
  }
}

fun Bitmap.rotate(rotationDegrees: Int, recycle: Boolean = true): Bitmap {
  val start = System.currentTimeMillis()

  val srcBuffer = ImageBuffer.create(this.width, this.height)
  this.copyPixelsToBuffer(srcBuffer.buffer())
  // Only 90 and 270 swap width and height; any other value, such as 45, leaves the size unchanged
  // and maps to ROTATE_0.
  val dstBuffer = ImageBuffer.create(
      if (rotationDegrees == 0 || rotationDegrees == 180) width else height,
      if (rotationDegrees == 0 || rotationDegrees == 180) height else width
  )
  srcBuffer.rotateTo(dstBuffer, when (rotationDegrees) {
    90 -> RotationMode.ROTATE_90
    180 -> RotationMode.ROTATE_180
    270 -> RotationMode.ROTATE_270
    else -> RotationMode.ROTATE_0
  })
  val bitmap = dstBuffer.toBitmap()
  srcBuffer.close()
  dstBuffer.close()
  val duration = System.currentTimeMillis() - start
  Log.v(TAG_NAME, "Rotating by $rotationDegrees took $duration ms")
  if (recycle && bitmap != this)
    this.recycle()
  return bitmap
}

fun Bitmap.scaleRotate(rotationDegrees: Int, dstSize: Size, recycle: Boolean = true): Bitmap {
  val start = System.currentTimeMillis()

  val srcBuffer = ImageBuffer.create(this.width, this.height)
  this.copyPixelsToBuffer(srcBuffer.buffer())
  val scaledBuffer = ImageBuffer.create(dstSize.width, dstSize.height)
  // dstSize describes the image before rotation, so for 90 or 270 the final bitmap has its width
  // and height swapped.
  val dstBuffer = ImageBuffer.create(
      if (rotationDegrees == 0 || rotationDegrees == 180) dstSize.width else dstSize.height,
      if (rotationDegrees == 0 || rotationDegrees == 180) dstSize.height else dstSize.width
  )
  srcBuffer.scaleTo(scaledBuffer, LongTermTripMapper.BILINEAR)
  scaledBuffer.rotateTo(dstBuffer, when (rotationDegrees) {
    90 -> RotationMode.ROTATE_90
    180 -> RotationMode.ROTATE_180
    270 -> RotationMode.ROTATE_270
    else -> RotationMode.ROTATE_0
  })
  val bitmap = dstBuffer.toBitmap()
  srcBuffer.close()
  scaledBuffer.close()
  dstBuffer.close()
  val duration = System.currentTimeMillis() - start
  Log.v(TAG_NAME, "Scaling to $dstSize / Rotating by $rotationDegrees took $duration ms")
  if (recycle && bitmap != this)
    this.recycle()
  return bitmap
}

fun Bitmap.cropRotateScale(
    metadata: Frame.Metadata,
    cameraSettings: CameraSettings,
    extractionArea: Rect? = null,
    centerCrop: Boolean = false,
    capture: Boolean = false,
    maxSize: Int? = null,
    recycle: Boolean = true
): Bitmap {
  val cropRect = frameCropRect(metadata, cameraSettings, extractionArea, centerCrop, capture)
  val rotation = metadata.rotation

  Log.v(TAG_NAME, "Cropping to $cropRect (${cropRect.width()}x${cropRect.height()}), rotating $rotation degrees, scaling to ${maxSize ?: "FULL"}")
  // recycle is passed to both steps, so the intermediate cropped bitmap is recycled by the rotate
  // or scaleRotate call.
  return if (maxSize == null) {
    crop(cropRect, recycle).rotate(rotation, recycle)
  } else {
    val cropped = crop(cropRect, recycle)
    // The target size is computed from the cropped image's dimensions before rotation.
    cropped.scaleRotate(rotation, cropped.widthHeightForMaxSize(maxSize), recycle)
  }
}

/**
 * The longer side is set to maxSize and the other side keeps the aspect ratio, truncated:
 * 4000x3000 with maxSize 1000 gives 1000x750, and a square bitmap gives maxSize by maxSize.
 */
fun Bitmap.widthHeightForMaxSize(maxSize: Int): Size {
  val dstSize = Size(maxSize, maxSize)
  if (this.width > this.height) {
    dstSize.height = (maxSize * (this.height.toFloat() / this.width)).toInt()
  } else {
    dstSize.width = (maxSize * (this.width.toFloat() / this.height)).toInt()
  }

  return dstSize
}

fun saveBitmap(
    bitmap: Bitmap, file: File,
    compressFormat: Bitmap.CompressFormat,
    quality: Int,
    sessionKey: AuthorizationModel.SessionKey
) {
  var cipherOutputStream: CipherOutputStream? = null
  try {
    // Any failure while opening, compressing or flushing is logged and not rethrown, so the caller
    // gets no signal of failure.
    cipherOutputStream = sessionKey.encrypt(FileOutputStream(file))
    bitmap.compress(compressFormat, quality, cipherOutputStream)
    cipherOutputStream.flush()
  } catch (e: Exception) {
    Log.e(TAG_NAME, e)
  } finally {
    try {
      // Closing the cipher stream also finishes the cipher and closes the wrapped file stream; a
      // failed close is only logged.
      cipherOutputStream?.close()
    } catch (e: IOException) {
      Log.e(TAG_NAME, e)
    }
  }
}

fun readBitmap(
    imagePath: String,
    sessionKey: AuthorizationModel.SessionKey,
    options: BitmapFactory.Options? = null
): Bitmap? {
  var cipherInputStream: CipherInputStream? = null
  var bitmap: Bitmap? = null
  try {
    // Returns null if opening, decrypting or decoding fails, or if the stream cannot be decoded as
    // an image.
    cipherInputStream = sessionKey.decrypt(FileInputStream(imagePath))
    bitmap = BitmapFactory.decodeStream(cipherInputStream, null, options)
  } catch (e: Exception) {
    Log.printStackTrace(e)
  } finally {
    try {
      cipherInputStream?.close()
    } catch (e: IOException) {
      Log.printStackTrace(e)
    }
  }
  return bitmap
}
