// Stand-in for Urban Airship's PreferenceCenterConfig (com.urbanairship:urbanairship-preference-
// center), which the Maven registry does not serve. Member names follow the app's call sites
// (g() is the id, c() the display, i() the sections).
package com.urbanairship.preferencecenter.data;

import java.util.List;

public class PreferenceCenterConfig {

    private final String id;
    private final CommonDisplay display;
    private final List<Section> sections;

    public PreferenceCenterConfig(String id, CommonDisplay display, List<Section> sections) {
        this.id = id;
        this.display = display;
        this.sections = sections;
    }

    public String g() {
        return id;
    }

    public CommonDisplay c() {
        return display;
    }

    public List<Section> i() {
        return sections;
    }
}
