/*
 * Turns a caught exception into a SubmittedItem of four values: the runtime class's simple name, a
 * status for the listed card and reader exceptions or R.string.card_unexpected_error for anything
 * else, a debug text, and a flag. NotDriverCardException is the only type whose flag is true.
 * Every branch builds the same debug text, so only the second and fourth values vary between
 * branches.
 */
package app.android.util

import android.util.Log
import app.util2.SubmittedItem
import com.tachocloud.app.R
import com.cyvavan.app.usb.CardAnalyzeException
import com.cyvavan.app.usb.CardFailedException
import com.cyvavan.app.usb.CardLocationException
import com.cyvavan.app.usb.CardReaderDetachException
import com.cyvavan.app.usb.CardReaderFaultyException
import com.cyvavan.app.usb.CardRemovedException
import com.cyvavan.app.usb.CardSendException
import com.cyvavan.app.usb.DeviceException
import com.cyvavan.app.usb.NotDriverCardException

/**
 * Recomputed on every access, including the stack trace formatting, so callers should read it once
 * and keep the result.
 */
val Exception.messagePair: SubmittedItem<String, Int, String, Boolean>
    get() {
        // Includes the cause chain, as printStackTrace would show it.
        val trace = Log.getStackTraceString(this)
        // Example: an exception that prints as E: x gives "E: x, " then a newline, "trace: ", the
        // trace and a final period.
        val debugMessage = "$this, \ntrace: $trace."

        // Branches are tried in order and the first matching type wins, so if one listed type
        // extends another, its position decides which branch handles it. javaClass.simpleName
        // still names the actual runtime class.
        return when (this) {
            is CardRemovedException ->
                SubmittedItem(
                    javaClass.simpleName,
                    this.status,
                    debugMessage,
                    false
                )
            is CardSendException ->
                SubmittedItem(
                    javaClass.simpleName,
                    this.status,
                    debugMessage,
                    false
                )
            is CardAnalyzeException ->
                SubmittedItem(
                    javaClass.simpleName,
                    this.status,
                    debugMessage,
                    false
                )
            is CardLocationException ->
                SubmittedItem(
                    javaClass.simpleName,
                    this.status,
                    debugMessage,
                    false
                )
            is CardFailedException ->
                SubmittedItem(
                    javaClass.simpleName,
                    this.status,
                    debugMessage,
                    false
                )
            is CardReaderDetachException ->
                SubmittedItem(
                    javaClass.simpleName,
                    this.status,
                    debugMessage,
                    false
                )
            is CardReaderFaultyException ->
                SubmittedItem(
                    javaClass.simpleName,
                    this.status,
                    debugMessage,
                    false
                )
            is DeviceException ->
                SubmittedItem(
                    javaClass.simpleName,
                    this.status,
                    debugMessage,
                    false
                )
            is NotDriverCardException ->
                SubmittedItem(
                    javaClass.simpleName,
                    this.status,
                    debugMessage,
                    true
                )
            else ->
                SubmittedItem(
                    javaClass.simpleName,
                    R.string.card_unexpected_error,
                    debugMessage,
                    false
                )
        }
    }
