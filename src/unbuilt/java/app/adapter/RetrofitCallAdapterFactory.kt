/*
 * Supplies the REST client with request and response body converters. Both kinds are built from a
 * serializer that is looked up for the requested type in the JSON format's module. Every converter
 * shares the stored ContentType and serializer context. Request converters receive that serializer
 * as an encoding strategy, and response converters receive it as a decoding strategy.
 */
package app.adapter

import conversion.BodyConverter
import conversion.BodyConverterFactory
import converters.ResponseConverter
import encoding.RequestConverter
import formats.JsonFormat
import http.ContentType
import rest.RestClient
import serial.DecodingStrategy
import serial.EncodingStrategy
import serialization.FormatSerializer
import util.Functions
import java.lang.reflect.Type

class RetrofitCallAdapterFactory(
    val client: ContentType,
    val context: FormatSerializer
) : BodyConverterFactory() {

    override fun createRequestConverter(
        type: Type,
        annotations: Array<Annotation>?,
        methodAnnotations: Array<Annotation>,
        retrofit: RestClient
    ): BodyConverter? {
        // The cast requires the context's format to be a JsonFormat, and any other format throws
        // ClassCastException here.
        val rawType = Functions.serializerFor((context.format as JsonFormat).module, type)
        return RequestConverter(client, rawType as EncodingStrategy<*>, context)
    }

    override fun createResponseConverter(
        type: Type?,
        annotations: Array<Annotation>,
        retrofit: RestClient
    ): BodyConverter? {
        val rawType = Functions.serializerFor((context.format as JsonFormat).module, type)
        // The looked-up serializer must also be a DecodingStrategy, or this cast throws.
        return ResponseConverter(rawType as DecodingStrategy<*>, context, 18, false)
    }
}
