/*
 * Empty abstract base type; it declares no fields or methods of its own.
 */
package com.jallelor.sdk.effects;

public abstract class Ticker {
}
