package util

import app.util.formatNumber

/** At most the given number of decimals, trailing zeros dropped: 12.3456 gives "12.35", 12.5 gives "12.5". */
fun Double.formatDecimals(decimals: Int): String =
    formatNumber(this, maximumFractionDigits = decimals, localeTag = "en", groupingEnabled = false)
