// Stand-in for Urban Airship's JsonMap (com.urbanairship:urbanairship-core), which the Maven
// registry does not serve. opt() reads one key.
package com.urbanairship.json;

import java.util.HashMap;
import java.util.Map;

public class JsonMap {

    private final Map<String, ?> values;

    public JsonMap(Map<String, ?> values) {
        this.values = values == null ? new HashMap<String, Object>() : values;
    }

    /**
     * A missing key gives a JSON null value, never null.
     */
    public JsonValue opt(String key) {
        return new JsonValue(values.get(key));
    }
}
