package lt.selnenex.spark.help

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import lt.selnenex.spark.di.DiHostActivity
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragment
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragmentArgs
import lt.selnenex.spark.utils.picturepicker.PicturePickerViewModel
import lt.selnenex.spark.utils.picturepicker.PictureSelectionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import picturecamera.CameraStandInActivity

/**
 * X3: the picker (from the app's component) answers its asker under "pictureSelected" with the
 * asker's requestType: two gallery pictures, one camera picture, nothing when cancelled. The
 * picker stays CREATED (its data-binding layout needs the mapper, not built yet), so its buttons'
 * actions and the gallery's and camera's answers are handed to its view model as the layout and
 * the result callbacks do.
 */
@RunWith(RobolectricTestRunner::class)
class PicturePickerTest {

    private val graph = HelpGraph()
    private val answers = mutableListOf<Bundle>()
    private lateinit var activity: FragmentActivity

    @After
    fun tearDown() = graph.stop()

    private fun openPicker(config: PicturePickerConfig): Pair<PicturePickerDialogFragment, PicturePickerViewModel> {
        activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        activity.supportFragmentManager.setFragmentResultListener("pictureSelected", activity) { _, bundle -> answers += bundle }
        val picker = PicturePickerDialogFragment().apply { arguments = PicturePickerDialogFragmentArgs(config).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(picker, "picker").setMaxLifecycle(picker, Lifecycle.State.CREATED).commitNow()
        return picker to ViewModelProvider(picker)[PicturePickerViewModel::class.java]
    }

    @Test
    fun galleryCameraAndCancel() {
        val (gallery, galleryModel) = openPicker(PicturePickerConfig("reportIncidentPicture", maxPicturesCount = 5, pictureSelectionType = PictureSelectionType.Multiple))
        galleryModel.onConfirm()
        graph.idle()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        galleryModel.onPicturesChosen(graph.galleryPictures(2))
        graph.awaitUntil { answers.isNotEmpty() && !gallery.isAdded }
        assertEquals("reportIncidentPicture", answers.single().getString("requestType"))
        @Suppress("DEPRECATION")
        val pictures = answers.single().getParcelableArrayList<Uri>("picturesUris")!!
        assertEquals(2, pictures.size)
        assertTrue(pictures.all { it.scheme == "file" })

        answers.clear()
        shadowOf(graph.app).grantPermissions(Manifest.permission.CAMERA)
        val (_, cameraModel) = openPicker(PicturePickerConfig("avatar", initializationMode = PicturePickerConfig.InitializationMode.Camera))
        graph.awaitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(activity).nextStartedActivityForResult
        @Suppress("DEPRECATION")
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertTrue(CameraStandInActivity.capture(activity, output))
        cameraModel.onPermissionResult(true)
        graph.awaitUntil { answers.isNotEmpty() }
        assertEquals("avatar", answers.single().getString("requestType"))
        @Suppress("DEPRECATION")
        assertEquals("file", answers.single().getParcelable<Uri>("fileUri")!!.scheme)

        answers.clear()
        val (cancelled, cancelledModel) = openPicker(PicturePickerConfig("avatar"))
        cancelledModel.onCancel()
        graph.awaitUntil { !cancelled.isAdded }
        assertTrue(answers.isEmpty())
    }
}
