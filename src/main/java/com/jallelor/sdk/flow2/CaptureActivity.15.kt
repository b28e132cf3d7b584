package com.jallelor.sdk.flow2

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jallelor.sdk.SessionRegistry
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.databinding.LayoutHolder
import com.jallelor.sdk.utils.ComponentRegistry
import com.jallelor.sdk.session.FlowSessionScope
import com.jallelor.sdk.flow2.PreviewController
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal open class CaptureActivity : AppCompatActivity(), CoroutineScope {

    private lateinit var presenter: FlowSessionScope

    private lateinit var cameraConfig: CameraController

    private lateinit var cameraSession: CameraSession

    private lateinit var binding: LayoutHolder

    override val coroutineContext = job + Dispatchers.Main + CoroutineName(
        ComponentRegistry.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
    )

    private lateinit var currentOrientation: Orientation

    /**
     * Reading this before currentOrientation is assigned throws
     * UninitializedPropertyAccessException.
     */
    open val orientation: Orientation get() { return currentOrientation }

    /**
     * finish() relies on presenter already being set, which onCreate does before the first place
     * it can call finish().
     */
    override fun finish() {
        val companion: String = ComponentRegistry.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
        presenter.finish()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = LayoutHolder.inflate(layoutInflater)
        binding = view
        setContentView(LayoutHolder.dispatch(arrayOf<Any?>(binding), 539636122, -539636118, System.identityHashCode(binding)) as FrameLayout)

        // The !! throws if the registry has no session, so the activity fails here rather than
        // running without one.
        presenter = (SessionRegistry.dispatch(arrayOf<Any?>(), 769937359, -769937358, System.currentTimeMillis().toInt()) as FlowSessionScope?)!!

        // Any failure while reading or casting the camera config, or building the preview, ends
        // the activity instead of leaving these lateinit fields unset.
        try {
            cameraConfig = presenter.logFlow.value!! as CameraController
            cameraSession = PreviewController(presenter.outputFlow, cameraConfig)
        } catch (e: Exception) {
            finish()
            // Returning stops the rest of setup once finish() has run.
            return
        }

        dispatch(arrayOf<Any?>(this), -1739887531, 1739887582, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), 1923330745, -1923330740, System.identityHashCode(this))

        lifecycleScope.launch {
            // Session observation starts once the activity is CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeSession()
            }
        }

        dispatch(arrayOf<Any?>(this), -1219522694, 1219522719, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), -591100711, 591100737, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), 192745246, -192745211, System.identityHashCode(this))

        // The presenter is told about creation only after the preview exists and observation has
        // been launched.
        presenter.onActivityCreated()

        dispatch(arrayOf<Any?>(this), 1550684007, -1550683983, System.identityHashCode(this))
        dispatch(arrayOf<Any?>(this), 1997615842, -1997615788, System.identityHashCode(this))
    }

}
