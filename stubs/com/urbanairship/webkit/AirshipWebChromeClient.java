// Stand-in for Urban Airship's AirshipWebChromeClient (com.urbanairship:urbanairship-core), which
// the Maven registry does not serve: the platform WebChromeClient, built for an activity.
package com.urbanairship.webkit;

import android.app.Activity;
import android.webkit.WebChromeClient;

public class AirshipWebChromeClient extends WebChromeClient {

    public AirshipWebChromeClient(Activity activity) {
        super();
    }
}
