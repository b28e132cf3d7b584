/*
 * Supplies CreationExtras for view model creation, trying the given provider first, then the
 * owner's default extras, then an empty set.
 */
package lt.selnenex.spark.function.map.presentation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when no provider is given or the provider returns null;
        // an owner without a default factory yields CreationExtras.Empty.
        return extrasProvider?.invoke() ?: when (val owner = owner.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
