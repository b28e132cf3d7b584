/*
 * Builds an InAppActionRunner for a message, passing the analytics through along with a flag that
 * is true only when the message's display type is LAYOUT.
 */
package iam.actions

import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.actions.InAppActionRunner
import com.urbanairship.iam.analytics.InAppMessageAnalyticsInterface
import com.urbanairship.iam.content.InAppMessageDisplayContent

class ActionRunnerFactory {
    fun createActionRunner(
        inAppMessage: InAppMessage,
        analytics: InAppMessageAnalyticsInterface
    ): InAppActionRunner {
        return InAppActionRunner(
            analytics,
            inAppMessage.displayContent.displayType == InAppMessageDisplayContent.DisplayType.LAYOUT
        )
    }

}
