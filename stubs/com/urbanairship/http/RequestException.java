// Stand-in for Urban Airship's RequestException (com.urbanairship:urbanairship-core), which the
// Maven registry does not serve: a failed SDK request.
package com.urbanairship.http;

public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }
}
