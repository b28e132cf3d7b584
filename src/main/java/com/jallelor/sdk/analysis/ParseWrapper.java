package com.jallelor.sdk.analysis;

/**
 * Carries a ParseFailure out of UrlParser's expression evaluation.
 */
public class ParseWrapper extends RuntimeException {
    public ParseWrapper(ParseFailure failure) {
        super(failure);
    }
}
