/*
 * Resolves view model creation extras lazily, each time it is invoked. The given producer wins,
 * and the owner is consulted only when there is no producer or it returns null.
 */
package lt.selnenex.spark.function.maintenance.presentation

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

// Supplies the CreationExtras for MaintenanceFragment's view model, falling back to the owner's defaults
class CreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazyOwner: Lazy<*>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var extras = extrasProducer?.invoke()
        if (extras == null) {
            // Reading the lazy here initialises it, and a value that is not a ViewModelStoreOwner
            // throws ClassCastException.
            val owner = (lazyOwner.value as ViewModelStoreOwner)
            val hasDefault = owner as? HasDefaultViewModelProviderFactory
            extras = hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
        return extras
    }
}
