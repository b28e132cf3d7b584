/*
 * Wraps a fragment so that every call returns that same instance.
 */
package lt.selnenex.spark.function.map.presentation

import androidx.fragment.app.Fragment

class FragmentProvider<T : Fragment>(private val fragment: T) : () -> T {
    override fun invoke() = fragment
}
