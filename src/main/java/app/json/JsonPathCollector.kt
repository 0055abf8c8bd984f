package app.json

/**
 * Translates a path stack into a flat list of path tokens
 * (names as String, indices as Int).
 *
 * Stack kinds 1 and 2 contribute their index, kinds 3 to 5 their name when
 * one is set; all other kinds are skipped.
 */
internal object JsonPathCollector {

    /**
     * Only the first stackSize entries are read, so each array must hold at least that many.
     */
    fun collectPath(
        stackSize: Int,
        stack: IntArray,
        pathNames: Array<String?>,
        pathIndices: IntArray
    ): MutableList<Any> {
        val result = mutableListOf<Any>()
        for (i in 0 until stackSize) {
            when (stack[i]) {
                1,
                2 -> result.add(pathIndices[i])
                // A null name adds nothing, so the result can be shorter than stackSize.
                3,
                4,
                5 -> pathNames[i]?.let { result.add(it) }
            }
        }
        return result
    }
}
