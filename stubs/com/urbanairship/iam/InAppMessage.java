// Stand-in for Urban Airship's InAppMessage (com.urbanairship:urbanairship-automation), which the
// Maven registry does not serve.
package com.urbanairship.iam;

import com.urbanairship.iam.content.InAppMessageDisplayContent;

public class InAppMessage {

    private final InAppMessageDisplayContent displayContent;

    public InAppMessage(InAppMessageDisplayContent displayContent) {
        this.displayContent = displayContent;
    }

    public InAppMessageDisplayContent getDisplayContent() {
        return displayContent;
    }
}
