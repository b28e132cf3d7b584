/*
 * Drives a CameraX camera for a scan view: it binds preview, frame analysis and still capture to a
 * lifecycle it controls itself. setup stores the config, moves that lifecycle to CREATED and
 * queues initCamera on the single-thread executor. initCamera picks a lens, binds the use cases,
 * derives the preview geometry and frame metadata, and then calls startPreview, which moves the
 * lifecycle to RESUMED. stopPreview and destroy move it back to CREATED and to DESTROYED. Results
 * reach the weakly held CameraCallbackInterface through coroutines on mainScope. Failed provider
 * init, failed binding and camera state errors all end in onCameraError.
 */
package com.ixrerex.camerax

import android.content.Context
import android.graphics.ImageFormat
import android.view.Surface

import androidx.annotation.Keep
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraManagerConfig
import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.plugins.Plugin
import com.ixrerex.core.views.CameraScanView
import com.ixrerex.sdk.enums.IxrerexCameraFacing

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

import ixrerex.camerax.CameraProvider
import ixrerex.camerax.CameraSettingsCallback
import ixrerex.camerax.CameraUi
import ixrerex.camerax.CameraUiInterface
import ixrerex.camerax.DefaultCameraXProvider
import ixrerex.camerax.FocusRequestFunction
import ixrerex.camerax.FrameAnalyzer
import ixrerex.camerax.ImageCaptureHandler
import ixrerex.camerax.LifecycleHandler
import ixrerex.camerax.LifecycleHandlerInterface
import ixrerex.camerax.TorchToggle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

