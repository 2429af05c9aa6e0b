/*
 * PhoneInput must turn every written form of a South Sudan number into +211 followed by nine
 * digits, and must explain each kind of rejection in its error message.
 */
package com.privelio.driver.core

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.privelio.driver.core.utils.PhoneInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneInputTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    @Test
    fun everyWrittenFormOfOneNumberIsTheSameLine() {
        // For example, "0921234567" loses its leading 0 and gets +211. "(+211) 092-123-4567" has
        // its punctuation and the 0 after +211 dropped, so it also ends as +211921234567.
        for (raw in listOf("+211 92 123 4567", "00211921234567", "0921234567", "921234567", "(+211) 092-123-4567")) {
            assertTrue(raw, PhoneInput.isValid(raw))
            assertEquals(raw, "+211921234567", PhoneInput.format(raw))
            assertNull(raw, PhoneInput.errorFor(ctx, raw))
        }
    }

    @Test
    fun countryIsCheckedBeforeLengthAndNetwork() {
        val country = PhoneInput.errorFor(ctx, "+44 7911 123456")!!
        assertTrue(country, country.contains("+211"))
        // A 00 international prefix with a code other than 211 counts as foreign, while a local
        // number starting with 0 does not.
        assertTrue(PhoneInput.isForeign("0044 7911 123456"))
        assertFalse(PhoneInput.isForeign("0921234567"))

        // With its leading 0 removed, this number has only eight digits. The message is checked
        // only for containing "9".
        val short = PhoneInput.errorFor(ctx, "092123456")!!
        assertTrue(short, short.contains("9"))
        // 95 is a known carrier that is not carried: the message names it.
        val zain95 = PhoneInput.errorFor(ctx, "0951234567")!!
        assertTrue(zain95, zain95.contains("Zain"))
        assertFalse(PhoneInput.isValid("0951234567"))
    }
}
