package com.jallelor.sdk.state

class StateMachine {
    /** A capture state as reported to the server. */
    class State(val name: String)
}
