/*
 * Fetches a student's course data over HTTP, parses the JSON into DradeTraCourse objects and wraps
 * the outcome in a Resource for the loader's caller. loadInBackground handles transport and status
 * failures first. It then walks each entry of "result", merging courses that share an id and
 * filling their duties through parseDuties. After parsing, every course's duty list is filtered
 * and sorted. Any JSONException from parsing, including one thrown inside parseDuties, ends in a
 * null-data Resource with a localized message.
 */
package app.dradetra

import android.content.Context
import android.util.Log
import app.api.ApiLoader
import app.api.Resource
import com.selmetec.dls.DlsApp
import com.selmetec.itacademy.R
import kotlin.properties.Delegates
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Loads the student's courses with their tasks, assignments and tests. On success the Resource
 * holds an ArrayList<DradeTraCourse> with an empty code and message; on failure the data is
 * null and the message explains why.
 */
class DradeTraPosLoader(context: Context) : ApiLoader<Any>(context) {

    override fun loadInBackground(): Resource<Any> {
        val response: Response
        try {
            response = fetchRaw("https://www.school.example/dl/service/RPCHandler.php?data[method]=DnevnikUcenjaServis.getDataForStudents&data[licence][]=&data[licence][]="
                    + webPreferencesKey + "&data[id]=1")
        } catch (e: IOException) {
            // The context must be a DlsApp, since it supplies the localized message; the code
            // field stays empty for network failures.
            val msg = (context as DlsApp).getString(R.string.error_message_internet_connection)
            return Resource<Any>(null, "", msg)
        }

        if (!response.isSuccessful) {
            // A non-successful status returns null data, with the numeric status as text in the
            // code and the reason phrase as the message; the body is closed first because it will
            // not be read.
            response.close()
            return Resource<Any>(null, response.code().toString(), response.message())
        }

        try {
            // A missing body becomes an empty string, which JSONObject rejects, so it lands in the
            // JSONException branch below.
            val json = response.body()?.string() ?: ""
            val courses = ArrayList<DradeTraCourse>()
            // Parsing json
            val jsonResult = JSONObject(json)["result"]

            // "result" is either an array of entries or an object whose values are the entries;
            // each entry holds its courses under "kursevi"
            val isJsonObject: Boolean
            val s = jsonResult as? JSONObject
            val l = jsonResult as? JSONArray
            val qualificationCount: Int
            if (l != null) {
                qualificationCount = l.length()
                isJsonObject = false
            } else if (s != null) {
                val names = s.names()
                qualificationCount = names.length()
                isJsonObject = true
            } else {
                qualificationCount = 0
                isJsonObject = true
            }

            for (qualificationIndex in 0 until qualificationCount) {
                val jsonCourses = if (isJsonObject) {
                    // In object form, entries are read by key in the order names() returns. Each
                    // entry must hold a "kursevi" object, or a JSONException aborts the whole
                    // load.
                    s!!.getJSONObject(s.names().getString(qualificationIndex)).getJSONObject("kursevi")
                } else {
                    l!!.getJSONObject(qualificationIndex).getJSONObject("kursevi")
                }
                val jsonCoursesNames = jsonCourses.names()
                for (j in 0 until jsonCoursesNames.length()) {
                    val jsonCourse = jsonCourses.getJSONObject(jsonCoursesNames.getString(j))

                    // Courses are keyed by the integer value of their JSON key. When the same id
                    // appears under several entries, only its duties are appended to the course
                    // already built. For example, course "12" under two entries ends as one course
                    // holding both duty sets, with its name and dates taken from the first.
                    var courseExistInAdded = false
                    for (existedCourse in courses) {
                        if (existedCourse.courseId == Integer.parseInt(jsonCoursesNames.getString(j))) {
                            courseExistInAdded = true
                            if (jsonCourse.has("task")) {
                                existedCourse.duties.addAll(parseDuties(jsonCourse.getJSONArray("task"), "Task"))
                            }
                            if (jsonCourse.has("assignment")) {
                                existedCourse.duties.addAll(parseDuties(jsonCourse.getJSONArray("assignment"), "Assignment"))
                            }
                            if (jsonCourse.has("test")) {
                                existedCourse.duties.addAll(parseDuties(jsonCourse.getJSONArray("test"), "Test"))
                            }
                            break
                        }
                    }
                    if (!courseExistInAdded) {
                        // optLong defaults to -1, so a course without a positive start date is not
                        // created here. A later entry with the same id and a positive date can
                        // still create it.
                        if (jsonCourse.optLong("datumPocetka", -1) > 0) {
                            val courseId = Integer.parseInt(jsonCoursesNames.getString(j))
                            val newCourse = DradeTraCourse(courseId)
                            newCourse.name = jsonCourse.getString("NazivKursa")
                            newCourse.tempo = jsonCourse.getDouble("OsvojenoKreditaZaKurs")
                            newCourse.startTime = jsonCourse.getLong("datumPocetka")
                            newCourse.endTime = jsonCourse.getLong("datumZavrsetka")
                            if (jsonCourse.has("task")) {
                                newCourse.duties.addAll(parseDuties(jsonCourse.getJSONArray("task"), "Task"))
                            }
                            if (jsonCourse.has("assignment")) {
                                newCourse.duties.addAll(parseDuties(jsonCourse.getJSONArray("assignment"), "Assignment"))
                            }
                            if (jsonCourse.has("test")) {
                                newCourse.duties.addAll(parseDuties(jsonCourse.getJSONArray("test"), "Test"))
                            }
                            courses.add(newCourse)
                        }
                    }
                }
            }

            for (course in courses) {
                // Filtering and sorting run only after every entry is merged, so they cover duties
                // gathered from all entries; lists of zero or one duty skip the sort.
                course.duties.removeAll(PendingDutyFilter.INSTANCE)
                if (course.duties.size > 1) {
                    course.duties.sortWith(DutyTimeComparator())
                }
            }

            return Resource<Any>(courses, "", "")

        } catch (e: JSONException) {
            Log.e("DradeTraPosLoader", "Error parsing json", e)
            val msg = (context as DlsApp).getString(R.string.error_message_json)
            return Resource<Any>(null, "", msg)
        } catch (e: IOException) {
            val msg = (context as DlsApp).getString(R.string.error_message_data)
            return Resource<Any>(null, "", msg)
        }
    }

    @Throws(JSONException::class)
    fun parseDuties(jsonDuties: JSONArray, type: String): List<DradeTraDuty> {
        val duties = ArrayList<DradeTraDuty>()
        // Delegates.notNull throws if a value is read before it is assigned; each iteration
        // assigns both before use.
        var posDuty: DradeTraDuty by Delegates.notNull()
        var jsonPosDuty: JSONObject by Delegates.notNull()
        for (i in 0 until jsonDuties.length()) {
            jsonPosDuty = jsonDuties.getJSONObject(i)
            posDuty = DradeTraDuty()
            // Missing fields fall back to the opt defaults: 0 for the id and dates, an empty name
            // and NaN for max credits. A non-object element throws JSONException to the caller.
            posDuty.id = jsonPosDuty.optInt("ID")
            posDuty.name = jsonPosDuty.optString("naziv")
            posDuty.type = type
            posDuty.maxCredits = jsonPosDuty.optDouble("MaxKredita")
            posDuty.recommendedDate = jsonPosDuty.optLong("PreporucenDatum")
            posDuty.plannedDate = jsonPosDuty.optLong("PlaniranDatum")
            posDuty.finishDate = jsonPosDuty.optLong("DatumRada")
            duties.add(posDuty)
        }
        return duties
    }
}