@Keep
class CameraXManager(
    private val mainScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val cameraProvider: CameraProvider = DefaultCameraXProvider(),
    private var lifecycleHandler: LifecycleHandlerInterface = LifecycleHandler(mainScope),
    private val cameraUi: CameraUiInterface = CameraUi(),
    private var executor: Executor = Executors.newSingleThreadExecutor()
) : CameraManagerInterface, Plugin {
	override val version = "4.12.1 (6)"
	
	override fun destroy() {
		// The lifecycle moves to DESTROYED before the use cases are unbound, so nothing bound to
		// it stays active while the fields below are cleared.
		lifecycleHandler.updateState(Lifecycle.State.DESTROYED)
		unbindUseCases()
		rotationManager = null
		isPausePreview = false
		requestedSize = null
		context?.clear()
		context = null
		cameraUi.destroy()
		// The observer is detached while camera still points at the bound camera; after the next
		// line that reference is gone.
		camera?.stateLiveData?.removeObserver(stateObserver)
		camera = null
		cameraProvider.destroy()
		cameraCallback = null
	}

	override fun setup(
		context: Context,
		scanView: CameraScanView,
		config: CameraManagerConfig,
		cameraCallback: CameraCallbackInterface
	) {
		Log.d("CameraXManager", "Setting up ${CameraXManager::class.simpleName}")
		this.context = WeakReference(context)
		rotationManager = config.rotationManager
		// A torch that is on at this moment carries over into the next binding through the
		// enableFlashOnStart flag.
		enableFlashOnStart = isFlashOn() || config.enableFlashOnStart
		requestedSize = config.requestedSize
		isFrontFacing = if (config.requestedCameraFacing == IxrerexCameraFacing.FRONT) {
			// A null answer from the provider counts as "front camera present" here. initCamera
			// later needs a definite true before it picks the front lens.
			cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: true
		} else {
			false
		}
		lifecycleHandler.updateState(Lifecycle.State.CREATED)
		cameraUi.init(context, scanView, FocusRequestFunction(this))
		this.cameraCallback = WeakReference(cameraCallback)
		// setup returns before the camera is ready. Readiness arrives later as onCameraAvailable
		// and onPreviewAvailable, or as onCameraError.
		executor.execute(::initCamera)
	}
	
	override fun setFlash(turnFlashOn: Boolean) {
		Log.i("CameraXManager", "Flash is turned on: $turnFlashOn")
		synchronized(cameraAccessLock) {
			camera?.toggleFlash(turnFlashOn, executor)
		}
	}
	
	override fun isFlashOn(): Boolean {
		synchronized(cameraAccessLock) {
			// With no bound camera this returns false instead of throwing.
			return camera?.isTorchEnabled ?: return false
		}
	}
	
	/**
	 * Moves the camera lifecycle to RESUMED so the bound use cases become active
	 */
	override fun startPreview() {
		synchronized(cameraAccessLock) {
			Log.i("CameraXManager", "Starting preview")
			isPausePreview = false
			lifecycleHandler.updateState(Lifecycle.State.RESUMED)
		}
	}

	override fun stopPreview(pause: Boolean) {
		Log.i("CameraXManager", "Stopping preview")
		// Cancels callbacks still queued on mainScope, such as onPreviewAvailable, so nothing
		// reports a preview that has just stopped.
		mainScope.coroutineContext.cancelChildren(CancellationException("Preview stopped"))
		setFlash(false)
		// At CREATED the lifecycle is below STARTED, so CameraX stops the bound use cases but
		// keeps them bound. startPreview can resume them without rebinding.
		lifecycleHandler.updateState(Lifecycle.State.CREATED)
		// pause = true also blocks requestFocus and setCameraFacing, and keeps initCamera from
		// starting the preview.
		isPausePreview = pause
	}
	
	override fun requestFocus(x: Int, y: Int) {
		if (isPausePreview) return
		Log.d("CameraXManager", "Focus requested on $x $y!")

		// The surface size comes from updateCameraSettings, so focus taps do nothing until a
		// preview has been laid out.
		if (cameraSettings.surface.isEmpty) {
			return
		}
		val camera = camera
		if (camera != null) {
			val width = cameraSettings.surface.width
			val height = cameraSettings.surface.height
			// Tap coordinates are in preview view pixels. The factory normalises them against that
			// same width and height.
			val meteringPoint: MeteringPoint = SurfaceOrientedMeteringPointFactory(width.toFloat(), height.toFloat())
				.createPoint(x.toFloat(), y.toFloat())
			try {
				val s = camera.controller?.cameraControl
				if (s != null) {
					val action = FocusMeteringAction.Builder(
						meteringPoint,
						FocusMeteringAction.FLAG_AF
					)
					// With auto-cancel off, the focus point stays until another focus action
					// replaces it.
					action.disableAutoCancel()
					s.startFocusAndMetering(action.build())
				}
			} catch (e: CameraInfoUnavailableException) {
				Log.w("DefaultCameraX", "Cannot access camera", e)
			}
		}
	}

	override fun captureImage() {
		// Does nothing while no capture use case is bound. The result is handled by
		// ImageCaptureHandler on the executor thread.
		imageCapture?.takePicture(executor, ImageCaptureHandler(this))
	}
	
	override fun changeCamera() {
		val facing = if (isFrontFacing()) IxrerexCameraFacing.BACK else IxrerexCameraFacing.FRONT
		setCameraFacing(facing)
	}

	override fun isFlashSupported(): Boolean {
		synchronized(cameraAccessLock) {
			return camera?.controller?.cameraInfo?.hasFlashUnit() ?: false
		}
	}

	override fun fillImageData(imageData: ImageData) {
		imageData.cameraPosition = if (isFrontFacing()) {
			ImageData.CameraPosition.FRONT
		} else {
			ImageData.CameraPosition.BACK
		}
		imageData.orientationMode = rotationManager?.screenOrientation
	}

	override fun reinitCamera() {
		executor.execute { initCamera() }
	}

	override fun setExposureAndWhiteBalanceLock(lock: Boolean) {
		camera?.isExposureAndWhiteBalanceLocked = lock
	}

	override fun isExposureAndWhiteBalanceLocked(): Boolean {
		synchronized(cameraAccessLock) {
			return camera?.isExposureAndWhiteBalanceLocked ?: false
		}
	}

	override fun isExposureAndWhiteBalanceLockSupported(): Boolean {
		synchronized(cameraAccessLock) {
			return camera?.isExposureAndWhiteBalanceLockSupported ?: false
		}
	}

	override fun isFrontFacing() = isFrontFacing

	override val hasMultipleCameras: Boolean
		get() = (cameraProvider.availableCameraInfos?.size ?: 0) > 1

	override fun setCameraFacing(facing: IxrerexCameraFacing) {
		val facingFront = if (facing == IxrerexCameraFacing.FRONT) {
			// Same rule as in setup: an unknown answer is treated as "front camera present".
			cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: true
		} else {
			false
		}
		// The flag changes even when no rebinding happens below; the next initCamera then uses it
		// to choose the lens.
		isFrontFacing = facingFront
		val previewBound = preview?.let { cameraProvider.isBound(it) } ?: false
		// Rebinding happens only while a preview is bound and running, a camera exists and the
		// lifecycle is at least STARTED. Otherwise only the stored facing changes.
		if (previewBound && !isPausePreview && camera != null &&
			lifecycleHandler.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
		) {
			try {
				cameraUi.reset()
				setFlash(false)
				val lensFacing = if (!isFrontFacing()) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
				// bindUseCases must run before initPreview, because initPreview reads the camera
				// and analysis resolution that binding just set.
				bindUseCases(lensFacing)
				initPreview(lensFacing)
			} catch (e: Exception) {
				Log.printStackTrace(e)
			}
		}
	}
	
	/**
	 * Bind the LifeCycleOwner to the provider and setup ImageCapture, Analysis and CameraPreview
	 * The analyzer receives YUV_420_888 frames
	 */
	private fun bindUseCases(lensFacing: Int) {
		// Clears the previous analyzer and unbinds everything first, so the new set replaces the
		// old one instead of adding to it.
		unbindUseCases()
		val cameraSelector = CameraSelector.Builder()
			.requireLensFacing(lensFacing)
			.build()
		val resolutionSelector = getPreviewResolutionSelector()
		val essence = imageAnalysisCaptureCallback
		preview = cameraProvider.createPreview(resolutionSelector, essence)
		cameraUi.getPreview()?.surfaceProvider?.let { surfaceProvider ->
			preview?.setSurfaceProvider(surfaceProvider)
		}
		// The analysis stream uses the same ratio and target size as the preview.
		imageAnalysis = cameraProvider.createImageAnalysis(getPreviewResolutionSelector(), getAndroidImageFormat())
		imageCapture = cameraProvider.createImageCapture(getCaptureResolutionSelector(), enableFlashOnStart)
		
		// With no live callback, no analyzer is set and frames are dropped.
		cameraCallback?.get()?.also { frameHandler ->
			imageAnalysis?.setAnalyzer(executor, FrameAnalyzer(this, frameHandler))
		}
		try {
			val camera = cameraProvider.bindToLifecycle(lifecycleHandler, cameraSelector, preview, imageCapture, imageAnalysis)
			// The state observer moves from the previous camera to the new one, so errors from the
			// old binding are no longer reported.
			this.camera?.stateLiveData?.removeObserver(stateObserver)
			camera?.stateLiveData?.observe(lifecycleHandler, stateObserver)
			this.camera = camera
			mainScope.launch {
				cameraCallback?.get()?.onCameraAvailable(true)
			}
		} catch (e: Exception) {
			Log.e("CameraXManager", "Use case binding failed $e")
			// Any binding exception is reported to the callback as an IllegalStateException on the
			// main scope.
			fallbackToCamera1()
		}
	}
	
	private fun fallbackToCamera1() =
		mainScope.launch {
			cameraCallback?.get()?.onCameraError(IllegalStateException())
		}
		
	private fun getCaptureResolutionSelector(): ResolutionSelector = ResolutionSelector.Builder()
		.setResolutionFilter { supportedSizes, _ ->
			// remember whether the device offers the UHD resolution at all
			hasHighResolutionSupport = supportedSizes.firstOrNull {
				CameraManagerInterface.UHD_CAMERA_RESOLUTION.width == it.width &&
					CameraManagerInterface.UHD_CAMERA_RESOLUTION.height == it.height
			} != null
			// Only sizes with the UHD aspect ratio stay. The strategy then picks the UHD size, or
			// else the closest lower size, or else the closest higher one.
			supportedSizes.filter {
				it.width.toFloat() / it.height == CameraManagerInterface.UHD_CAMERA_RESOLUTION.ratio
			}
		}
		.setResolutionStrategy(
			ResolutionStrategy(
				android.util.Size(
					CameraManagerInterface.UHD_CAMERA_RESOLUTION.width,
					CameraManagerInterface.UHD_CAMERA_RESOLUTION.height
				),
				ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER
			)
		)
		.build()
	
	private fun getPreviewResolutionSelector(): ResolutionSelector {
		// With no requested size, the preview aims at FHD. The filter and the strategy both use
		// the same size.
		val requestedSize = requestedSize ?: CameraManagerInterface.FHD_CAMERA_RESOLUTION
		return ResolutionSelector.Builder()
			.setResolutionFilter { supportedSizes, _ ->
				supportedSizes.filter { it.width.toFloat() / it.height == requestedSize.ratio }
			}
			.setResolutionStrategy(
				ResolutionStrategy(
					android.util.Size(requestedSize.width, requestedSize.height),
					ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER
				)
			)
			.build()
	}
	
	private fun initCamera() {
		synchronized(cameraAccessLock) {
			context?.get()?.also {
				// The provider reports success or failure through this callback. All binding work
				// happens inside it.
				cameraProvider.initialize(it) { result ->
					if (!result) {
						fallbackToCamera1()
						return@initialize
					}
					// prefer the requested facing, otherwise the back camera, otherwise the front camera
					val lensFacing = when {
						// The requested front camera needs a definite true. Otherwise the back
						// camera is tried, then the front. With neither, the error is reported and
						// nothing is bound.
						isFrontFacing() && cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) == true ->
							CameraSelector.LENS_FACING_FRONT
						cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) == true ->
							CameraSelector.LENS_FACING_BACK
						cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) == true ->
							CameraSelector.LENS_FACING_FRONT
						else -> {
							fallbackToCamera1()
							return@initialize
						}
					}
					bindUseCases(lensFacing)
					initPreview(lensFacing)
					if (!isPausePreview) {
						startPreview()
					}
					// The flash turns on only after binding, because isFlashSupported reads the
					// newly bound camera.
					if (isFlashSupported() && enableFlashOnStart) {
						setFlash(true)
					}
				}
			}
		}
	}
	
	/**
	 * Updates the camera settings and the frame metadata for the bound camera
	 */
	private fun initPreview(lensFacing: Int) {
		synchronized(cameraAccessLock) {
			camera?.also { char ->
				val screenPortrait = rotationManager?.isScreenPortrait ?: true
				val sensorRotation = char.sensorRotationDegrees
				val displayRotation = when (rotationManager?.displayRotation) {
					Surface.ROTATION_0 -> {
						0
					}
					Surface.ROTATION_90 -> {
						90
					}
					Surface.ROTATION_180 -> {
						180
					}
					Surface.ROTATION_270 -> {
						270
					}
					else -> 0
				}
				// Example, back lens: sensor 90 and display 90 give (90 − 90 + 360) % 360 = 0.
				// Example, front lens: sensor 270 and display 0 give 270 % 360 = 270, then (360 −
				// 270) % 360 = 90. The front lens uses the opposite direction of rotation.
				val rotationDegrees = when (lensFacing) {
					CameraSelector.LENS_FACING_FRONT -> {
						(360 - ((sensorRotation + displayRotation) % 360)) % 360
					}
					else -> {
						(sensorRotation - displayRotation + 360) % 360
					}
				}
				// updateCameraSettings leaves cameraSettings unchanged when the preview view has
				// no size. The callback below still receives the object.
				updateCameraSettings(screenPortrait, sensorRotation)
				frameMetadata.apply {
					orientation = rotationDegrees
					imageFormat = ImageFormat.NV21
					isPortrait = screenPortrait
				}
				mainScope.launch {
					cameraCallback?.get()?.onPreviewAvailable(cameraSettings)
				}
			}
		}
	}
	
	private fun unbindUseCases() {
		// The analyzer is cleared before unbinding so that no more frames reach FrameAnalyzer.
		// camera is kept, so its observer can be swapped on the next bind.
		imageAnalysis?.clearAnalyzer()
		cameraProvider.unbindAll()
		// Setting these to null makes captureImage a no-op and makes setCameraFacing see no bound
		// preview until the next bind.
		imageCapture = null
		imageAnalysis = null
		preview = null
	}
	
	/**
	 * Sets the camera settings from the preview view size and the resolution selected for analysis
	 */
	private fun updateCameraSettings(isPortrait: Boolean, sensorRotationDegrees: Int) {
		val surface = cameraUi.getPreview()?.let {
			Size(it.width, it.height)
		} ?: Size(0, 0)
		
		// Returns before any field changes, so the previous settings and previewSize stay as they
		// were.
		if (surface.isEmpty) {
			return
		}
		
		// previewSize is updated in place from the resolution CameraX chose for analysis, which
		// may differ from the requested one.
		imageAnalysis?.resolutionInfo?.resolution?.also { size ->
			previewSize.width = size.width
			previewSize.height = size.height
		}
		
		with(cameraSettings) {
			this.surface = surface
			// A square preview stays as it is. In portrait, the sensor-oriented size is flipped to
			// match the screen.
			preview = if (previewSize.ratio == 1.0f) {
				Size(previewSize.width, previewSize.height)
			} else if (isPortrait) {
				previewSize.flip()
			} else {
				previewSize.copy()
			}
			
			val ratio = previewSize.ratio
			var newWidth = surface.width
			var newHeight = surface.height
			
			// ratio of the longer to the shorter surface side
			val surfaceRatio =
				when (surface.width > surface.height) {
					true -> {
						surface.width / surface.height.toFloat()
					}
					false -> {
						surface.height / surface.width.toFloat()
					}
				}
			
			// Square case: both sides take the surface's longer side, so 1080x1920 becomes
			// 1920x1920.
			if (ratio == 1.0f) {
				if (surface.width > surface.height) {
					newHeight = newWidth
				} else {
					newWidth = newHeight
				}
			} else if (isPortrait) {
				// Portrait example: ratio 1.5 on a 1080x1920 surface (surfaceRatio ≈ 1.78). Since
				// 1.5 < 1.78, newWidth = (1920 / 1.5).toInt() = 1280, giving 1280x1920.
				if (ratio >= surfaceRatio) {
					newHeight = (newWidth * ratio).toInt()
				} else {
					newWidth = (newHeight / ratio).toInt()
				}
			} else {
				// Landscape example: ratio 1.33 on 1920x1080 (surfaceRatio ≈ 1.78). Since 1.33 ≤
				// 1.78, newHeight = (1920 / 1.33).toInt() = 1443, giving 1920x1443.
				if (ratio <= surfaceRatio) {
					newHeight = (newWidth / ratio).toInt()
				} else {
					newWidth = (newHeight * ratio).toInt()
				}
			}
			scaledPreview = Size(newWidth, newHeight)
			
			isFrontFacing = this@CameraXManager.isFrontFacing()
			sensorRotation = sensorRotationDegrees
			hasFlash = this@CameraXManager.isFlashSupported()
		}
	}

	private fun getAndroidImageFormat() = ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888

	private var context: WeakReference<Context>? = null
	@JvmField
	var cameraCallback: WeakReference<CameraCallbackInterface>? = null
	private var rotationManager: DeviceRotationManager? = null
	private var isFrontFacing: Boolean = false
	override var isPausePreview: Boolean = false
	private var enableFlashOnStart: Boolean = false
	private var requestedSize: Size? = null
	override var hasHighResolutionSupport: Boolean = false
		private set
	override var focusing: Boolean = false
		private set
	/**
	 * Mutated in place by updateCameraSettings, not replaced, so holders of this reference see the
	 * latest analysis resolution.
	 */
	override val previewSize = Size(0, 0)
	/**
	 * The same instance is passed to onPreviewAvailable on every bind.
	 */
	override val cameraSettings: CameraSettings = CameraSettings()
	override val frameMetadata: Frame.Metadata = Frame.Metadata()

	private var camera: TorchToggle? = null
	private var preview: Preview? = null
	private var imageAnalysis: ImageAnalysis? = null
	private var imageCapture: ImageCapture? = null
	/**
	 * Guards reads of camera and the init and preview steps.
	 */
	private val cameraAccessLock = Any()
	private val stateObserver = Observer<CameraState> {
		// When the camera reports OPEN, the preview UI is cleared.
		if (it.type == CameraState.Type.OPEN) {
			cameraUi.clear()
		}
		// Every state that carries an error is logged to analytics with its type and error and is
		// then reported through onCameraError.
		it.error?.also { error ->
			Analytics.add(MobileEvents.misc("cameraXError", MetaInfo().also { metaInfo ->
				metaInfo.put("additionalData", "${it.type}|$error")
			}))
			fallbackToCamera1()
		}
	}
	@JvmField
	val imageAnalysisCaptureCallback = CameraSettingsCallback()
}
