package mapping

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import request.RequestOptions
import wrapped.WrappedValue
import java.io.File
import java.nio.ByteBuffer

/**
 * Converts request data to another form; [kind] selects the conversion.
 */
class ValueMapper(val kind: Int) {

    /**
     * data must be of the type that kind expects, or the cast throws ClassCastException. Returns
     * null when the value cannot be converted.
     */
    fun map(data: Any, options: RequestOptions): Any? {
        when (kind) {
            0 -> return ByteBuffer.wrap(data as ByteArray)

            // Prefer a `File` object over the `Uri`.
            1 -> {
                val uri = data as Uri
                // Only absolute paths with no scheme or a file scheme qualify, and they need at
                // least one segment. "/" alone gives null, and so does a file URI into the app's
                // assets (file:///android_asset/...), which is no path on disk.
                return if (!(uri.scheme == ContentResolver.SCHEME_FILE && uri.pathSegments.firstOrNull() == "android_asset") && (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) &&
                    uri.path.orEmpty().let { it.isNotEmpty() && it[0] == '/' } && uri.pathSegments.lastOrNull() != null
                ) {
                    if (uri.scheme == ContentResolver.SCHEME_FILE) {
                        uri.path?.let(::File)
                    } else {
                        // With no scheme, the whole string form is the file path.
                        File(data.toString())
                    }
                } else {
                    null
                }
            }
            2 -> return (data as WrappedValue).value

            // Prefer a `Uri` object over the resource ID.
            3 -> {
                val context = options.context
                val resId = (data as Number).toInt()

                // An ID that names no resource throws NotFoundException here and maps to null.
                try {
                    val entryName = context.resources.getResourceEntryName(resId)
                    if (entryName == null) {
                        return null
                    }
                } catch (e: Resources.NotFoundException) {
                    return null
                }

                return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId")
            }

            // Resolve a named android.resource URI to its numeric resource ID.
            4 -> {
                val uri = data as Uri
                if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
                    val authority = uri.authority
                    if (authority != null && !authority.isBlank() && uri.pathSegments.size == 2) {
                        val packageName = uri.authority.orEmpty()
                        val resources = options.context.packageManager.getResourcesForApplication(packageName)
                        val (type, name) = uri.pathSegments
                        val id = resources.getIdentifier(name, type, packageName)
                        // An unknown name throws IllegalStateException rather than returning null.
                        check(id != 0) { "Invalid android.resource URI: $uri" }
                        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id")
                    }
                }
                return null
            }

            else -> return Uri.parse(data as String)
        }
    }
}
