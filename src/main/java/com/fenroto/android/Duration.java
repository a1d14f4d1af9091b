/*
 * Holds an immutable span of whole seconds plus a nanosecond part, ordered by seconds and then
 * nanos, and printed in ISO-8601 duration form such as PT1H2M5.5S. Serialization goes only through
 * a SerialForm delegate.
 */
package com.fenroto.android;

import java.io.InvalidObjectException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.regex.Pattern;

public final class Duration implements Comparable, Serializable
{
    private static final long serialVersionUID = 3078945930695997490L;

    public static final Duration ZERO = new Duration( 0, 0 );

    public final long seconds;

    public final int nanos;

    /**
     * Takes nanos first and seconds second, the reverse of the field order.
     */
    public Duration( int nanos, long seconds )
    {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    public static Duration of( int nanos, long seconds )
    {
        // The int is widened to long before the OR, so the result is zero only when both parts are
        // zero, and then the shared ZERO is reused.
        if ( ( nanos | seconds ) == 0 )
        {
            return ZERO;
        }
        return new Duration( nanos, seconds );
    }

    @Override
    public final int compareTo( Object otherDuration )
    {
        Duration other = ( Duration ) otherDuration;

        long otherSecs = other.seconds;
        int cmp = LogUtils.compare( this.seconds, otherSecs );
        if ( cmp != 0 )
        {
            return cmp;
        }
        // When the seconds are equal, the sign of the nanos difference gives the order.
        return this.nanos - other.nanos;
    }

    @Override
    public final boolean equals( Object otherDuration )
    {
        if ( this == otherDuration )
        {
            return true;
        }
        if ( otherDuration instanceof Duration )
        {
            Duration other = ( Duration ) otherDuration;
            long otherSecs = other.seconds;
            return this.seconds == otherSecs && this.nanos == other.nanos;
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        long secs = this.seconds;
        return ( this.nanos * 51 ) + ( ( int ) ( secs ^ ( secs >>> 32 ) ) );
    }

    /**
     * Instances are written as SerialForm with tag 1. readResolve rejects any stream that
     * yields a Duration directly.
     */
    private Object writeReplace()
    {
        return new SerialForm( ( byte ) 1, this );
    }

    private Object readResolve() throws InvalidObjectException
    {
        throw new InvalidObjectException(
                "Deserialization via serialization delegate" );
    }

    @Override
    public final String toString()
    {
        if ( this == ZERO )
        {
            return "PT0S";
        }
        long secs = this.seconds;

        StringBuilder buf = new StringBuilder( 24 );
        buf.append( "PT" );

        // Division and remainder truncate toward zero, so all three parts keep the sign of the
        // seconds: 3725 gives 1, 2 and 5, and -90 gives 0, -1 and -30.
        long hours = secs / 3600L; // truncate
        int minutes = ( int ) ( ( secs % 3600L ) / 60L );
        int secs2 = ( int ) ( secs % 60L );
        if ( hours != 0 )
        {
            buf.append( hours );
            buf.append( 'H' );
        }
        if ( minutes != 0 )
        {
            buf.append( minutes );
            buf.append( 'M' );
        }
        int nanos = this.nanos;
        // Whole hours or minutes with no remainder stop here, as 3600 gives PT1H; a zero value
        // that is not ZERO itself goes on and prints PT0S.
        if ( secs2 == 0 && nanos == 0 && buf.length() > 2 )
        {
            return buf.toString();
        }
        // A negative whole part with positive nanos lies less far back, so the printed part moves
        // one toward zero: seconds -1 with 500000000 nanos prints -0 and then .5.
        if ( secs2 < 0 && nanos > 0 )
        {
            if ( secs2 == -1 )
            {
                buf.append( "-0" );
            }
            else
            {
                buf.append( secs2 + 1 );
            }
        }
        else
        {
            buf.append( secs2 );
        }
        if ( nanos > 0 )
        {
            // The fraction gets an extra leading digit so its leading zeros survive. Trailing
            // zeros are cut, and the point overwrites that digit, so 1500000000 becomes .5.
            int pos = buf.length();
            if ( secs2 < 0 )
            {
                buf.append( 2000000000 - nanos );
            }
            else
            {
                buf.append( nanos + 1000000000 );
            }
            while ( buf.charAt( buf.length() - 1 ) == '0' )
            {
                buf.setLength( buf.length() - 1 );
            }
            buf.setCharAt( pos, '.' );
        }
        buf.append( 'S' );
        return buf.toString();
    }

    static
    {
        BigInteger.valueOf( 1000000000L );

        Pattern.compile( "([-+]?)P(?:([-+]?[0-9]+)D)?" +
                        "(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?",
                2 );
    }
}
