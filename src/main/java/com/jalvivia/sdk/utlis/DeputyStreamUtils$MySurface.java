/*
 * Surface built over a SurfaceTexture that also carries a codec reference, so holders of the
 * surface can release it.
 */
package com.jalvivia.sdk.utlis;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.jalvivia.codec.XmCodec;

class DeputyStreamUtils$MySurface extends Surface
{
    public XmCodec codec;

    public DeputyStreamUtils$MySurface(SurfaceTexture surfaceTexture)
    {
        super(surfaceTexture);
    }

}
