package app.membership2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import lt.selnenex.spark.shared.data.model.MembershipLimits

/**
 * The last known membership limits (free km and minutes), shared by the screens that show them.
 */
class MembershipLimitsHolder {

    private val limits = MutableStateFlow<MembershipLimits?>(null)
    val limitsFlow: StateFlow<MembershipLimits?> = limits.asStateFlow()

    fun update(limits: MembershipLimits?) {
        this.limits.value = limits
    }

    fun clear() {
        limits.value = null
    }
}
