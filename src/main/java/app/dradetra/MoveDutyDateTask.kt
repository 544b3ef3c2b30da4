/*
 * Sends, on a background thread, a new date and planning note for one duty of an assigned course
 * through webApi.saveDutyNote. Parameters arrive positionally as course id, duty, date and note.
 */
package app.dradetra

import android.content.Context
import app.api.ApiManager
import app.elearning.task.ApiTask
import java.io.IOException

class MoveDutyDateTask(private val context: Context) : ApiTask<Any, Void, Any>() {

    override fun getContext(): Context = context

    override fun doInBackground(vararg params: Any): Any? {
        val assignedCourseId = params[0] as Int
        val duty = params[1] as DradeTraDuty
        val date = params[2] as Long
        val planningNote = params[3] as DutyNote

        val referenceTableColumn: String
        // The duty type, compared without case, selects the reference column that is keyed by the
        // duty id; unknown types use an empty column name.
        referenceTableColumn = when (duty.type.lowercase()) {
            "task" -> "IDIstorijaTask"
            "test" -> "IDIstorijaNastavniModul"
            "assignment" -> "IDIstorijaAssignment"
            else -> ""
        }

        try {
            val referenceTable = hashMapOf(referenceTableColumn to duty.id)
            val call = ApiManager.getInstance(context).webApi.saveDutyNote("PomeriDatum.save", "", preferenceKey, 1, assignedCourseId, date, planningNote.noteText, planningNote.noteId, referenceTable)
            // The response is not inspected, IO errors are swallowed, and the task always returns
            // null.
            call.execute()
        } catch (e: IOException) {
            // do nothing
        }

        return null
    }
}
