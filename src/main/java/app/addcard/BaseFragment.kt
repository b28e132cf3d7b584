package app.addcard

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the fragments that show the add-card form: it joins them to the app's component, so
 * their view models come from its factory; a subclass with members to inject does it in
 * injectIfNecessary.
 */
abstract class BaseFragment : Fragment(), GeneratedComponentManager<Any> {

    /** Space kept above the form when it is shown as a sheet. */
    abstract val dialogTopInset: Dp

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectIfNecessary()
    }

    protected open fun injectIfNecessary() {
    }
}
