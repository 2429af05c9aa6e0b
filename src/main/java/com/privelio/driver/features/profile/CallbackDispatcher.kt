/*
 * Calls one of several handlers, chosen by caseIndex, passing the stored target along with the two
 * invoke arguments. Cases 0–3 hand a Boolean flag and a payload to static callbacks on activities
 * or the network layer. Case 4 and the default case search a character sequence for the next
 * delimiter from a start index. They return a pair of match index and match length, or null.
 * Arguments or a target of the wrong type for the chosen case fail at the casts.
 */
package com.privelio.driver.features.profile

import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.features.settings.DriverDocumentResubmitActivity
import com.privelio.driver.features.trips.DriverTripsActivity
import e8.ColumnBounds
import org.json.JSONObject
import q8.ResultCallback
import q8.TwoArgFunction
import v8.SteppedRange
import v8.UnreadChangeListener
import y8.StringExt
import y8.StringsKt2

/**
 * caseIndex and target are fixed when the object is built, so each instance always runs the same
 * branch with the same receiver.
 */
class CallbackDispatcher(val caseIndex: Int, val target: Any?) : TwoArgFunction {
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        return when (caseIndex) {
            // Each callback gets the stored target first, then arg1 and arg2 in order; the
            // nullable casts let null arguments through unchanged.
            0 -> DriverProfileActivity.onProfileResponse(target as DriverProfileActivity?, arg1 as Boolean?, arg2 as JSONObject?)
            1 -> DriverDocumentResubmitActivity.onClearDocumentsResult(target as DriverDocumentResubmitActivity?, arg1 as Boolean?, arg2 as String?)
            2 -> DriverTripsActivity.onTripsLoaded(target as DriverTripsActivity?, arg1 as Boolean?, arg2 as List<JSONObject>?)
            3 -> DriverApi.handleSendOtpResponse(target as ResultCallback?, arg1 as Boolean?, arg2 as JSONObject?)
            // Next occurrence of any of the delimiter chars: (index, 1) or null
            4 -> StringsKt2.indexOfAny(arg1 as CharSequence, target as CharArray, arg2 as Int, false).let { if (it < 0) null else ColumnBounds(it, 1) }
            else -> {
                // Next occurrence of any of the delimiter strings: (index, delimiter length) or null
                val delimiters = target as List<String>
                val input = arg1 as CharSequence
                arg2 as Int
                // With one delimiter, arg2 passes through even if negative; with several, a
                // negative start is clamped, so -3 becomes 0.
                val startIndex = if (delimiters.size == 1) arg2 else if (arg2 < 0) 0 else arg2
                val indexOutOfBounds = if (delimiters.size == 1) {
                    val first = delimiters.single()
                    val index = StringsKt2.indexOf(input, first, startIndex, false, 4)
                    // The pair holds the matched delimiter string itself here; line-final
                    // conversion to its length happens after both branches join.
                    if (index < 0) null else ColumnBounds(index, first)
                } else {
                    val indices: SteppedRange = UnreadChangeListener(startIndex, input.length, 1)
                    // The scan runs only when startIndex lies within the range in the step's
                    // direction; otherwise result stays null.
                    val shouldContinue = if (indices.step > 0) startIndex <= indices.last else indices.step < 0 && indices.last <= startIndex
                    when {
                        input is String -> {
                            val step = indices.step; val end = indices.last; fun isEq(si: Int, str: String) = StringExt.regionMatches(0, si, str.length, str, input as String, false)
                            var i = startIndex
                            var result: ColumnBounds? = null
                            if (shouldContinue) {
                                while (true) {
                                    // Delimiters are tried in list order at each position, so with
                                    // ["ab", "a"] on "abc" the match at 0 is "ab".
                                    val m = delimiters.firstOrNull { s -> isEq(i, s) }
                                    if (m != null) {
                                        result = ColumnBounds(i, m); break
                                    }
                                    // The scan stops after checking the position equal to last, so
                                    // the == test needs the step to land on it exactly.
                                    if (i == end) break
                                    i += step
                                }
                            }; result
                        }
                        else -> {
                            val step = indices.step; val end = indices.last
                            // Same scan as the String branch, using region matching that works on
                            // any CharSequence.
                            fun isEq(si: Int, str: String) = StringsKt2.regionMatchesImpl(str, 0, input, si, str.length, false)
                            var i = startIndex
                            var result: ColumnBounds? = null
                            if (shouldContinue) {
                                while (true) {
                                    val m = delimiters.firstOrNull { s -> isEq(i, s) }
                                    if (m != null) {
                                        result = ColumnBounds(i, m); break
                                    }
                                    if (i == end) break
                                    i += step
                                }
                            }; result
                        }
                    }
                }
                // Replaces the matched string with its length, so "," found at 3 yields (3, 1),
                // the same shape as case 4.
                indexOutOfBounds?.let { ColumnBounds(it.first, (it.second as String).length) }
            }
        }
    }
}
