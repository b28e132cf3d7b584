// Stand-in for Urban Airship's contact subscription scope (com.urbanairship.contacts.Scope in
// urbanairship-core, imported by the app under the name r_2), which the Maven registry does not
// serve.
package com.urbanairship.contacts;

public enum r_2 {
    APP,
    WEB,
    EMAIL,
    SMS
}
