/*
 * Runs the ID check on one screen. It builds its views in code, makes itself the part the camera
 * feeds, and starts the view model only on a fresh start. After that it redraws from each step the
 * view model emits. While a Scan step is shown, camera frames go to that step's document finder. A
 * picture from the finder or the shutter goes back to the view model as bytes, and a Done step
 * ends the activity with its result.
 */
package com.ixrerex.defaultui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.core.Controller
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.core.interfaces.CameraScanPartInterface
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.core.scanpart.JVisionScanPart
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.core.views.CameraScanView
import com.ixrerex.defaultui.view.BaseFragment
import com.ixrerex.defaultui.view.DigitalIdentitySelectionFragment
import com.ixrerex.defaultui.view.digitaldocbottomsheet.DigitalDocumentSelectionBottomSheet
import com.ixrerex.defaultui.viewmodel.SingleLiveData
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.handler.IxrerexConfirmationHandler
import com.ixrerex.sdk.views.IxrerexConfirmationView
import ixrerex.defaultui.DefaultUiViewModel
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import java.io.ByteArrayOutputStream

/**
 * The ID check's screen. Started with EXTRA_TOKEN (the SDK token from the app's API) and
 * EXTRA_DATACENTER ("EU", "US" or "SG"); ends with EXTRA_RESULT, an IxrerexResult.
 * Each licence side is captured, then confirmed or taken again, or a digital document is picked
 * as a file instead; the face step follows.
 */
class IxrerexActivity : FragmentActivity(), CameraScanPartInterface, BaseFragment.Callback {

    companion object {
        const val EXTRA_TOKEN = "com.ixrerex.defaultui.IxrerexActivity.EXTRA_TOKEN"
        const val EXTRA_DATACENTER = "com.ixrerex.defaultui.IxrerexActivity.EXTRA_DATACENTER"
        const val EXTRA_RESULT = "com.ixrerex.defaultui.IxrerexActivity.EXTRA_RESULT"
    }

    private lateinit var viewModel: DefaultUiViewModel
    private lateinit var scanView: CameraScanView
    private lateinit var title: TextView
    private lateinit var capture: Button
    private lateinit var confirm: Button
    private lateinit var retake: Button
    private lateinit var face: Button
    private lateinit var digital: Button
    private lateinit var capturePreview: IxrerexConfirmationView
    /**
     * Shows a capture for confirmation; onCreate makes the view model its checkInterface.
     */
    private val confirmation = IxrerexConfirmationHandler()
    /**
     * Every Controller that findDocument builds shares this one provider.
     */
    private val scopes = DefaultScopeProvider()
    /**
     * The finder of the Scan step on screen; null on any other step, and replaced each time show
     * runs.
     */
    private var docFinder: DocFinderClient? = null
    private val activityResult = SingleLiveData<ActivityResult>()
    override val lastActivityResult: LiveData<ActivityResult> = activityResult
    /**
     * Kept as a field initialiser because registerForActivityResult must be called before the
     * activity is started. Results reach fragments through lastActivityResult.
     */
    override val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult.value = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[DefaultUiViewModel::class.java]
        title = TextView(this)
        // The listener reads scanView only when tapped, by which time it has been assigned below.
        capture = Button(this).apply { text = "Take photo"; setOnClickListener { scanView.cameraManager?.captureImage() } }
        confirm = Button(this).apply { text = "Confirm"; setOnClickListener { confirmation.confirm() } }
        retake = Button(this).apply { text = "Retake"; setOnClickListener { confirmation.retake() } }
        face = Button(this).apply { text = "Start"; setOnClickListener { viewModel.startFace() } }
        digital = Button(this).apply { text = "Upload a file"; setOnClickListener { DigitalDocumentSelectionBottomSheet().show(supportFragmentManager, DigitalDocumentSelectionBottomSheet.TAG) } }
        // Gives the title the same insets as the buttons.
        title.setPadding(capture.paddingLeft, capture.paddingTop, capture.paddingRight, capture.paddingBottom)
        scanView = CameraScanView(this)
        capturePreview = IxrerexConfirmationView(this)
        confirmation.checkInterface = viewModel
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(title, capture, confirm, retake, face, digital).forEach { addView(it) }
            addView(capturePreview)
            addView(FrameLayout(context).apply { id = R.id.fragment_container })
            // Height 0 with weight 1: the preview takes whatever height the other views leave.
            addView(scanView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // The activity is the scan part, so the CameraScanPartInterface methods below receive the
        // camera's frames, captures and errors.
        scanView.attach(this)
        // Skipped after recreation, when ViewModelProvider hands back the same view model. A
        // missing token becomes "" and a missing data centre becomes "EU".
        if (savedInstanceState == null) {
            viewModel.start(intent.getStringExtra(EXTRA_TOKEN).orEmpty(), intent.getStringExtra(EXTRA_DATACENTER) ?: "EU")
        }
        // Runs until the activity's lifecycle ends; every emitted step redraws the screen through
        // show.
        lifecycleScope.launch { viewModel.step.collect(::show) }
        // Another file is asked for with a fresh selection screen.
        viewModel.scanStep.observe(this) { if (it == IxrerexScanStep.RETRY) showDigitalSelection() }
    }

