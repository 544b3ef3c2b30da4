/*
 * Loads the notes kept for one duty of a course. The request carries either the duty's planned or
 * recommended date, chosen by useEndDate, and uses the same type-to-key mapping as the date
 * update.
 */
package app.dradetra

import android.content.Context
import app.api.ApiResult
import app.api.ResultLoader
import retrofit2.Response
import java.io.IOException

class DutyNotesLoader(
    context: Context,
    private val courseId: Int,
    private val duty: DradeTraDuty,
    private val useEndDate: Boolean
) : ResultLoader<List<DutyNote>>(context) {

    override fun loadInBackground(): Response<ApiResult<List<DutyNote>>>? {
        val dutyTypeName: String = when (duty.type.lowercase()) {
            "task" -> "IDIstorijaTask"
            "assignment" -> "IDIstorijaAssignment"
            "test" -> "IDIstorijaNastavniModul"
            else -> ""
        }
        // useEndDate true sends plannedDate; false sends recommendedDate.
        val dutyDate = if (useEndDate) duty.plannedDate else duty.recommendedDate

        return webApi.loadDutyNotes(
            "PomeriDatum.updateDatum",
            "",
            webPreferencesKey,
            1,
            courseId,
            dutyDate,
            hashMapOf(dutyTypeName to duty.id)
        )
            .run {
                try {
                    execute()
                } catch (ex: IOException) {
                    // A network failure yields a null response instead of an exception.
                    null
                }
            }
    }
}
