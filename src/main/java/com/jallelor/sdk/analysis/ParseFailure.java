package com.jallelor.sdk.analysis;

/**
 * Thrown by DoubleParser when an expression has bad syntax, names an unbound variable or
 * function, or a function reads more arguments than were given. Unchecked, because the tables are
 * built and bound through dispatch calls that declare nothing.
 */
public class ParseFailure extends RuntimeException {
    public ParseFailure(String message) {
        super(message);
    }
}
