// Stand-in for Urban Airship's AirshipChannel (com.urbanairship:urbanairship-core), which the
// Maven registry does not serve. Keeps the channel attributes in memory.
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.Map;

public class AirshipChannel {

    private final Map<String, String> attributes = new HashMap<>();

    public AttributeEditor editAttributes() {
        return new AttributeEditor(this);
    }

    synchronized void apply(Map<String, String> changes) {
        attributes.putAll(changes);
    }
}
