// Stand-in for Urban Airship's preference center CommonDisplay (com.urbanairship:urbanairship-
// preference-center), which the Maven registry does not serve. The name is the shown name, null
// when there is none.
package com.urbanairship.preferencecenter.data;

public class CommonDisplay {

    private final String name;

    public CommonDisplay(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
