/*
 * Holds one scheduled duty of a course and is passed between screens as a Parcelable. Date fields
 * are seconds timestamps, which the color and formatting helpers multiply into milliseconds. The
 * parcel constructor and writeToParcel must read and write the seven fields in the same order.
 */
package app.dradetra

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.selmetec.itacademy.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("ParcelCreator")
data class DradeTraDuty(
    @JvmField var id: Int = 0,
    @JvmField var name: String = "",
    @JvmField var type: String = "",
    @JvmField var recommendedDate: Long = 0L,
    @JvmField var plannedDate: Long = 0L,
    @JvmField var finishDate: Long = 0L,
    @JvmField var maxCredits: Double = 0.0
) : Parcelable {

    /**
     * Picks a status color by comparing a seconds timestamp with now. Past dates give red, more
     * than three days (259,200,000 ms) ahead give blue, and anything in between gives orange. For
     * example, two days ahead is 172,800,000 ms, so orange.
     */
    fun getStatusColor(timeStamp: Long): Int {
        val plannedTimeStamp = timeStamp * 1000
        val currentTimeStamp = System.currentTimeMillis()
        val diff = plannedTimeStamp - currentTimeStamp

        return when {
            diff < 0 -> R.color.learning_diary_red
            3 * 24 * 60 * 60 * 1000 < diff -> R.color.learning_diary_blue
            else -> R.color.learning_diary_orange
        }
    }

    fun formatDate(timeStamp: Long): String {
        // Zero or negative timestamps mean no date and render as an empty string.
        if (timeStamp <= 0) {
            return ""
        }

        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val plannedTimeStamp = timeStamp * 1000
        val dateString = sdf.format(Date(plannedTimeStamp))

        return dateString
    }

    fun getDisplayTitle() = "${type.uppercase()} - $name"

    /**
     * Null strings read from the parcel fall back to empty, matching the constructor defaults.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readDouble())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeLong(recommendedDate)
        dest.writeLong(plannedDate)
        dest.writeLong(finishDate)
        dest.writeDouble(maxCredits)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DradeTraDuty> {
            override fun createFromParcel(source: Parcel) = DradeTraDuty(source)
            override fun newArray(size: Int) = arrayOfNulls<DradeTraDuty>(size)
        }
    }
}
