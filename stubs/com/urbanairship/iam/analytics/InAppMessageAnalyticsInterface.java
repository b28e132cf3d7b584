// Stand-in for Urban Airship's in-app message analytics (com.urbanairship:urbanairship-
// automation, imported by the app under the name i_2), which the Maven registry does not serve.
// The app only passes it on to InAppActionRunner.
package com.urbanairship.iam.analytics;

public interface i_2 {
}
