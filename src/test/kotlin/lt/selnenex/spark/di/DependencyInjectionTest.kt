package lt.selnenex.spark.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.features.language.presentation.LanguageFragment
import lt.selnenex.spark.utils.picturepicker.PicturePickerConfig
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragment
import lt.selnenex.spark.utils.picturepicker.PicturePickerDialogFragmentArgs
import lt.selnenex.spark.utils.picturepicker.PicturePickerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An activity wired to the app's component the way the app's BaseActivity is (MainActivity is not built yet). */
internal class DiHostActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}

@RunWith(RobolectricTestRunner::class)
class DependencyInjectionTest {

    @Test
    fun appFromManifestInjectsItselfAndBuildsScreensAndViewModels() {
        val app = RuntimeEnvironment.getApplication() as SparkApp
        assertNotNull(app.appSettingsRepository)
        assertNotNull(app.analyticsTracker)

        val activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        val language = LanguageFragment() // a Hilt_ base
        val picker = PicturePickerDialogFragment() // a *Base base
        picker.arguments = PicturePickerDialogFragmentArgs(PicturePickerConfig("avatar")).toBundle()
        // Attached and created (injection through the fragment component, view models), no views:
        // the screens' own layouts are not under test.
        activity.supportFragmentManager.beginTransaction()
            .add(language, "language").setMaxLifecycle(language, Lifecycle.State.CREATED)
            .add(picker, "picker").setMaxLifecycle(picker, Lifecycle.State.CREATED)
            .commitNow()
        assertEquals(Lifecycle.State.CREATED, language.lifecycle.currentState)
        // The view model has no default constructor: only the component's map can build it, and a
        // second request answers the same instance.
        val viewModel = ViewModelProvider(picker)[PicturePickerViewModel::class.java]
        assertSame(viewModel, ViewModelProvider(picker)[PicturePickerViewModel::class.java])
        assertTrue(viewModel.state.value.pickerMode)
    }
}
