/*
 * Supplies a fragment's view binding as a read-only delegate, building it from the fragment's
 * current view with the factory and caching it. Once the fragment is created, an observer on its
 * view lifecycle owner clears the cache when that owner becomes null, and the observer is removed
 * on fragment destroy. Reads are only valid while the fragment has a view.
 */
package app.binding3

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingProperty(
    val fragment: Fragment,
    private val bindingFactory: (View) -> ViewBinding
) : ReadOnlyProperty<Fragment, ViewBinding> {
    private var binding: ViewBinding? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Drops the cached binding once the fragment's view lifecycle owner goes away.
            private val observer = Observer<LifecycleOwner?> { t ->
                if (t == null) {
                    binding = null
                }
            }

            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observeForever(observer)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): ViewBinding {
        return getBinding(thisRef, property)
    }

    fun getBinding(thisRef: Fragment, property: KProperty<*>): ViewBinding {
        // The cache is reused only when its root is the current view, so a recreated view gets a
        // fresh binding; otherwise the view is bound and cached, and a null view throws.
        return binding?.takeIf { it.root == thisRef.view } ?: bindingFactory(thisRef.view
                ?: throw IllegalStateException("Should not attempt to get bindings when the Fragment's view is null.")).also {
            binding = it
        }
    }
}
