package lt.selnenex.spark.function.maintenance.presentation

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore

// Supplies the ViewModelStore of the owner behind MaintenanceFragment's view model
class ViewModelStoreLambda(
    private val lazyOwner: Lazy<*>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Resolving the lazy owner here defers it until the store is first requested, so the owner
        // is never created before the view model is needed.
        return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
    }
}
