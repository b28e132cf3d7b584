/*
 * Calls the wrapped provider on every invocation and returns its owner cast to T.
 */
package lt.selnenex.spark.function.map.presentation

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider<T : ViewModelStoreOwner>(
    private val provider: () -> ViewModelStoreOwner
) : () -> T {
    override fun invoke(): T = provider() as T
}
