// Stand-in for Urban Airship's preference center Section (com.urbanairship:urbanairship-
// preference-center), which the Maven registry does not serve.
package com.urbanairship.preferencecenter.data;

import java.util.List;

public class Section {

    private final List<Item> items;
    private final List<Condition> conditions;

    public Section(List<Item> items, List<Condition> conditions) {
        this.items = items;
        this.conditions = conditions;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<Condition> getConditions() {
        return conditions;
    }
}
