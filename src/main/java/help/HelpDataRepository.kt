package help

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import lt.selnenex.spark.shared.data.api.model.HelpData

/**
 * The help data (support phone, FAQ, incident and service notification names) for the current
 * session, loaded once and kept until invalidated.
 */
interface HelpDataRepository {
    fun getHelpDataFlow(): StateFlow<HelpData?>

    suspend fun getHelpData(): HelpData?

    suspend fun refreshHelpData(): HelpData?

    /** The help data as it changes, loading it first when nothing is held yet. */
    fun observeHelpData(): Flow<HelpData>

    fun invalidate()
}
