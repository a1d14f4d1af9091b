/*
 * Adds nothing to LoggingContext, so it has the same two methods.
 */
package com.xm.ble;

public interface LoggingHost extends LoggingContext
{

}
