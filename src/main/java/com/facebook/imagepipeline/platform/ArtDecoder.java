/*
 * Decodes an encoded image into a bitmap that reuses memory from a bitmap pool. A first pass
 * decodes only the bounds to read the image size, which sets how many pool bytes to request. The
 * real decode then writes into that pool bitmap through inBitmap and uses a pooled 16 KB temp
 * buffer. The three-argument entry decodes only a prefix of the data and appends a JPEG end marker
 * when that prefix is incomplete. Both entries retry once as ARGB_8888 when a decode with any
 * other config throws.
 */
package com.facebook.imagepipeline.platform;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.Pools;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.VisibleForTesting;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.streams.LimitedInputStream;
import com.facebook.common.streams.TailAppendingInputStream;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imageutils.BitmapUtil;

import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.annotation.concurrent.ThreadSafe;

@TargetApi(21)
@ThreadSafe
public class ArtDecoder implements PlatformDecoder {
    private static final int DECODE_BUFFER_SIZE = 16384;

    // JPEG end-of-image marker (0xFF 0xD9), appended to incomplete data
    private static final byte[] EOI_TAIL =
            new byte[] {
                    -1, -39
            };

    private final BitmapPool mBitmapPool;

    @VisibleForTesting
    final Pools.SynchronizedPool<ByteBuffer> mDecodeBuffers;

    /**
     * Pre-fills the shared pool with bufferCount fresh buffers. More are allocated on demand
     * whenever the pool is empty.
     */
    public ArtDecoder(
            BitmapPool bitmapPool,
            int bufferCount,
            Pools.SynchronizedPool byteBufferPool) {
        this.mBitmapPool = bitmapPool;
        this.mDecodeBuffers = byteBufferPool;
        for (int i = 0; i < bufferCount; ++i) {
            this.mDecodeBuffers.release((ByteBuffer.allocate(DECODE_BUFFER_SIZE)));
        }
    }

    private static BitmapFactory.Options getDecodeOptionsForStream(
            EncodedImage encodedImage,
            Bitmap.Config bitmapConfig) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = encodedImage.getSampleSize();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled. A value of -1 in
        // either means the header could not be read.
        BitmapFactory.decodeStream(encodedImage.getInputStream(), null, options);
        if (options.outWidth == -1 || options.outHeight == -1) {
            throw new IllegalArgumentException();
        }
        options.inJustDecodeBounds = false;
        options.inDither = true;
        options.inPreferredConfig = bitmapConfig;
        options.inMutable = true;
        return options;
    }

    @Override
    public CloseableReference<Bitmap> a(
            EncodedImage encodedImage,
            Bitmap.Config bitmapConfig) {
        BitmapFactory.Options options = getDecodeOptionsForStream(encodedImage, bitmapConfig);
        // a failed decode with another config is retried as ARGB_8888
        boolean retryOnFail = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            return decodeStaticImageFromStream(encodedImage.getInputStream(), options);
        } catch (RuntimeException re) {
            if (retryOnFail) {
                // The retry passes ARGB_8888, so retryOnFail is false inside it and at most one
                // retry happens.
                return a(encodedImage, Bitmap.Config.ARGB_8888);
            }
            throw re;
        }
    }

    @Override
    public CloseableReference<Bitmap> a(
            EncodedImage encodedImage,
            Bitmap.Config bitmapConfig,
            int length) {
        boolean isJpegComplete = encodedImage.isCompleteAt(length);
        BitmapFactory.Options options = getDecodeOptionsForStream(encodedImage, bitmapConfig);
        InputStream jpegDataStream = encodedImage.getInputStream();
        Preconditions.checkNotNull(jpegDataStream);
        // The stream is capped at length bytes only when the encoded data holds more than that.
        if (encodedImage.getSize() > length) {
            jpegDataStream = new LimitedInputStream(jpegDataStream, length);
        }
        if (!isJpegComplete) {
            jpegDataStream = new TailAppendingInputStream(jpegDataStream, EOI_TAIL);
        }
        boolean retryOnFail = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            return decodeStaticImageFromStream(jpegDataStream, options);
        } catch (RuntimeException re) {
            if (retryOnFail) {
                // This retry goes through the two-argument method, so it decodes the whole encoded
                // data rather than the first length bytes.
                return a(encodedImage, Bitmap.Config.ARGB_8888);
            }
            throw re;
        }
    }

    protected CloseableReference<Bitmap> decodeStaticImageFromStream(
            InputStream inputStream,
            BitmapFactory.Options options) {
        Preconditions.checkNotNull(inputStream);
        // Needed bytes are width times height times bytes per pixel. For example, 100 by 50 at
        // ARGB_8888 (4 bytes per pixel) gives 20000.
        int sizeInBytes = BitmapUtil.getSizeInByteForBitmap(
                options.outWidth,
                options.outHeight,
                options.inPreferredConfig);
        Bitmap bitmapToReuse = mBitmapPool.get(sizeInBytes);
        if (bitmapToReuse == null) {
            throw new NullPointerException("BitmapPool.get returned null");
        }
        options.inBitmap = bitmapToReuse;

        Bitmap decodedBitmap = null;
        ByteBuffer buffer = mDecodeBuffers.acquire();
        if (buffer == null) {
            // A buffer allocated here also joins the pool when the finally block releases it.
            buffer = ByteBuffer.allocate(DECODE_BUFFER_SIZE);
        }
        try {
            options.inTempStorage = buffer.array();
            decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (RuntimeException re) {
            // The pool bitmap goes back to the pool before rethrowing, since no reference will own
            // it after this.
            mBitmapPool.release(bitmapToReuse);
            throw re;
        } finally {
            mDecodeBuffers.release(buffer);
        }

        // The decoder returns a different bitmap when it cannot reuse inBitmap. That result is
        // recycled and the pool bitmap handed back, so only pool-owned bitmaps leave this method.
        if (bitmapToReuse != decodedBitmap) {
            mBitmapPool.release(bitmapToReuse);
            decodedBitmap.recycle();
            throw new IllegalStateException();
        }

        // Closing the returned reference hands the bitmap back to mBitmapPool.
        return CloseableReference.of(decodedBitmap, mBitmapPool);
    }
}
