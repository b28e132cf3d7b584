// Stand-in for Urban Airship's CustomEvent (com.urbanairship:urbanairship-core), which the Maven
// registry does not serve. Tracked events are kept in memory; nothing is sent.
package com.urbanairship.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomEvent {

    private static final List<CustomEvent> tracked = Collections.synchronizedList(new ArrayList<>());

    private final String eventName;
    private final Map<String, String> properties;

    private CustomEvent(String eventName, Map<String, String> properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    public static Builder newBuilder(String eventName) {
        return new Builder(eventName);
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * Keeps any event, even one with an empty or overlong name; Airship's analytics drops an event
     * that CustomEvent.isValid() rejects.
     */
    public void track() {
        tracked.add(this);
    }

    public static List<CustomEvent> getTrackedEvents() {
        return new ArrayList<>(tracked);
    }

    public static class Builder {

        private final String eventName;
        private final Map<String, String> properties = new LinkedHashMap<>();

        Builder(String eventName) {
            this.eventName = eventName;
        }

        public Builder addProperty(String name, String value) {
            properties.put(name, value);
            return this;
        }

        public CustomEvent build() {
            return new CustomEvent(eventName, Collections.unmodifiableMap(new LinkedHashMap<>(properties)));
        }
    }
}
