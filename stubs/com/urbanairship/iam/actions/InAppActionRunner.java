// Stand-in for Urban Airship's InAppActionRunner (com.urbanairship:urbanairship-automation),
// which the Maven registry does not serve. The app only builds it; there are no Airship actions
// to run here.
package com.urbanairship.iam.actions;

import com.urbanairship.iam.analytics.InAppMessageAnalyticsInterface;

public class InAppActionRunner {

    private final InAppMessageAnalyticsInterface analytics;
    private final boolean isLayoutMessage;

    public InAppActionRunner(InAppMessageAnalyticsInterface analytics, boolean isLayoutMessage) {
        this.analytics = analytics;
        this.isLayoutMessage = isLayoutMessage;
    }
}
