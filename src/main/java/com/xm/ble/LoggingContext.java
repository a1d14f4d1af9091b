/*
 * Gives code a sink for typed log values and an Android Context.
 */
package com.xm.ble;

import android.content.Context;

public interface LoggingContext
{

	void log(String type, String value);
	
	Context getContext();

}
