/*
 * Empty abstract base that declares Cloneable but adds no members or clone override.
 */
package com.zallatia.device;

public abstract class AbstractRecord implements Cloneable{

}
