package com.fenroto.android;

/**
 * A unit that date-time amounts are counted in (days, hours, seconds, ...).
 */
public interface DateUnit {
}
