package com.ixrerex.liveness

/** The attributes of the liveness client's camera_liveness_status event, and of the statistics in its JSON. */
object EventAttributeKeys {
    const val JSON_DATA = "json"
    const val FLAG = "flag"
    const val SEQUENCE_NUMBER = "sn"
    const val STATISTICS_ARRAY = "statistics"
    const val COUNT = "count"
    const val INT_VALUE = "frame_size"
    const val LONG_VALUE_1 = "feature"
    const val LONG_VALUE_2 = "end_ts"
}
