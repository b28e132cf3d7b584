// Stand-in for Urban Airship's contact subscription scope (com.urbanairship.contacts.Scope in
// urbanairship-core), which the Maven registry does not serve.
package com.urbanairship.contacts;

public enum Scope {
    APP,
    WEB,
    EMAIL,
    SMS
}
