/*
 * Saves a duty's new planned date to the server off the main thread. doInBackground expects the
 * course id, the duty and a seconds timestamp, in that order. It returns any IOException as its
 * result so onPostExecute can tell the user the save failed.
 */
package app.dradetra

import android.content.Context
import android.widget.Toast
import app.api.ApiManager
import app.elearning.task.ApiTask
import com.selmetec.itacademy.R
import java.io.IOException

class DutyDateUpdateTask(private val context: Context) : ApiTask<Any?, Void, Any?>() {

    override fun getContext(): Context = context

    override fun doInBackground(vararg params: Any?): Any? {
        val courseId = params[0] as Int
        val duty = params[1] as DradeTraDuty
        val timeStamp = params[2] as Long

        // Maps the duty type, case-insensitively, to the key under which the request sends the
        // duty's id; unknown types get an empty key.
        val dutyTypeName: String = when (duty.type.lowercase()) {
            "task" -> "IDIstorijaTask"
            "assignment" -> "IDIstorijaAssignment"
            "test" -> "IDIstorijaNastavniModul"
            else -> ""
        }

        try {
            val webApi = ApiManager.getInstance(context).getWebApi()
            webApi.changePlannedDate(
                "PomeriDatum.updateDatum",
                "",
                getPreferenceKey(),
                1,
                courseId,
                hashMapOf(
                    "timestamp" to timeStamp,
                    dutyTypeName to duty.id.toLong()
                )
            )
                .execute()
        } catch (ex: IOException) {
            // Handed on, so the user is told that the date was not saved
            return ex
        }

        // Null means no network error occurred, whatever the server answered.
        return null
    }

    override fun onPostExecute(result: Any?) {
        if (result is IOException) {
            Toast.makeText(context, R.string.error_message_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }
}
