// Library kinds of app.ui.callbacks.SwitchProvider (Room, savedstate, WorkManager internals,
// kotlinx.serialization descriptors and Coil's bitmap decoder), moved out of the built class unchanged;
// the app's own kinds stay in src/main/java/app/ui/callbacks/SwitchProvider.kt.

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.PreferenceUtils
import app.serial.ClassSerializerHolder
import app.serial.SerializerHelpers
import builders.DescriptorFactory
import buffers.SourceInputStream
import decode.BitmapDecoder
import decode.DecodeDefaults
import decode.DecodeResult
import decode.ExifData
import decode.ExifInputStream
import decode.ExifMimeTypes
import decode.ResourceMetadata
import descriptors.BuiltDescriptor
import descriptors.ContextualDescriptor
import descriptors.ObjectKind
import descriptors.PolymorphicKind
import descriptors.SerialDescriptor
import errors.UnhandledTypeError
import imaging.ImageCacheBase
import serializers.PolymorphicClassHolder
import sources.ExceptionCatchingSource
import ui.view.ResolvedSize
import units.BitmapConfigHolder
import java.util.concurrent.Callable
            /**
             * Kind 2 returns target itself, unchanged.
             */
            2 -> target
            // androidx.room helpers
            6 -> RoomDatabase.d(target as Runnable)
            7 -> RoomDatabase.b(target as Callable<*>)
            8 -> SharedSQLiteStatement.a(target as SharedSQLiteStatement)
            9 -> AndroidSQLiteDriverConnectionPool.a(target as AndroidSQLiteDriverConnectionPool)
            10 -> SavedStateRegistryController.Companion.a(target as SavedStateRegistryOwner)
            11 -> FrameworkSQLiteOpenHelper.a(target as FrameworkSQLiteOpenHelper)
            12 -> WorkContinuationImpl.a(target as WorkContinuationImpl)
            13 -> (target as PreferenceUtils).lastCancelAllTimeMillis
            14 -> WorkManagerImpl.a(target as WorkManagerImpl)
            19 -> {
                val serializer = target as PolymorphicClassHolder
                // Builds a descriptor named kotlinx.serialization.Polymorphic with the DEFAULT
                // kind and no type parameters. The builder callback is SwitchCallback with
                // selector 12 over the same serializer.
                val descriptor = DescriptorFactory.buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.DEFAULT,
                    arrayOf<SerialDescriptor>(),
                    SwitchCallback(serializer, 12)
                )
                // Wraps the built descriptor together with the serializer's base class.
                ContextualDescriptor(descriptor, serializer.baseClass)
            }
            20 -> {
                // Decodes the bitmap, applying EXIF flip/rotation and sampling for the requested size
                val options = BitmapFactory.Options()
                val decoder = target as BitmapDecoder
                val imageSource = decoder.imageSource
                // Every read goes through the catching source, which stores stream errors instead
                // of throwing them. Its exception is checked after each read pass.
                val catchingSource = ExceptionCatchingSource(imageSource.source())
                val bufferedSource = ImageCacheBase.buffer(catchingSource)
                // The first pass decodes only bounds and MIME type through a peek, so the buffered
                // source stays unconsumed for the later passes.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(SourceInputStream(bufferedSource.peek(), 1), null, options)
                // A read error stored during the bounds pass is rethrown before any of the results
                // are used.
                val boundsError = catchingSource.exception as Exception?
                if (boundsError != null) {
                    throw boundsError
                }
                options.inJustDecodeBounds = false
                val mimeType = options.outMimeType
                // Ordinal 0 skips EXIF. Ordinal 1 reads it only for a MIME type in the supported
                // set, so a null or unlisted type gives NONE. Ordinal 2 always reads it, and any
                // other ordinal throws.
                val exifData = when (val policy = decoder.exifPolicy.ordinal) {
                    0 -> ExifData.NONE
                    1, 2 -> if (policy == 1 && (mimeType == null || !ExifMimeTypes.SUPPORTED.contains(mimeType))) {
                        ExifData.NONE
                    } else {
                        // Another peek reads EXIF from the start of the data without consuming it.
                        val exif = ExifInterface(ExifInputStream(SourceInputStream(bufferedSource.peek(), 1)))
                        val flipped = exif.isFlipped
                        val rotationDegrees = exif.rotationDegrees
                        ExifData(rotationDegrees, flipped)
                    }
                    else -> throw UnhandledTypeError()
                }
                val exifError = catchingSource.exception as Exception?
                if (exifError != null) {
                    throw exifError
                }
                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val decodeOptions = decoder.options
                // A colour space is applied only on API 26 and later, and only when the decode
                // options set one.
                if (sdkInt >= 26) {
                    val colorSpace = decodeOptions.colorSpace
                    if (colorSpace != null) {
                        com.bytedance.sdk.openadsdk.fe.a_2.j(options, colorSpace)
                    }
                }
                options.inPremultiplied = decodeOptions.premultipliedAlpha
                val rotation = exifData.rotationDegrees
                var config = decodeOptions.config
                val flipped = exifData.isFlipped
                // A flip or rotation redraws the bitmap on a Canvas later, so a null or hardware
                // config is replaced by ARGB_8888.
                if ((flipped || rotation > 0) && (config == null || ImageCacheBase.isHardwareConfig(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG carries no alpha, so when this is allowed an ARGB_8888 request drops to
                // RGB_565, which uses two bytes per pixel instead of four.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                // On API 26 and later, an image whose bounds pass reported RGBA_F16 keeps that
                // config unless HARDWARE was chosen.
                options.inPreferredConfig = if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) Bitmap.Config.RGBA_F16 else config
                val metadata = imageSource.metadata()
                val size = decodeOptions.size
                // A resource at original size is scaled by density instead of sampled. For
                // example, density 160 on a 480 dpi display scales it by 3.
                if (metadata is ResourceMetadata && size == ResolvedSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = decodeOptions.context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    // Without positive bounds no sample can be computed, so the image is decoded
                    // unsampled and unscaled.
                    if (outWidth > 0 && outHeight > 0) {
                        // A rotation of 90 or 270 degrees swaps width and height, so sizing
                        // matches the orientation after rotation.
                        val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                        val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth
                        val scale = decodeOptions.scale
                        val dstWidth = if (size == ResolvedSize.ORIGINAL) srcWidth
                        else BitmapConfigHolder.toPx(size.width, scale)
                        val dstHeight = if (size == ResolvedSize.ORIGINAL) srcHeight
                        else BitmapConfigHolder.toPx(size.height, scale)
                        // highestOneBit rounds each ratio down to a power of two. For example, a
                        // 4000x3000 source into 1000x1000 gives ratios 4 and 3, and so samples 4
                        // and 2.
                        val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                        // Ordinal 0 takes the smaller sample and ordinal 1 the larger one, which
                        // is 2 or 4 in the example.
                        var sampleSize = when (scale.ordinal) {
                            0 -> Math.min(widthSample, heightSample)
                            1 -> Math.max(widthSample, heightSample)
                            else -> throw UnhandledTypeError()
                        }
                        // A target larger than the source gives a ratio of 0, whose highestOneBit
                        // is 0, so the sample is raised to 1.
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        options.inSampleSize = sampleSize
                        val sample = sampleSize.toDouble()
                        // The scales compare the target with the sampled size. With sample 2 the
                        // sampled size is 2000x1500, so the scales are 0.5 and about 0.667, and
                        // ordinal 0 takes the larger, 0.667.
                        val widthScale = dstWidth / (srcWidth / sample)
                        val heightScale = dstHeight / (srcHeight / sample)
                        var scaleFactor = when (scale.ordinal) {
                            0 -> Math.max(widthScale, heightScale)
                            1 -> Math.min(widthScale, heightScale)
                            else -> throw UnhandledTypeError()
                        }
                        // When an inexact size is allowed, any upscaling is dropped and the
                        // sampled size is kept.
                        if (decodeOptions.allowInexactSize && scaleFactor > 1.0) {
                            scaleFactor = 1.0
                        }
                        val unscaled = scaleFactor == 1.0
                        options.inScaled = !unscaled
                        if (!unscaled) {
                            // Express the scale factor as a density ratio
                            if (scaleFactor > 1.0) {
                                // BitmapFactory scales by inTargetDensity over inDensity, so the
                                // factor is encoded against Int.MAX_VALUE. For example, a factor
                                // of 2.0 sets the density to about half of the maximum.
                                options.inDensity = ImageCacheBase.roundToInt(Int.MAX_VALUE / scaleFactor)
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                // A factor below 1 shrinks the target density instead; 0.667 gives
                                // about two thirds of Int.MAX_VALUE.
                                options.inTargetDensity = ImageCacheBase.roundToInt(Int.MAX_VALUE * scaleFactor)
                            }
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }
                // This pass consumes the buffered source, and use closes it afterwards even if
                // decoding throws.
                val decoded = bufferedSource.use {
                    BitmapFactory.decodeStream(SourceInputStream(it, 1), null, options)
                }
                val decodeError = catchingSource.exception as Exception?
                if (decodeError != null) {
                    throw decodeError
                }
                // A null bitmap with no stored stream error means the bytes could not be decoded
                // as an image.
                if (decoded == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                var bitmap: Bitmap = decoded
                bitmap.density = decodeOptions.context.resources.displayMetrics.densityDpi
                if (flipped || rotation > 0) {
                    val matrix = Matrix()
                    // The flip and rotation pivot on the center, and mapping the bounds then gives
                    // an offset that a translate moves back to the origin. For example, a 200x100
                    // bitmap rotated by 90 maps to left 50 and top -50, so it shifts by (-50, 50).
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (flipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(bounds)
                    val left = bounds.left
                    if (left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-left, -bounds.top)
                    }
                    // A rotation of 90 or 270 swaps the new bitmap's dimensions, and a bitmap with
                    // no config falls back to ARGB_8888.
                    val transformed = if (rotation != 90 && rotation != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, DecodeDefaults.PAINT)
                    // The source bitmap is recycled once drawn, and only the transformed copy is
                    // kept.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val resources = decodeOptions.context.resources
                val drawable = BitmapDrawable(resources, bitmap)
                // The result is flagged as sampled when the decode used a sample above 1 or any
                // density scaling.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                DecodeResult(drawable, isSampled)
            }
            24 -> {
                val descriptor = target as BuiltDescriptor
                // The hash code is computed from the descriptor together with its type parameters.
                SerializerHelpers.computeHashCode(descriptor, descriptor.typeParameters)
            }
            /**
             * Builds the kotlin.Unit object descriptor with no type parameters. Its builder
             * callback is SwitchCallback with selector 17 over the holder.
             */
            27 -> DescriptorFactory.buildDescriptor(
                "kotlin.Unit",
                ObjectKind.INSTANCE,
                arrayOf<SerialDescriptor>(),
                SwitchCallback(target as ClassSerializerHolder, 17)
            )
            else -> kotlin.jvm.internal.k_2.i(target as Array<Any?>)