    /**
     * replace keeps at most one selection fragment in the container.
     */
    private fun showDigitalSelection() {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, DigitalIdentitySelectionFragment()).commit()
    }

    private fun show(step: DefaultUiViewModel.Step) {
        capture.visibility = if (step is DefaultUiViewModel.Step.Scan) View.VISIBLE else View.GONE
        confirm.visibility = if (step is DefaultUiViewModel.Step.Confirm) View.VISIBLE else View.GONE
        // Retake and the preview follow the Confirm button.
        retake.visibility = confirm.visibility
        capturePreview.visibility = confirm.visibility
        // The side is the first entry, in declaration order, whose name starts step.part. If
        // entries A and AB both exist and A is declared first, a part "AB" maps to A. When nothing
        // matches, the preview stays visible but is not redrawn.
        val part = (step as? DefaultUiViewModel.Step.Confirm)?.let { IxrerexCredentialPart.entries.firstOrNull { step.part.startsWith(it.name) } }
        if (step is DefaultUiViewModel.Step.Confirm && part != null) {
            // The capture is shown through the SDK's confirmation handler, for the side it was taken of.
            confirmation.parts = listOf(part)
            // decodeByteArray gives null for bytes it cannot decode.
            confirmation.images[part] = BitmapFactory.decodeByteArray(step.image, 0, step.image.size)
            confirmation.renderPart(part, capturePreview)
        }
        face.visibility = if (step is DefaultUiViewModel.Step.Face) View.VISIBLE else View.GONE
        digital.visibility = if (viewModel.canSelectDigital(step)) View.VISIBLE else View.GONE
        // Keeps the container in line with the step: a Digital step adds the selection if the
        // container is empty. Any other step removes whatever fragment is there.
        val selection = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (step == DefaultUiViewModel.Step.Digital && selection == null) showDigitalSelection()
        if (step != DefaultUiViewModel.Step.Digital && selection != null) supportFragmentManager.beginTransaction().remove(selection).commit()
        title.text = when (step) {
            is DefaultUiViewModel.Step.Scan -> getString(R.string.ixrerex_identity_scan_prompt_initial) + " (" + step.part + ")"
            is DefaultUiViewModel.Step.Confirm -> "Is the " + step.part + " photo readable?"
            DefaultUiViewModel.Step.Face -> "Face check"
            else -> ""
        }
        // The old finder is destroyed on every step, even from one Scan to the next; only a Scan
        // step gets a new one.
        docFinder?.destroy()
        docFinder = (step as? DefaultUiViewModel.Step.Scan)?.let { findDocument(it.part) }
        if (step is DefaultUiViewModel.Step.Scan) scanView.cameraManager?.startPreview()
        if (step is DefaultUiViewModel.Step.Done) {
            // The result goes in the extra whether the code is RESULT_OK or RESULT_CANCELED.
            setResult(if (step.result.isSuccess) RESULT_OK else RESULT_CANCELED, Intent().putExtra(EXTRA_RESULT, step.result))
            finish()
        }
    }

    /**
     * The document finder for [part]: a picture it takes is shown to be confirmed, as one taken
     * with the shutter; after a fallback the shutter alone takes it.
     */
    private fun findDocument(part: String): DocFinderClient? {
        // The same instance goes to the Controller and to readFile below, so the saved picture is
        // read with its session key.
        val authorization = AuthorizationModel()
        // Only the first written picture is used. It is decoded and re-encoded as JPEG at quality
        // 90. If decoding fails, nothing is compressed and onCaptured gets an empty array.
        val scanPart = JVisionScanPart(Controller(this, scopes, authorization), SettingsModel(), scanView, onImages = { _, images ->
            images.firstOrNull()?.let { image ->
                val picture = FileUtil.readFile(image.path, authorization.sessionKey).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                viewModel.onCaptured(ByteArrayOutputStream().also { picture?.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray())
            }
        }, onFallback = { scanView.isFallback = true })
        // The view model builds the finder and may return null, in which case frames are dropped.
        return viewModel.documentFinder(part, scanPart)
    }

    override fun onDestroy() {
        // The finder goes first, then the camera, before the activity itself is torn down.
        docFinder?.destroy()
        scanView.detach()
        super.onDestroy()
    }

    override fun cameraAvailable() {
    }

    override fun cameraError(throwable: Throwable?) {
        Log.e("IxrerexActivity", "Camera failed", throwable)
    }

    override fun onPreviewAvailable(settings: CameraSettings) {
    }

    override fun feedFrame(frame: Frame) {
        // Frames are dropped until there is a finder and the preview's settings are known.
        val finder = docFinder ?: return
        val settings = scanView.cameraSettings ?: return
        // Every frame is counted, even one that is not processed.
        finder.onFrame()
        if (scanView.isExtractionEnabled && finder.shouldFeed()) {
            // The whole preview is the region searched: a 1280×720 preview gives Rect(0, 0, 1280,
            // 720).
            finder.process(frame, settings, Rect(0, 0, settings.preview.width, settings.preview.height))
        }
    }

    override fun captureFrame(frame: Frame?) {
        // Handed over on the UI thread; a null frame passes null on.
        runOnUiThread { viewModel.onCaptured(frame?.byteArray) }
    }
}
