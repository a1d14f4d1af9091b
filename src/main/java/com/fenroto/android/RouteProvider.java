package com.fenroto.android;

import java.util.List;

/**
 * Abstract lookups keyed by RouteKey or RouteRequest; subclasses define every behaviour.
 */
public abstract class RouteProvider
{
	public abstract DayTransition lookup(RouteKey key);
	
	public abstract List listChildren(RouteRequest request);
	
	public abstract ZoneOffsetValue resolve(RouteRequest request);

	public abstract boolean accept(RouteRequest request, DayTransition value);
	
	public abstract boolean isReady();
	 
	public abstract boolean canHandle(RouteKey key);
}
