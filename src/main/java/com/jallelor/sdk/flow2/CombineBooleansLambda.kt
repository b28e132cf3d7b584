/*
 * Yields true only when startEnd is true and no reset is requested.
 */
package com.jallelor.sdk.flow2

internal class CombineBooleansLambda {

    suspend fun invokeCombine(
        startEnd: Boolean,
        isResetRequested: Boolean
    ) = startEnd && !isResetRequested

}
