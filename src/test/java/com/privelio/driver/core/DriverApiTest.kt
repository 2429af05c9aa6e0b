package com.privelio.driver.core

import android.content.Context
import com.privelio.driver.core.network.DriverApi
import com.privelio.driver.testing.online
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class DriverApiTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    /** A callback that throws (here as a view touched off the main thread would) is answered once: the GET or POST
     *  is not sent again and the callback does not run a second time with a failure. */
    @Test
    fun aCallbackThatThrowsRunsOnceAndItsRequestIsNotSentAgain() {
        DriverApi.init(ctx); DriverApi.onAuthError = null; online()
        val get = AtomicInteger(); val write = AtomicInteger(); val post = AtomicInteger()
        fun thrown(count: AtomicInteger): Nothing { count.incrementAndGet(); throw IllegalStateException("view touched off the main thread") }
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }       // each thrown exception ends its pool thread
        try {
            DriverApi.getRide("no-such-ride") { thrown(get) }
            DriverApi.completeRide("no-such-ride", "d1") { _, _ -> thrown(write) }
            DriverApi.declineRide("d1", "no-such-ride") { thrown(post) }
            Thread.sleep(3_500)      // longer than both retries' backoff
        } finally { Thread.setDefaultUncaughtExceptionHandler(handler) }
        assertEquals(listOf(1, 1, 1), listOf(get.get(), write.get(), post.get()))
    }
}
