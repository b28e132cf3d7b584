package com.jallelor.sdk.color

import com.jallelor.sdk.statemachine.ActionScope

/** What a claim is submitted with: the action it asks of the capture's machine. */
internal class ClaimInput(val action: ActionScope.Action) {
    companion object {
        /** Called by number: builds the claim's request from the input in args[0]. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = ClaimRequest((args[0] as ClaimInput).action)
    }
}

/** A claim as ActionScope takes it: the action it moves the machine with. */
internal class ClaimRequest(val action: ActionScope.Action)
