/*
 * Wraps a response body source with its media type and length. The kind field records which
 * constructor ran. For kind 0 the content is a type string, parsed each time contentType is
 * called; for kind 1 it is an already parsed MediaType. string reads the whole source with a
 * charset chosen from that type and closes the source whether reading succeeds or fails.
 */
package com.fenroto.android;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;

public final class ResponseBody implements Closeable
{
    public final int kind;
    public final BufferedByteSource bufferedSource;
    public final Object content;
    public final long length;

    public ResponseBody( Buffer2 bufferedSource, MediaType content, long length )
    {
        this.kind = 1;
        this.bufferedSource = bufferedSource;
        this.content = content;
        this.length = length;
    }

    public final  MediaType contentType()
    {
        MediaType mediaType;
        switch ( this.kind )
        {
            case 0:
                // Kind 0 stores the type as a String, so a null string gives a null media type.
                String str = (String) this.content;
                if (str != null)
                {
                    mediaType = MediaType.parse (str);
                }
                else
                {
                    mediaType = null;
                }
                return mediaType;

        }

        // Kind 1, and any other kind value, returns the stored MediaType as it is.
        return  (MediaType) this.content;
    }

    public final long contentLength()
    {
        switch ( this.kind )
        {
            case 0:
                return this.length;

        }

        return this.length;
    }

    @Override
    public final void close()
    {
        TimeZones.closeQuietly (  source () );
    }

    public final BufferedByteSource source()
    {
        switch ( this.kind )
        {
            case 0:
                return this.bufferedSource;
        }
        return this.bufferedSource;
    }

    public ResponseBody( String type, long length, BufferedSourceWrapper source )
    {
        this.kind = 0;
        this.content = type;
        this.length = length;
        this.bufferedSource = source;
    }

    public final String string()
            throws IOException
    {
        BufferedByteSource source;

        String result;

        Charset charset;

        source = source();
        try
        {
            MediaType mediaType = contentType();
            // A missing media type, or one whose charset lookup gives null, falls back to
            // Charsets.DEFAULT before detectCharset examines the source.
            if (mediaType == null || (charset = mediaType.charset( Charsets.DEFAULT )) == null)
            {
                charset = Charsets.DEFAULT;
            }
            result = source.readString( TimeZones.detectCharset( source, charset ) );
        }
        catch (Throwable t)
        {
            // Rethrows the original failure, but first hands it to closeFinally with the source,
            // so the source is closed on the failing path too.
            try
            {
                throw t;
            }
            finally
            {
                LogUtils.closeFinally( source, t );
            }
        }
        LogUtils.closeFinally( source, null );
        return  result;
    }

}
