/*
 * Keeps the host's pending-car notification state in a StateFlow and refills it through
 * GetHostNotificationDataUseCase. Host status changes drive the refreshes. A new or changed host
 * status, or data older than five minutes, starts a fetch in the external scope. A non-host status
 * clears the cars. Each new fetch cancels the one launched before it.
 */
package p2p.host

import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.p2p.domain.model.HostNotificationState
import lt.selnenex.spark.shared.data.api.model.Profile.HostStatus
import usecase2.UseCaseResult

class HostNotificationStateHolder(
    private val getHostNotificationDataUseCase: GetHostNotificationDataUseCase,
    private val externalScope: CoroutineScope,
) {
    private val mutableState = MutableStateFlow(HostNotificationState())
    val state = mutableState.asStateFlow()

    private var hostStatus: HostStatus? = null
    private var lastUpdateTime: Long = 0L
    private var fetchJob: Job? = null

    /**
     * If the fetch fails, nothing changes: lastUpdateTime keeps its old value, so a later status
     * change retries. onSuccess runs before the state is updated.
     */
    fun refreshHostNotification(onSuccess: (() -> Unit)? = null) {
        fetchJob?.cancel()
        fetchJob = externalScope.launch {
            val result = getHostNotificationDataUseCase.execute()
            if (result is UseCaseResult.Success) {
                onSuccess?.invoke()
                lastUpdateTime = Date().time
                mutableState.update { it.copy(pendingCars = result.data.pendingCars) }
            }
        }
    }

    /**
     * Runs in the caller's coroutine and suspends until the fetch finishes; it cancels any
     * launched fetch but never stores a job itself.
     */
    suspend fun loadHostNotification() {
        fetchJob?.cancel()
        val result = getHostNotificationDataUseCase.execute()
        if (result is UseCaseResult.Success) {
            lastUpdateTime = Date().time
            mutableState.update { it.copy(pendingCars = result.data.pendingCars) }
        }
    }

    fun reset() {
        fetchJob?.cancel()
        lastUpdateTime = 0L
        hostStatus = null
        mutableState.value = HostNotificationState()
    }

    fun onHostStatusChanged(status: HostStatus?) {
        status ?: return
        // While a launched fetch is still active, the whole status change is dropped, including
        // the clearing step.
        if (fetchJob?.isActive == true) return

        val isNotHostOrUnverified =
            status != HostStatus.Pending && status != HostStatus.Registered
        if (isNotHostOrUnverified && state.value.pendingCars.isNotEmpty()) {
            mutableState.value = HostNotificationState()
        }

        val fiveMinutesAgoDate = Date(Date().time - TimeUnit.MINUTES.toMillis(5))
        val fiveMinutesAgo = fiveMinutesAgoDate.time
        // Example: data updated at 10:00 and checked at 10:06 counts as outdated; after reset,
        // lastUpdateTime is 0, which always counts as outdated.
        val isStatusDataOutdated = lastUpdateTime < fiveMinutesAgo

        val isAnyHost = status == HostStatus.Pending || status == HostStatus.Registered
        if (isAnyHost && (hostStatus == null || status != hostStatus || isStatusDataOutdated)) {
            refreshHostNotification {
                hostStatus = status
            }
        }
    }
}
