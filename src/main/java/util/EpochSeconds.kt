package util

import java.util.concurrent.TimeUnit

/** Epoch milliseconds as epoch seconds, rounded down. */
fun toEpochSeconds(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(millis)
