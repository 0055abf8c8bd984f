package app.json

import com.apollographql.apollo3.api.Upload
import com.apollographql.apollo3.api.json.JsonNumber
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Wraps a [JsonWriter] and records each [Upload] value under the wrapped writer's
 * current path instead of writing it; all other calls are passed on.
 */
internal class PathRecordingWriter(private val wrappedWriter: JsonWriter) : JsonWriter {

    /**
     * Filled only by value(Upload) and never cleared here; a later value at the same path replaces the earlier
     * one.
     */
    val pathValues = mutableMapOf<String, Upload>()

    /**
     * Every method returns this rather than the wrapped writer's result, so chained calls keep
     * passing through the recorder.
     */
    override fun nullValue(): PathRecordingWriter {
        wrappedWriter.nullValue()
        return this
    }

    override fun value(value: Double): PathRecordingWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: Int): PathRecordingWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: Long): PathRecordingWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: Upload): PathRecordingWriter {
        // Keyed by the wrapped writer's path at the moment of the call.
        pathValues[wrappedWriter.path] = value
        // The value never reaches the wrapped writer; nullValue is called there in its place.
        wrappedWriter.nullValue()
        return this
    }

    override fun value(value: String): PathRecordingWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: JsonNumber): PathRecordingWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun value(value: Boolean): PathRecordingWriter {
        wrappedWriter.value(value)
        return this
    }

    override fun beginArray(): PathRecordingWriter {
        wrappedWriter.beginArray()
        return this
    }

    override fun close() {
        wrappedWriter.close()
    }

    override fun flush() {
        wrappedWriter.flush()
    }

    override fun endArray(): PathRecordingWriter {
        wrappedWriter.endArray()
        return this
    }

    override val path: String
        get() = wrappedWriter.path

    override fun beginObject(): PathRecordingWriter {
        wrappedWriter.beginObject()
        return this
    }

    override fun endObject(): PathRecordingWriter {
        wrappedWriter.endObject()
        return this
    }

    override fun name(name: String): PathRecordingWriter {
        wrappedWriter.name(name)
        return this
    }
}
