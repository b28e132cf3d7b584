package com.ixrerex.sdk.enums

/** The data center that holds a session; the app passes its name ("EU"). */
enum class IxrerexDataCenter {
    EU,
    US,
    SG
}
