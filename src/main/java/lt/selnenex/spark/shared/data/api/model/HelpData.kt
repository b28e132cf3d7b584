/*
 * Models the help screen's data: contact details, incident and service-notice lists, FAQ links,
 * and the last plate number. Incidents and service notifications carry only a name and turn it
 * into display text through Android string resources when asked. Only faq is required; every other
 * field may be null.
 */
package lt.selnenex.spark.shared.data.api.model

import android.content.Context

class HelpData(
    val lastPlateNumber: String?,
    val mainPhoneNumber: String?,
    val incidents: List<Incident>?,
    val serviceNotifications: List<ServiceNotification>?,
    val faq: List<Faq>,
    val email: String?,
    val p2PHostFaqUrl: Faq?,
    val p2PHelpFaqUrl: Faq?,
    val maasFaqUrl: Faq?,
    val businessFaqUrl: Faq?,
    val a1FaqUrl: Faq?
) {
    data class Incident(
        val name: String
    ) {
        /**
         * Builds a resource name from the prefix and name, then looks it up as a string resource
         * in the app's own package.
         */
        fun getText(context: Context): String {
            val packageName = context.packageName
            val resourceName = "help_incident_$name"
            val identifier = context.resources.getIdentifier(
                resourceName,
                "string",
                packageName
            )
            // getIdentifier returns 0 when no resource matches. So an incident named "outage"
            // shows help_incident_outage if defined, else "outage".
            return if (identifier == 0) {
                name
            } else {
                context.getString(identifier)
            }
        }
    }

    data class Faq(
        val title: String,
        val url: String
    )

    data class ServiceNotification(
        val name: String
    ) {
        fun getText(context: Context): String {
            val packageName = context.packageName
            // Same lookup as Incident.getText, with the help_serviceNotification_ prefix. An
            // unmatched name is shown as is.
            val resourceName = "help_serviceNotification_$name"
            val identifier = context.resources.getIdentifier(
                resourceName,
                "string",
                packageName
            )
            return if (identifier == 0) {
                name
            } else {
                context.getString(identifier)
            }
        }
    }
}
