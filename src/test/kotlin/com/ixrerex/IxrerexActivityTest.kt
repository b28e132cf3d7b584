/*
 * Drives the ID check end to end under Robolectric, from the onboarding wizard into
 * IxrerexActivity and back. Each test gets an onboarding graph with its API stub server and an
 * Ixrerex stub server that serves two small model blobs, and the SDK is pointed at that server
 * through system properties before anything launches. open walks the wizard to the tap that starts
 * the check and builds IxrerexActivity from the captured intent. The tests then click buttons
 * found under root, using waitFor to pump the main looper between steps, and check the result
 * intent, the server's recorded sessions and the wizard's state. root, button and waitFor all need
 * activity, so they work only after open.
 */
package com.ixrerex

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.commons.utils.saveBitmap
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.views.CameraScanView
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.defaultui.view.digitaldocbottomsheet.DigitalDocumentSelectionBottomSheet
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.preload.IxrerexPreloader
import com.ixrerex.sdk.result.IxrerexFaceResult
import com.ixrerex.sdk.result.IxrerexResult
import com.ixrerex.sdk.views.IxrerexConfirmationView
import com.jallelor.sdk.LivenessEncoder
import com.jallelor.sdk.flow2.CaptureActivity
import ixrerexserver.IxrerexStubServer
import livenessserver.LivenessServer
import lt.selnenex.spark.R
import lt.selnenex.spark.databinding.FragmentOnboardingDrivingLicenceIntroBinding
import lt.selnenex.spark.databinding.FragmentOnboardingDrivingLicenceStatusBinding
import lt.selnenex.spark.features.onboarding.drivinglicence.intro.DrivingLicenceIntroFragment
import lt.selnenex.spark.features.onboarding.drivinglicence.status.DrivingLicenceStatusFragment
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.onboarding.OnboardingGraph
import lt.selnenex.spark.shared.data.api.model.ApiError
import lt.selnenex.spark.start.StartHost
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.ApiStubServer
import java.nio.ByteBuffer

/**
 * Eve (onboarding's new user, fee paid) is sent from the licence step into the ID check, which
 * runs against the backend/CDN, camera and liveness stand-ins (the camera as the app plugs it in, no test
 * registering it) and hands its result back to the app.
 */
@RunWith(RobolectricTestRunner::class)
class IxrerexActivityTest {
    /**
     * JUnit 4 builds a new test-class instance for each test, so every test gets its own graph and
     * servers, which stop tears down.
     */
    private val onboarding = OnboardingGraph()
    private val api: ApiStubServer = onboarding.api.server
    /**
     * Port 0 and two named model blobs; the first test expects the docfinderModel bytes to be
     * dropped after loading fails and the classifierOnDeviceV2 bytes to stay in the cache.
     */
    private val ixrerex = IxrerexStubServer(0, api, mapOf("docfinderModel" to byteArrayOf(1, 2, 3), "classifierOnDeviceV2" to byteArrayOf(4, 5)))

    @Before
    fun start() {
        // Set in the before hook so both properties are in place before open builds the activity
        // or anything else of the SDK runs.
        System.setProperty("ixrerex.endpoint", ixrerex.baseUrl())
        System.setProperty("ixrerex.trustedCertificates", IxrerexStubServer.certificate().toString())
    }

    @After
    fun stop() {
        // The Ixrerex server, which was given the graph's API server, is stopped before the graph
        // that owns it.
        ixrerex.stop()
        onboarding.stop()
    }

    /**
     * The intent the wizard started for a result; the first test hands the activity's result back
     * under this same intent.
     */
    private lateinit var sdk: Intent
    /**
     * Built by open; root, button and waitFor read it on every call.
     */
    private lateinit var activity: IxrerexActivity
    /**
     * The activity's own LinearLayout under the content frame; its child 0 is read as the title
     * TextView, and the buttons and views sit after it.
     */
    private val root get() = (activity.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) as LinearLayout

    /** Eve at the licence step (fee paid) taps Next: the wizard starts the ID check, opened here from that intent. */
    private fun open() {
        // Both properties are set before the wizard opens, so the fee-paid licence step sees a
        // paid user due for the check.
        onboarding.user().addProperty("registrationFeePaid", true)
        onboarding.user().addProperty("verificationStatus", "ShowIxrerex")
        // Granted on the application shadow before the wizard opens, so the check starts with the
        // camera permission already held.
        shadowOf(onboarding.app).grantPermissions(Manifest.permission.CAMERA)
        onboarding.openWizard(OnboardingStep.DrivingLicenceIntroFeePaid)
        FragmentOnboardingDrivingLicenceIntroBinding.bind(onboarding.awaitStep<DrivingLicenceIntroFragment>().requireView()).shareButton.performClick()
        // The launch does not happen in the click itself, so the test polls until a for-result
        // start is recorded; peek leaves it queued for the next line to take.
        onboarding.awaitUntil { shadowOf(onboarding.activity).peekNextStartedActivityForResult() != null }
        sdk = shadowOf(onboarding.activity).nextStartedActivityForResult.intent
        // setup takes the activity through create, start and resume, so its first screen is laid
        // out before the test reads it.
        activity = StartHost.startedAlone { Robolectric.buildActivity(IxrerexActivity::class.java, sdk).setup() }.get()
    }

