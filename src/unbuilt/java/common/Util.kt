/*
 * Small helpers that name token kind codes, remap a number linearly, create Android views carrying
 * a given id, and build strings in a fixed order. The view factories only set the id; layout
 * params come separately from newLayoutParams, which adds one RelativeLayout rule. The builder
 * helpers either start a new StringBuilder or append onto the one passed in, which is changed
 * before its text is returned.
 */
package common

import callbacks.IntCallback
import callbacks.StringCallback
import sparse.Builder
import sparse.ParsedData
import android.content.Context
import android.util.SparseArray
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Codes 1 to 10 give token kind names; any other code gives the four-letter text "null", not a
 * null reference.
 */
fun tokenName(type: Int): String = when (type) {
    1 -> "BEGIN_ARRAY"
    2 -> "END_ARRAY"
    3 -> "BEGIN_OBJECT"
    4 -> "END_OBJECT"
    5 -> "NAME"
    6 -> "STRING"
    7 -> "NUMBER"
    8 -> "BOOLEAN"
    9 -> "NULL"
    10 -> "END_DOCUMENT"
    else -> "null"
}

/**
 * Subtracts from, scales, then offsets: lerp(3f, 1f, 2f, 10f) = (3 - 1) * 2 + 10 = 14.
 */
fun lerp(x: Float, from: Float, scale: Float, to: Float): Float = (x - from) * scale + to

fun build(data: SparseArray<*>): ParsedData = Builder(data).build()

fun newImageView(context: Context, id: Int): ImageView = ImageView(context).apply { this.id = id }

fun newLinearLayout(context: Context, id: Int): LinearLayout = LinearLayout(context).apply { this.id = id }

fun newLayoutParams(width: Int, height: Int, rule: Int): RelativeLayout.LayoutParams =
    RelativeLayout.LayoutParams(width, height).apply { addRule(rule) }

fun newRelativeLayout(context: Context, id: Int): RelativeLayout = RelativeLayout(context).apply { this.id = id }

fun newTextView(context: Context, id: Int): TextView = TextView(context).apply { this.id = id }

/**
 * Offset 1 gives the last element; offset 0, or one above the size, throws
 * IndexOutOfBoundsException.
 */
fun <T : Any> getFromEnd(list: List<T>, offset: Int): T = list[list.size - offset]

/**
 * Only c is appended, and the returned text includes whatever sb already held.
 */
fun concatChar(c: Char, prefix: String, sb: StringBuilder): String = sb.append(c).toString()

fun sub(a: Int, b: Int, sb: StringBuilder): String = sb.append(a - b).toString()

fun prependInt(value: Int, prefix: String): String =
    StringBuilder(prefix).append(value).toString()

fun prependLong(value: Long, prefix: String): String =
    StringBuilder(prefix).append(value).toString()

/**
 * Appends to the caller's builder, so sb keeps the added text after the call.
 */
fun concatIntThen(value: Long, suffix: String, sb: StringBuilder): String =
    sb.append(value).append(suffix).toString()

/**
 * Gives the runtime class name, such as java.lang.Integer for an Int, followed by the second
 * argument.
 */
fun typeName(value: Number, prefix: String): String = value.javaClass.name + prefix

fun concat3(a: String, b: String, c: String): String =
    StringBuilder(a).append(b).append(c).toString()

fun concatIntChar(sb: StringBuilder, value: Int, tail: Char): String =
    sb.append(value).append(tail).toString()

fun concatIntString(sb: StringBuilder, tail: String, value: Int): String =
    sb.append(value).append(tail).toString()

fun concat2(sb: StringBuilder, first: String, second: String): String =
    sb.append(first).append(second).toString()

fun prependInt2(value: Int, prefix: String, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

// The first four parameters are only checked for null; the builder starts from [initial].
fun builderAfterTransformCheck(
    sequence: CharSequence,
    sequenceName: String,
    transform: IntCallback,
    transformName: String,
    initial: CharSequence
): StringBuilder = StringBuilder().append(initial)

// The first four parameters are only checked for null; the builder starts from [initial].
fun builderAfterCallbackCheck(
    sequence: CharSequence,
    sequenceName: String,
    callback: StringCallback,
    callbackName: String,
    initial: CharSequence
): StringBuilder = StringBuilder().append(initial)

// The first four parameters are only checked for null; the builder starts from [initial].
fun builderAfterSequenceCheck(
    sequence: CharSequence,
    sequenceName: String,
    other: CharSequence,
    otherName: String,
    initial: CharSequence
): StringBuilder = StringBuilder().append(initial)

fun concat2Builder(first: String, second: String): StringBuilder =
    StringBuilder().append(first).append(second)

/**
 * Puts the parts in the order a, c, b, d, e: concat4("x", "-", 1, 2, "!") gives "x1-2!".
 */
fun concat4(a: String, b: String, c: Int, d: Int, e: String): StringBuilder =
    StringBuilder(a).append(c).append(b).append(d).append(e)

fun concat3v2(a: String, b: String, c: String): StringBuilder =
    StringBuilder(a).append(b).append(c)

fun invokeTransform(a: Int, b: Int, lambda: IntCallback) {
    // The callback gets the sum a + b, which wraps around on Int overflow.
    lambda.invoke(a + b)
}
