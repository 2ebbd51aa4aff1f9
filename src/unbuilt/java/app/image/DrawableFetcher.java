/*
 * Turns a value already held in memory into a fetch result, choosing the expected type of the
 * value by kind. Kind 0 wraps a Bitmap in a BitmapDrawable. Kind 1 copies a ByteBuffer into a
 * writer and exposes it as an image source. Any other kind passes a Drawable through, rasterizing
 * vector drawables first. Every result is tagged DataSource.MEMORY. The value is cast without a
 * check, so the kind and the value's type must agree when the fetcher is constructed.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import source.DataSource;
import source.ImageSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import bitmaps.BitmapConfigHolder;
import utils.PackageUtilsKt;

import request.ImageRequest;

import scopes.FetchScope;

import buffers.ByteBufferWriter;

public final class DrawableFetcher implements Fetcher {
    /**
     * Selects the branch in fetch, and with it the runtime type that value must have.
     */
    public final int kind;
    public final Object value;
    public final ImageRequest request;

    public DrawableFetcher(Object obj, ImageRequest imageRequest, int i) {
        this.kind = i;
        this.value = obj;
        this.request = imageRequest;
    }

    @Override // app.image.Fetcher
    public final Object fetch(FetchScope fetchScope) {
        Object fetchResult;
        int i = this.kind;
        boolean isVector = true;
        ImageRequest imageRequest = this.request;
        Object obj = this.value;
        switch (i) {
            case 0:
                // Passes false for the conversion flag because the bitmap is wrapped as it is,
                // with no rasterization.
                fetchResult = new DrawableResult(new BitmapDrawable(imageRequest.getContext().getResources(), (Bitmap) obj), false, DataSource.MEMORY);
                break;
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                ByteBufferWriter byteBufferWriter;
                try {
                    byteBufferWriter = new ByteBufferWriter();
                    // The finally block rewinds the caller's buffer to position 0 whether or not
                    // the write throws, so the buffer can be read again from the start.
                    byteBufferWriter.write(byteBuffer);
                } finally {
                    ((Buffer) byteBuffer).position(0);
                }
                imageRequest.getContext();
                ImageSource imageSource = new ImageSource(byteBufferWriter, null);
                fetchResult = new SourceResult(imageSource, null, DataSource.MEMORY);
                break;
            default:
                Drawable drawable = (Drawable) obj;
                Bitmap.Config[] configArr = BitmapConfigHolder.configs;
                // Only vector drawables are rasterized, using the request's config, size, scale
                // and allowInexactSize; isVector records that conversion for the result. Other drawables
                // pass through unchanged.
                if (!(drawable instanceof VectorDrawable) && !(drawable instanceof VectorDrawableCompat)) {
                    isVector = false;
                }
                if (isVector) {
                    Resources resources = imageRequest.getContext().getResources();
                    // The rasterized bitmap replaces the vector drawable, so the result holds a
                    // BitmapDrawable built with the request's resources.
                    drawable = new BitmapDrawable(resources, PackageUtilsKt.drawableToBitmap(drawable, imageRequest.bitmapConfig, imageRequest.size, imageRequest.scale, imageRequest.allowInexactSize));
                }
                DataSource dataSource = DataSource.MEMORY;
                fetchResult = new DrawableResult(drawable, isVector, dataSource);
                break;
        }
        return fetchResult;
    }
}
