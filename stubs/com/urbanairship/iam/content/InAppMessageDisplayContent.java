// Stand-in for Urban Airship's InAppMessageDisplayContent (com.urbanairship:urbanairship-
// automation), which the Maven registry does not serve.
package com.urbanairship.iam.content;

public class InAppMessageDisplayContent {

    public enum DisplayType {
        BANNER,
        LAYOUT
    }

    private final DisplayType displayType;

    public InAppMessageDisplayContent(DisplayType displayType) {
        this.displayType = displayType;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }
}