    /**
     * Skips child 0, the title; single throws when no visible button or more than one has that
     * text, so a test fails right at the step whose button is missing.
     */
    private fun button(text: String) = (1 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<Button>().single { it.text == text && it.visibility == View.VISIBLE }

    /**
     * Up to 3000 rounds of idling plus 10 ms sleeps, about 30 seconds, ending early once the
     * activity is finishing or the title contains text; on timeout it returns quietly, so the
     * following lookup or assertion is what fails.
     */
    private fun waitFor(text: String) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing || (root.getChildAt(0) as TextView).text.contains(text)) return
            Thread.sleep(10)
        }
    }

    @Test
    fun licenceFrontRetakenThenBackAndFaceGiveSuccess() {
        // The liveness server and the encoder are set up before open, so both are ready when the
        // face step runs.
        val liveness = LivenessServer()
        LivenessEncoder.register()
        // The pass check answers true only when the liveness server holds a result for the token
        // and that result passed; a missing result counts as not passed.
        ixrerex.setLiveness(liveness.baseUrl(), liveness::issueToken) { liveness.resultFor(it)?.passed == true }
        open()

        waitFor("FRONTSIDE")
        // The document finder loads the downloaded corner model; the stand-in's bytes are no TFLite
        // model, so it drops that model and falls back to the shutter.
        val scanView = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<CameraScanView>().single()
        // Up to 500 rounds of idling plus 10 ms sleeps while the view has not yet switched to
        // fallback; once it has, the remaining rounds do nothing.
        repeat(500) { if (!scanView.isFallback) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertTrue(scanView.isFallback)
        // The rejected docfinderModel leaves no cached file, while classifierOnDeviceV2 keeps its
        // own.
        assertTrue(IxrerexPreloader.cacheDirectory(activity).resolve("docfinderModel").list().isNullOrEmpty())
        assertTrue(IxrerexPreloader.cacheDirectory(activity).resolve("classifierOnDeviceV2").list()!!.isNotEmpty())
        button("Take photo").performClick()
        waitFor("readable")
        // The capture is shown to be checked.
        assertTrue((0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<IxrerexConfirmationView>().single { it.visibility == View.VISIBLE }.drawable != null)
        // The first front capture is discarded here and taken again before it is confirmed.
        button("Retake").performClick()
        waitFor("FRONTSIDE")
        button("Take photo").performClick()
        waitFor("readable")
        button("Confirm").performClick()
        waitFor("BACKSIDE")
        button("Take photo").performClick()
        waitFor("readable")
        button("Confirm").performClick()
        waitFor("Face")
        button("Start").performClick()
        // The face step runs the liveness capture against its stand-in.
        val capture = StartHost.startedAlone { Robolectric.buildActivity(CaptureActivity::class.java, shadowOf(onboarding.app).nextStartedActivity).setup() }
        // No title ever contains this text, so the wait only ends when IxrerexActivity finishes or
        // the time runs out.
        waitFor("never")
        // Closed only after the activity has finished, since the face step talks to it until then.
        liveness.close()

        val result = shadowOf(activity).resultIntent.getSerializableExtra(IxrerexActivity.EXTRA_RESULT) as IxrerexResult
        assertTrue(result.isSuccess)
        // The face part's completion saved the frame and recorded FACE_JALLELOR as passed.
        val face = result.credentialInfos.single() as IxrerexFaceResult
        assertEquals(true to IxrerexScanMode.FACE_JALLELOR, face.passed to face.extractionMode)
        // The face frame is saved in the data directory under a tmp_ prefix, and exactly one such
        // file with content is expected.
        assertTrue(Environment.getDataDirectory(activity).listFiles()!!.single { it.name.startsWith("tmp_") }.length() > 0)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The whole flow, retake included, ran in one server session.
        val session = ixrerex.sessions().single()
        // Only the two confirmed captures were uploaded, in order; the discarded first front
        // capture never reached the server.
        assertEquals(listOf("FRONTSIDE", "BACKSIDE"), session.uploads.map { it.metadata().get("uploadType").asString })
        assertTrue(liveness.resultFor(session.livenessToken).passed!!)
        assertTrue(capture.get().isFinishing)
        // Every uploaded image begins with the JPEG start-of-image marker.
        assertTrue(session.uploads.all { it.data()[0] == 0xFF.toByte() && it.data()[1] == 0xD8.toByte() })

        // Back in the app, the wizard reports the result and shows the licence status step.
        shadowOf(onboarding.activity).receiveResult(sdk, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        val status = onboarding.awaitStep<DrivingLicenceStatusFragment>()
        assertEquals(onboarding.app.getString(R.string.finish_verification_description), FragmentOnboardingDrivingLicenceStatusBinding.bind(status.requireView()).statusText.text.toString())
        // The user's status on the API server has moved from ShowIxrerex to Processing.
        assertEquals("Processing", onboarding.user().get("verificationStatus").asString)
    }

    @Test
    fun digitalDocumentWithoutMetadataIsNotReadableAndAReadablePdfGoesOn() {
        open()
        waitFor("FRONTSIDE")
        button("Upload a file").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet lists the digital documents; the one tapped is taken.
        val documents = activity.supportFragmentManager.findFragmentByTag(DigitalDocumentSelectionBottomSheet.TAG)!!.requireView() as RecyclerView
        assertEquals("Digital driving licence", documents.getChildAt(0).findViewById<TextView>(R.id.item_name).text.toString())
        documents.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Taps the file area, checks that it asked for ACTION_OPEN_DOCUMENT and answers with uri;
        // used twice with two URIs for the same file.
        fun pick(uri: Uri) {
            activity.findViewById<View>(R.id.did_file_container).performClick()
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Only a PDF header followed by text, written into the cache directory that the provider
        // URI below points into.
        val file = activity.cacheDir.resolve("licence.pdf").apply { writeText("%PDF-1.4 licence") }

        // A file URI cannot be opened as a file descriptor here, so the screen shows the
        // not-readable retry text and a toast carries the error.
        pick(Uri.fromFile(file))
        assertEquals(activity.getString(R.string.ixrerex_dv_retry_not_readable), activity.findViewById<TextView>(R.id.tv_description_selection).text.toString())
        assertEquals("Could not open file descriptor", ShadowToast.getTextOfLatestToast())
        // The same file reached through the app's FileProvider authority opens, and the flow goes
        // on to the face step.
        pick(FileProvider.getUriForFile(activity, "lt.selnenex.spark.file_provider", file))
        waitFor("Face")
        // Just one DIGITAL upload: the failed pick sent nothing to the server.
        assertEquals(listOf("DIGITAL"), ixrerex.sessions().single().uploads.map { it.metadata().get("uploadType").asString })
    }

    @Test
    fun verificationRequiredErrorOpensTheStepThatLaunchesTheCheck() {
        // The app starts normally, without the test opening the wizard.
        onboarding.start()
        // Pushing a verification_required error into the activity's error bus is enough to bring
        // the app into the wizard at the licence intro step.
        onboarding.activity.errorBus.subject.onNext(ApiError(code = 90075, error = "verification_required", errorDescription = "Verify your identity"))
        onboarding.awaitStep<DrivingLicenceIntroFragment>()
        assertTrue(onboarding.inWizard())
    }

    /**
     * The check's files in one session share its key: two that start alike (the sides' uploads,
     * the same picture saved twice) have no equal block, and each reads back to what was written.
     */
    @Test
    fun filesSavedWithOneSessionKeyShareNoBlockAndReadBack() {
        // One session key shared by all four saves below.
        val key = AuthorizationModel().sessionKey
        val dir = Environment.getDataDirectory(onboarding.app)
        // 69 and 68 bytes whose first 64 are equal, so the first four 16-byte blocks of plaintext
        // match in both buffers.
        val front = ByteArray(64) { 1 } + "front".toByteArray()
        val back = ByteArray(64) { 1 } + "back".toByteArray()
        FileUtil.saveToFile(ByteBuffer.wrap(front), dir.resolve("upload_front"), key)
        FileUtil.saveToFile(ByteBuffer.wrap(back), dir.resolve("upload_back"), key)
        val picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)
        picture.saveBitmap(dir.resolve("tmp_1"), Bitmap.CompressFormat.JPEG, 90, key)
        picture.saveBitmap(dir.resolve("tmp_2"), Bitmap.CompressFormat.JPEG, 90, key)
        // Splits a saved file into 16-byte chunks; zip pairs chunks by position up to the shorter
        // file's count.
        fun blocks(name: String) = dir.resolve(name).readBytes().toList().chunked(16)

        // No chunk at the same position matches, though the first four plaintext blocks are equal.
        assertTrue(blocks("upload_front").zip(blocks("upload_back")).none { it.first == it.second })
        assertTrue(blocks("tmp_1").zip(blocks("tmp_2")).none { it.first == it.second })
        // Read with the same key, each file returns exactly the bytes it was saved from.
        assertArrayEquals(front, FileUtil.readFile(dir.resolve("upload_front").path, key))
        assertArrayEquals(back, FileUtil.readFile(dir.resolve("upload_back").path, key))
        val saved = FileUtil.readFile(dir.resolve("tmp_1").path, key)
        // The two saves of one picture read back to equal bytes, and those bytes decode as an
        // image.
        assertArrayEquals(saved, FileUtil.readFile(dir.resolve("tmp_2").path, key))
        assertNotNull(BitmapFactory.decodeByteArray(saved, 0, saved.size))
    }
}
