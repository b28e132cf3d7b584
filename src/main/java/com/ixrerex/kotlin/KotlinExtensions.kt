/*
 * safeLet runs the block only when all two, three or four arguments are non-null, passing them
 * smart-cast; otherwise it returns null, as it also does when the block does.
 */
package com.ixrerex.kotlin

internal fun <T1 : Any, T2 : Any, R : Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?) =
    if (p1 != null && p2 != null) block(p1, p2) else null

internal fun <T1 : Any, T2 : Any, T3 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    block: (T1, T2, T3) -> R?
) = if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null

internal fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    p4: T4?,
    block: (T1, T2, T3, T4) -> R?
) = if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2, p3, p4) else null
