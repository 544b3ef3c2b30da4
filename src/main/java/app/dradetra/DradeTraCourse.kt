package app.dradetra

import android.os.Parcel
import android.os.Parcelable

/**
 * One course of the learning diary as DradeTraPosLoader reads it: its name, the credits earned
 * ("OsvojenoKreditaZaKurs"), start and end (seconds) and its duties. Parcelable, for the chart screen.
 */
class DradeTraCourse(val courseId: Int) : Parcelable {
    var name: String = ""
    var tempo: Double = 0.0
    var startTime: Long = 0L
    var endTime: Long = 0L
    val duties: ArrayList<DradeTraDuty> = ArrayList()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(courseId)
        dest.writeString(name)
        dest.writeDouble(tempo)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeTypedList(duties)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DradeTraCourse> {
            override fun createFromParcel(source: Parcel) = DradeTraCourse(source.readInt()).apply {
                name = source.readString() ?: ""
                tempo = source.readDouble()
                startTime = source.readLong()
                endTime = source.readLong()
                source.readTypedList(duties, DradeTraDuty.CREATOR)
            }

            override fun newArray(size: Int) = arrayOfNulls<DradeTraCourse>(size)
        }
    }
}
