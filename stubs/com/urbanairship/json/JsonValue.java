// Stand-in for Urban Airship's JsonValue (com.urbanairship:urbanairship-core), which the Maven
// registry does not serve. requireString() requires a string.
package com.urbanairship.json;

public class JsonValue {

    private final Object value;

    public JsonValue(Object value) {
        this.value = value;
    }

    /**
     * Throws JsonException when the value is not a string (a missing key included).
     */
    public String requireString() throws JsonException {
        if (value instanceof String) {
            return (String) value;
        }
        throw new JsonException("Expected a string: " + value);
    }
}
