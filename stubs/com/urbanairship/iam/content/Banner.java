// Stand-in for Urban Airship's in-app Banner content (com.urbanairship:urbanairship-automation),
// which the Maven registry does not serve: only the placement the app maps.
package com.urbanairship.iam.content;

public class Banner {

    public enum Placement {
        TOP,
        BOTTOM
    }
}
