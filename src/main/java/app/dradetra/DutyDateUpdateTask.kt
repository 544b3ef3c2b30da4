package app.dradetra

import android.content.Context
import app.api.ApiManager
import app.elearning.task.ApiTask
import java.io.IOException

class DutyDateUpdateTask(private val context: Context) : ApiTask<Any?, Void, Any?>() {

    override fun getContext(): Context = context

    override fun doInBackground(vararg params: Any?): Any? {
        // Expected params in order: course id (Int), duty, timestamp (Long). Any other order makes
        // a cast throw.
        val courseId = params[0] as Int
        val duty = params[1] as DradeTraDuty
        val timeStamp = params[2] as Long

        // The duty type picks the server field name for the id. An unknown type gives an empty
        // key.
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
            // do nothing
        }

        return null
    }
}
