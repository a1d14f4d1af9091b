package com.fenroto.android;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;

/**
 * Abstract lookups keyed by an Instant or a LocalDateTime; subclasses define every behaviour.
 */
public abstract class RouteProvider
{
	public abstract DayTransition lookup(Instant key);
	
	public abstract List listChildren(LocalDateTime request);
	
	public abstract ZoneOffset resolve(LocalDateTime request);

	public abstract boolean accept(LocalDateTime request, DayTransition value);
	
	public abstract boolean isReady();
	 
	public abstract boolean canHandle(Instant key);
}
