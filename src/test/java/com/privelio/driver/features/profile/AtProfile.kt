package com.privelio.driver.features.profile

import android.net.Uri
import com.privelio.driver.features.dashboard.SignedInDriver
import com.privelio.driver.testing.AppDriver
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** From the launcher through Home's bottom nav to the Profile tab. */
fun SignedInDriver.profile(): AppDriver = home().click("btnProfile").until(what = "profile") { current is DriverProfileActivity }

/** A picture in the phone's gallery, as a picker hands it over. */
fun photo(name: String): Uri = Uri.parse("content://media/external/images/media/$name").also { uri ->
    val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
    shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(jpeg) }
}
