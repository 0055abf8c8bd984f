package app.json

import h2.b0_2
import l2.e_2
import l2.g_2

/**
 * Wraps a [g_2] and records each [b0_2] value under the wrapped writer's
 * current path instead of writing it; all other calls are passed on.
 */
internal class PathRecordingWriter(private val wrappedWriter: g_2) : g_2 {

    /**
     * Filled only by Q and never cleared here; a later value at the same path replaces the earlier
     * one.
     */
    val pathValues = mutableMapOf<String, b0_2>()

    /**
     * Every method returns this rather than the wrapped writer's result, so chained calls keep
     * passing through the recorder.
     */
    override fun O0(): PathRecordingWriter {
        wrappedWriter.O0()
        return this
    }

    override fun D(value: Double): PathRecordingWriter {
        wrappedWriter.D(value)
        return this
    }

    override fun z(value: Int): PathRecordingWriter {
        wrappedWriter.z(value)
        return this
    }

    override fun y(value: Long): PathRecordingWriter {
        wrappedWriter.y(value)
        return this
    }

    override fun Q(value: b0_2): PathRecordingWriter {
        // Keyed by the wrapped writer's path at the moment of the call.
        pathValues[wrappedWriter.path] = value
        // The value never reaches the wrapped writer; O0 is called there in its place.
        wrappedWriter.O0()
        return this
    }

    override fun N(value: String): PathRecordingWriter {
        wrappedWriter.N(value)
        return this
    }

    override fun o(value: e_2): PathRecordingWriter {
        wrappedWriter.o(value)
        return this
    }

    override fun c0(value: Boolean): PathRecordingWriter {
        wrappedWriter.c0(value)
        return this
    }

    override fun l(): PathRecordingWriter {
        wrappedWriter.l()
        return this
    }

    override fun close() {
        wrappedWriter.close()
    }

    override fun i(): PathRecordingWriter {
        wrappedWriter.i()
        return this
    }

    override val path: String
        get() = wrappedWriter.path

    override fun k(): PathRecordingWriter {
        wrappedWriter.k()
        return this
    }

    override fun e(): PathRecordingWriter {
        wrappedWriter.e()
        return this
    }

    override fun U0(name: String): PathRecordingWriter {
        wrappedWriter.U0(name)
        return this
    }
}
