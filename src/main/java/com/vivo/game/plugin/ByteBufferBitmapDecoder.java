/*
 * Adapts a Glide Downsampler to the ResourceDecoder interface for ByteBuffer input. Both the
 * handles check and decoding go straight to the Downsampler with the same arguments, except that
 * handles ignores options.
 */
package com.vivo.game.plugin;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    public final Downsampler decoder;

    @Override
    public boolean handles(@NonNull ByteBuffer input, @NonNull Options options) throws IOException {
        return decoder.handles(input);
    }

    public ByteBufferBitmapDecoder(Downsampler downsampler) {
        this.decoder = downsampler;
    }

    @Nullable
    @Override
    public Resource<Bitmap> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options) throws IOException {
        // The result may be null, as the Nullable return allows.
        return decoder.decode(source, width, height, options);
    }
}
