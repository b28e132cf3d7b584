// Stand-in for Urban Airship's PreferenceCenterConfig (com.urbanairship:urbanairship-preference-
// center), which the Maven registry does not serve.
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

    public String getId() {
        return id;
    }

    public CommonDisplay getDisplay() {
        return display;
    }

    public List<Section> getSections() {
        return sections;
    }
}
