/*
 * Moshi adapter factory that, for any type other than a List, Set or array, reads an empty JSON
 * array as null and otherwise defers to the next adapter.
 */
package com.cyvavan.app.core.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class EmptyListToNullJsonAdapterFactory : JsonAdapter.Factory {

    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {

        val listOrSet = listOf(List::class.java, Set::class.java)

        val rawType = Types.getRawType(type)
        // Returning null lets Moshi use its usual adapters for these collection types.
        if (listOrSet.any { it.isAssignableFrom(rawType) } || rawType.isArray) {
            return null
        }

        // nextAdapter skips this factory, so the delegate never loops back into it.
        val delegate: JsonAdapter<Any> = moshi.nextAdapter(this, type, annotations)
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                return if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
                    delegate.fromJson(reader)
                } else {
                    // Only an empty array is consumed, because endArray throws if elements remain.
                    reader.beginArray()
                    reader.endArray()
                    null
                }
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                delegate.toJson(writer, value)
            }
        }
    }
}
