/*
 * Exposes the filter API's refresh events through a single flow() call.
 */
package app.obvelia

class ObveLiaFlowHolder(
    private val obveLiaRepository: ObveLiaFilterApi
) {
    fun flow() =
        obveLiaRepository.getRefreshEvents()
}
