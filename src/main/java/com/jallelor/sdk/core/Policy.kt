package com.jallelor.sdk.core

/** The session policy the start names for the server (AssuranceSession passes it on as given). */
class Policy(val name: String) {
    override fun toString(): String = name
}
