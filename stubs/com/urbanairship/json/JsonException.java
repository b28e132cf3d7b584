// Stand-in for Urban Airship's JsonException (com.urbanairship:urbanairship-core), which the
// Maven registry does not serve: JSON that does not have the expected shape.
package com.urbanairship.json;

public class JsonException extends Exception {

    public JsonException(String message) {
        super(message);
    }
}
