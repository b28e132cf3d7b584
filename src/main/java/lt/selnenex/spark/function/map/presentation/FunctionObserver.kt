/*
 * Adapts a plain function to a LiveData Observer, passing each changed value straight to it, with
 * equality and hashing taken from the wrapped function so adapters over one function count as one
 * observer.
 */
package lt.selnenex.spark.function.map.presentation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(valueGot: Any?) { function(valueGot) }

    override fun getFunctionDelegate(): Function<*> = function

    // Equal to any observer adapter wrapping the same function
    override fun equals(other: Any?) =
        (other is Observer<*> && other is FunctionAdapter) && functionDelegate == other.functionDelegate
    override fun hashCode() = functionDelegate.hashCode()
}
