package com.privelio.driver.core

import android.content.Context
import com.privelio.driver.core.prefs.DriverPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.Security

@RunWith(RobolectricTestRunner::class)
class DriverPrefsTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    /** With no key store (its setup fails on every call) the token lives in the plain fallback, and reading it
     *  again keeps it: the driver stays signed in. */
    @Test
    fun aTokenSavedWithoutAKeyStoreIsReadBack() {
        val keyStore = Security.getProvider("AndroidKeyStore")
        Security.removeProvider("AndroidKeyStore")
        try {
            DriverPrefs.saveToken(ctx, "tok-1")
            assertEquals("tok-1", DriverPrefs.getToken(ctx))
            assertEquals("tok-1", DriverPrefs.getToken(ctx))
        } finally {
            keyStore?.let { Security.addProvider(it) }
        }
    }
}
