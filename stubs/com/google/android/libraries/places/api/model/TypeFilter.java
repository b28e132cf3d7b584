// Stand-in for the Places SDK's TypeFilter (com.google.android.libraries.places:places), which is
// gone from the Places version the Maven registry serves (6.0.2). Only the filter the app uses.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
