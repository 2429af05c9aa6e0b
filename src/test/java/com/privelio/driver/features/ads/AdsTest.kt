/*
 * Tests Home's ad slot against the test backend. One video ad with a poster image is created
 * lazily and shared by all tests. The tests then check four things: a signed-in offline driver
 * sees it; a click is counted by the backend and opens the ad's link through the system; an online
 * driver or one with an active ride neither shows the slot nor adds impressions; and AdMediaView
 * rebinding switches clips and applies its mute and loop settings. Click and impression counts are
 * read back from Backend.state("ads"), not from the app.
 */
package com.privelio.driver.features.ads

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.privelio.driver.R
import com.privelio.driver.features.dashboard.DriverHomeActivity
import com.privelio.driver.features.dashboard.SignedInDriver
import com.privelio.driver.features.dashboard.goOnline
import com.privelio.driver.testing.AppDriver
import com.privelio.driver.testing.Backend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Home's ad slot, filled from the stand-in's own ad list by placement; a click is recorded and opens the link. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Reads the backend's current record for the ad; first throws if no ad has that id.
     */
    private fun ad(id: String) = Backend.state("ads").first { it.getString("adId") == id }

    companion object {
        /** The stand-in's Home ad, placed once for the test run: a video with a poster picture. */
        private val homeAd by lazy {
            // A 32x18 RGB PNG written to a temp file, handed over as a file URI so the poster
            // loads from local storage.
            val poster = File.createTempFile("poster", ".png").apply { ImageIO.write(BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB), "png", this) }
            Backend.call("POST", "/stub/ads", JSONObject().put("placement", "home_banner").put("audience", "driver")
                .put("title", "Fuel at Nile Petroleum").put("body", "5% off for drivers").put("ctaLabel", "Find a station")
                .put("ctaUrl", "https://example.com/fuel").put("imageUrl", poster.toURI().toString())
                .put("videoUrl", Backend.url + "/media/fuel.mp4")).getString("adId")
        }
    }

    /**
     * Depth-first search that returns the view itself if it matches, otherwise the first matching
     * descendant, or null when none exists.
     */
    private fun <T : View> View.child(type: Class<T>): T? =
        if (type.isInstance(this)) type.cast(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).child(type) } }

    @Test fun homeShowsTheAdAndRecordsItsClick() {
        val id = homeAd
        val app = SignedInDriver("+211921400001").home()
        app.until(what = "ad") { has("Fuel at Nile Petroleum") }
        val slot = app.view("driverAdBanner")
        // The poster is set on the ImageView later than the title text appears, so this waits for
        // its drawable.
        app.until(what = "poster") { slot.child(ImageView::class.java)!!.drawable != null }
        // The PlayerView's current media item must be the ad's video URL, showing the video was
        // handed to the player.
        assertEquals(Backend.url + "/media/fuel.mp4", slot.child(PlayerView::class.java)!!.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())

        app.click("Fuel at Nile Petroleum")
        // Both counters exactly 1: a single click from a single driver.
        app.until(what = "click at the stand-in") { ad(id).getInt("clicks") == 1 && ad(id).getInt("uniqueClickers") == 1 }
        // The click's system intent is the last one recorded, an ACTION_VIEW on the ad's link.
        val opened = app.systemIntents.last()
        assertEquals(Intent.ACTION_VIEW to "https://example.com/fuel", opened.action to opened.dataString)
    }

    @Test fun anOnlineDriverOrOneOnARideGetsNoAd() {
        val id = homeAd
        val d = SignedInDriver("+211921400002")
        val app = d.home()
        app.until(what = "ad") { has("Fuel at Nile Petroleum") }
        // Impression count before going online, compared after the slot should have stopped
        // asking.
        val seen = ad(id).getInt("impressions")
        app.goOnline(d).settle(1000)
        assertTrue(app.find("driverAdBanner") == null && ad(id).getInt("impressions") == seen)   // hidden, and not even asked for
        app.click("btnToggle").until(what = "offline, the ad back") { has("Fuel at Nile Petroleum") }

        val r = SignedInDriver.ride(driverId = d.id)                     // a ride assigned (by push, the socket being off)
        app.push(mapOf("type" to "ride_assigned", "ride" to r.toString())).until(what = "map") { current !is DriverHomeActivity }
        // Leaves the map and exits navigation-only mode to reach Home with the active-ride banner
        // showing.
        app.back().click("btnExitNavigationOnly").until(what = "home with the ride") { find("bannerActiveRide") != null }
        // Fresh snapshot, since Home showed the ad again while offline before the ride came in.
        val before = ad(id).getInt("impressions")
        app.settle(1000)
        assertTrue(app.find("driverAdBanner") == null && ad(id).getInt("impressions") == before)
    }

    @Test fun aReboundSlotLoadsItsPlacementAndPlaysTheNewVideo() {
        homeAd
        val app = SignedInDriver("+211921400003").home()
        val banner = AdBannerView(app.current)                           // a self-loading slot on Home, for an eligible driver
        app.current.findViewById<ViewGroup>(R.id.homeScrollContent).addView(banner)
        banner.load("home_banner")
        // Loaded means visible with some TextView bound inside, not just the empty slot.
        app.until(what = "loaded") { banner.visibility == View.VISIBLE && banner.child(android.widget.TextView::class.java) != null }

        val media = AdMediaView(app.current)
        // Each bind followed by play replaces the clip, so after the loop the player holds b.mp4.
        for (clip in listOf("a.mp4", "b.mp4")) {
            media.bind(JSONObject().put("mediaType", "video").put("videoUrl", Backend.url + "/media/" + clip)); media.play()
        }
        assertEquals(Backend.url + "/media/b.mp4", media.child(PlayerView::class.java)!!.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Rebinding the same URL with muted false and loop true must still update the player:
        // volume 1 and REPEAT_MODE_ONE.
        media.bind(JSONObject().put("mediaType", "video").put("videoUrl", Backend.url + "/media/b.mp4").put("muted", false).put("loop", true)); media.play()
        val player = media.child(PlayerView::class.java)!!.player!!
        assertEquals(1f to Player.REPEAT_MODE_ONE, player.volume to player.repeatMode)   // the same video rebound, with sound and looping
    }
}
