package com.xm.ble;

/**
 * Static assertion helpers for references.
 */
public abstract class NullCheck
{

	/**
	 * Throws a ClassCastException when the given object is not null.
	 */
	public static void requireNull(Object ignore)
	{
		// Any non-null value throws, whatever its type.
		if (ignore != null)
		{
			throw new ClassCastException();
		}
	}

}
