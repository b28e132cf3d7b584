package lt.selnenex.spark.membership

import app.membership2.GetCurrentMembershipInfoUseCase
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import lt.selnenex.spark.account.AccountGraph

/**
 * The signed-in AccountGraph of a seeded member, with the membership use case wired as
 * app/di/SparkComponent wires it.
 */
internal class MembershipGraph(email: String, password: String = "Member1!") {
    private val account = AccountGraph(email, password)
    val api = account.api
    val limits = account.limits
    val memberships = account.memberships
    val profiles get() = account.profiles

    fun currentMembershipInfo() =
        GetCurrentMembershipInfoUseCase(Dispatchers.IO, api.analytics, api.resources, memberships, profiles)

    fun awaitUntil(done: () -> Boolean) = account.awaitUntil(done)

    /** The stand-in's record of a user (state "users"). */
    fun user(id: String): JsonObject = account.user(id)!!

    fun stop() = account.stop()
}
