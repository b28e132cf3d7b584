/*
 * Describes a car for maintenance work, read from JSON through a Moshi adapter, along with its
 * location, battery, lock state and maintenance items. Items that are due or overdue become the
 * car's open problems. These problems drive the problem count text, the problem colour and the map
 * indicator. All the time text converts minutes into days through the shared helper in the
 * companion object.
 */
package lt.selnenex.spark.shared.data.api.model

import lt.selnenex.spark.R
import android.content.Context
import com.squareup.moshi.JsonClass
import kotlin.math.absoluteValue
import app.util.formatNumber
import app.util.getContextColor10
import app.util.getContextColor3

@JsonClass(generateAdapter = true)
data class MaintenanceCar(
    val id: Long,
    val plateNumber: String,
    val location: SparkLocation,
    val model: MaintenanceCarModel,
    val batteryPercentage: Int,
    val batteryEstimatedDistance: Int,
    val minutesSinceLastAccess: Int,
    val activated: Boolean,
    val locked: Boolean,
    val serviceMode: Boolean?,
    val telemetryProvider: String?,
    val maintenance: List<Maintenance>,
    val markerColor: String,
    val markerTextColor: String,
    val systemDeactivated: Boolean,
    val comment: String = "",
    val inactive: Boolean?,
    val host: HostResponse?
) {

    /**
     * Evaluated once at construction: an item is unsolved when its minutes until service are zero
     * or negative, so due now counts as a problem.
     */
    val unsolvedMaintenances: List<Maintenance> = maintenance.filter { it.minutesUntilNextService <= 0 }

    val hasProblems: Boolean get() = unsolvedMaintenances.isNotEmpty()
    fun formatMinutesSinceLastAccess(context: Context): String {
        return "${formatTime(context, minutesSinceLastAccess)} ${context.getString(R.string.help_lastSeenAgo)}"
    }

    fun formatProblemsCount(context: Context): String {
        val questionMarkCount = unsolvedMaintenances.size
        // Zero, one and several problems each pick a different string resource.
        return when (questionMarkCount) {
            0 -> context.getString(R.string.help_noProblems)
            1 -> context.getString(R.string.help_oneProblem, "1")
            else -> context.getString(R.string.help_problemCount, questionMarkCount.toString())
        }
    }

    fun getProblemsColor(context: Context): Int =
        if (hasProblems) context.getContextColor10() else context.getContextColor3()

    val indicator: Indicator
        get() = when {
            systemDeactivated -> Indicator.SystemDeactivated
            serviceMode == true -> Indicator.Service
            hasProblems -> Indicator.Maintenance
            else -> Indicator.None
        }

    data class Maintenance(val name: String, val minutesUntilNextService: Int) {

        /**
         * Overdue items show the overdue amount as a positive number, e.g. -1440 minutes becomes
         * 1440, which is 1 day.
         */
        fun formatTime(context: Context): CharSequence = if (minutesUntilNextService <= 0) {
            "${context.getString(R.string.help_maintenanceNoww)} ${MaintenanceCar.formatTime(
                context,
                minutesUntilNextService.absoluteValue
            )}"
        } else {
            "${context.getString(R.string.help_nextMaintenance)} ${MaintenanceCar.formatTime(
                context,
                minutesUntilNextService
            )}"
        }

        fun getText(context: Context): String {
            val resources = context.resources
            // getIdentifier returns 0 when no string is named after this item, so the raw name is
            // shown instead.
            val id =
                resources.getIdentifier("help_serviceNotification_$name", "string", context.packageName)
            return if (id == 0) {
                name
            } else {
                context.getString(id)
            }
        }

    }

    @JsonClass(generateAdapter = false)
    enum class Indicator {
        SystemDeactivated,
        Maintenance,
        Service,
        None
    }

    companion object {

        private const val day = 24 * 60
        private const val hour = 60

        // Always expressed in days
        private fun formatTime(context: Context, time: Int): String {
            val days = context.getString(R.string.day)
            // Minutes are divided by 1440 as a double, e.g. 2160 minutes gives 1.5 before
            // formatNumber.
            return "${formatNumber(time.toDouble() / day)} $days"
        }
    }

    data class HostResponse(val hostName: String?)
}
