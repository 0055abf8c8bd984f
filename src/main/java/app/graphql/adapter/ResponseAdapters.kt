package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.checkFieldNotMissing
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes an object that selects one field, `name`, with fieldAdapter. A missing field
 * is an error; a JSON null is left to fieldAdapter.
 */
class SingleFieldAdapter<T, V>(
    private val name: String,
    private val fieldAdapter: Adapter<V>,
    private val build: (V) -> T,
    private val field: (T) -> V
) : Adapter<T> {
    private val names = listOf(name)

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T {
        var value: V? = null
        var read = false
        while (true) {
            when (reader.selectName(names)) {
                0 -> {
                    value = fieldAdapter.fromJson(reader, customScalarAdapters)
                    read = true
                }
                else -> break
            }
        }
        if (!read) checkFieldNotMissing(null, name)
        @Suppress("UNCHECKED_CAST")
        return build(value as V)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) {
        writer.name(name)
        fieldAdapter.toJson(writer, customScalarAdapters, field(value))
    }
}

/**
 * Reads and writes an object that selects `__typename ...Fragment`: __typename first, then the
 * same object again from its start for the fragment's fields. The reader must be able to rewind,
 * so use it as `obj(true)`.
 */
class TypenameFragmentAdapter<T, F>(
    private val fragmentAdapter: Adapter<F>,
    private val build: (String, F) -> T,
    private val typename: (T) -> String,
    private val fragment: (T) -> F
) : Adapter<T> {
    private val names = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(names)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        checkFieldNotMissing(__typename, "__typename")
        reader.rewind()
        val fragmentData = fragmentAdapter.fromJson(reader, customScalarAdapters)
        return build(__typename!!, fragmentData)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: T) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, typename(value))
        fragmentAdapter.toJson(writer, customScalarAdapters, fragment(value))
    }
}
