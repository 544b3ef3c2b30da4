package app.dradetra

import android.annotation.SuppressLint
import android.os.Parcelable
import com.selmetec.itacademy.R
import kotlinx.android.parcel.Parcelize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("ParcelCreator")
@Parcelize
data class DradeTraPosDuty(
    var id: Int = 0,
    var name: String = "",
    var type: String = "",
    var recommendedDate: Long = 0L,
    var plannedDate: Long = 0L,
    var finishDate: Long = 0L,
    var maxCredits: Double = 0.0
) : Parcelable {

    fun getStatusColor(timeStamp: Long): Int {
        // The input is in seconds; multiplying by 1000 makes it comparable with currentTimeMillis.
        val plannedTimeStamp = timeStamp * 1000
        val currentTimeStamp = System.currentTimeMillis()
        val diff = plannedTimeStamp - currentTimeStamp

        return when {
            diff < 0 -> R.color.learning_diary_red
            // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which fits in Int. A past date is red,
            // more than three days ahead is blue, and anything up to three days is orange.
            3 * 24 * 60 * 60 * 1000 < diff -> R.color.learning_diary_blue
            else -> R.color.learning_diary_orange
        }
    }

    fun formatDate(timeStamp: Long): String {
        // Zero or negative means no date is set, so an empty string is shown.
        if (timeStamp <= 0) {
            return ""
        }

        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val plannedTimeStamp = timeStamp * 1000
        val dateString = sdf.format(Date(plannedTimeStamp))

        return dateString
    }

    fun getDisplayTitle() = "${type.toUpperCase()} - $name"
}
