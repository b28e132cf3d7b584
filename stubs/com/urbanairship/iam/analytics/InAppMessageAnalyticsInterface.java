// Stand-in for Urban Airship's in-app message analytics (com.urbanairship:urbanairship-
// automation), which the Maven registry does not serve.
// The app only passes it on to InAppActionRunner.
package com.urbanairship.iam.analytics;

public interface InAppMessageAnalyticsInterface {
}
