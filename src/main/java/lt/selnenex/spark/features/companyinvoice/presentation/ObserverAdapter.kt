/*
 * Wraps a Kotlin lambda as an androidx Observer that forwards each changed value to it.
 */
package lt.selnenex.spark.features.companyinvoice.presentation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapter that bridges a Kotlin lambda to [Observer]. */
internal class ObserverAdapter<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal, not only
     * an ObserverAdapter, and hashCode below agrees, so two wrappers of one lambda instance match.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
