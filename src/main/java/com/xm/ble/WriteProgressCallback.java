/*
 * Reports write progress as an index, a total count and bytes, or reports a BleException.
 */
package com.xm.ble;

import com.xm.ble.exception.BleException;

public abstract class WriteProgressCallback extends KeyedHandler
{

	public abstract void onResult(int index, int totalCount, byte[] bytes);

	public abstract void onError(BleException exception);

}
