// Stand-in for Urban Airship's AttributeEditor (com.urbanairship:urbanairship-core), which the
// Maven registry does not serve. Collects string attributes and stores them on the channel on
// apply().
package com.urbanairship.channel;

import java.util.HashMap;
import java.util.Map;

public class AttributeEditor {

    private final AirshipChannel channel;
    private final Map<String, String> changes = new HashMap<>();

    AttributeEditor(AirshipChannel channel) {
        this.channel = channel;
    }

    public AttributeEditor setAttribute(String key, String value) {
        changes.put(key, value);
        return this;
    }

    public void apply() {
        channel.apply(changes);
        changes.clear();
    }
}
