/*
 * Empty abstract class with no members; subclasses inherit only Object's behaviour.
 */
package com.zallatia.device;

public abstract class AbstractReader {
}
