package iam.actions

import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.actions.InAppActionRunner
import com.urbanairship.iam.analytics.i_2
import com.urbanairship.iam.content.InAppMessageDisplayContent

class ActionRunnerFactory {
    fun createActionRunner(
        inAppMessage: InAppMessage,
        analytics: i_2
    ): InAppActionRunner {
        // The second argument is true only when the message display type is LAYOUT.
        return InAppActionRunner(
            analytics,
            inAppMessage.d().b() == InAppMessageDisplayContent.DisplayType.LAYOUT
        )
    }

}
