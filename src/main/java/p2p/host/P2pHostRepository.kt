package p2p.host

import app.torrono.HostNotificationData

/**
 * The host's side of peer-to-peer sharing, served by the API (app.host.remote.RemoteHostDataSource).
 */
interface P2pHostRepository {

    suspend fun getNotificationData(): HostNotificationData
}
