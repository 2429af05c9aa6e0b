/*
 * A Parcelable holder for an IntentSender, an optional fill-in Intent and a pair of flag ints, the
 * flag mask and the flag values. writeToParcel writes these four fields in a fixed order, and
 * CREATOR reads them back in that same order.
 */
package intentsender

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class IntentSenderRequest(
        val intentSender: IntentSender,
        val fillInIntent: Intent?,
        val flagsMask: Int,
        val flagsValues: Int
) : Parcelable {

    /**
     * The write order has to match the read order in createFromParcel, or the fields will be
     * misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntentSenderRequest> {
        override fun createFromParcel(parcel: Parcel): IntentSenderRequest {
            return IntentSenderRequest(
                    requireNotNull(parcel.readParcelable(IntentSender::class.java.classLoader)),
                    parcel.readParcelable(Intent::class.java.classLoader),
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<IntentSenderRequest?> {
            return arrayOfNulls(size)
        }
    }
}
