/*
 * Loads the user's calendar in the background with two requests. First the future live classes are
 * fetched and grouped in a map keyed by the start of their day in seconds; a failure here is
 * silently ignored. Then the duty list is fetched, and its "result" object, keyed by day seconds,
 * gives tasks, assignments and tests per course. Live classes are merged into days with the same
 * key, and the remaining live-class days are added as their own items. All days are sorted by
 * date, split into CalendarDataByMonth groups and returned in a Resource; a failed duty request
 * gives a Resource with null data and an error message.
 */
package app.calendar2;

import android.content.Context;

import app.api.ApiLoader;
import app.api.Resource;

import com.google.gson.JsonParseException;

import com.selmetec.itacademy.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 *
 * Klasa se koristi za preuzimanje podataka o kalendaru sa servera
 *
 * Zasnovana je na roditeljskoj klasi {@link ApiLoader}
 *
 */
public final class CalendarDataLoader extends ApiLoader {

    public CalendarDataLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        // Stays null when the call throws, so the live-class block is skipped and only duties are
        // loaded.
        Response<ResponseBody> jsonFutureClassesResponse = null;
        try {
            jsonFutureClassesResponse = webApi
                    .featuredLiveClasses("LiveClassServis.getFuturedClassesForUser", "", getWebPreferencesKey(), 1)
                    .execute();
        } catch (IOException e) {
            // bez live klasa ako zahtjev ne uspije
        }

        JsonParser parser = new JsonParser();
        // Key: seconds at 00:00 of the class day in GMT+1, from parseDateToSeconds; value: that
        // day's live classes. Two classes on one day at 10:00 and 18:00 get the same key and end
        // in one list of two.
        HashMap<Long, ArrayList<CalendarDuty>> map = new HashMap<>();
        if (jsonFutureClassesResponse != null) {
            ResponseBody jsonFutureClassesResponseBody = jsonFutureClassesResponse.body();

            if (jsonFutureClassesResponseBody != null) {
                String responseBody = readOrNull(jsonFutureClassesResponseBody);
                if (responseBody != null) {
                    try {
                        JsonElement jsonFutureClasses = parser.parse(responseBody);
                        // The reply must be an object holding a "result" array; malformed JSON
                        // only drops the live classes.
                        JsonArray jsonLiveClasses = jsonFutureClasses.getAsJsonObject().getAsJsonArray("result");
                        for (JsonElement item : jsonLiveClasses) {
                            JsonObject jsonLiveClass = item.getAsJsonObject();
                            long dateTime = parseDateToSeconds(jsonLiveClass.get("DatumOdrzavanja").getAsString());
                            String description = jsonLiveClass.get("Opis").getAsString();
                            String name = jsonLiveClass.get("Naziv").getAsString();
                            // The arguments go in the order name, type, courseName, so "Opis"
                            // becomes the duty name and "Naziv" the second line shown in the
                            // dialog.
                            CalendarDuty currentCalendarDuty = new CalendarDuty(description, "LiveClass", name);
                            // A key of 0 marks an unparsable date, and that class is dropped.
                            if (dateTime > 0L) {
                                // An existing day gets the class appended and continue skips the
                                // put; a new day gets a fresh one-item list.
                                if (map.containsKey(dateTime)) {
                                    ArrayList<CalendarDuty> duties = map.get(dateTime);
                                    if (duties != null) {
                                        duties.add(currentCalendarDuty);
                                    }
                                    continue;
                                }
                                map.put(dateTime, CollectionsKt.arrayListOf(currentCalendarDuty));
                            }
                        }
                    } catch (JsonParseException ex) {
                        // neispravan odgovor live klasa se preskace
                    }
                }
            }
        }

        okhttp3.Response response;
        try {
            response = fetchRaw("https://www.courses.example/dl/service/RPCHandler.php?data[method]=ObavezeServis.getKorisnikObaveze&data[licence][]=&data[licence][]="
                    + getWebPreferencesKey() + "&data[id]=1&data[params][datum][mon]=&data[params][datum][year]=");
        } catch (IOException e) {
            // Without a response no result can be built, so the live classes collected above are
            // discarded.
            return new Resource<>(null, "", getApp().getString(R.string.error_message_internet_connection));
        }

        Resource<?> result;
        if (!response.isSuccessful()) {
            // The HTTP code goes in as text with the status message; the response is closed
            // because its body is never read.
            result = new Resource<>(null, String.valueOf(response.code()), response.message());
            response.close();
        } else {
            try {
                ResponseBody body = response.body();
                // A null body becomes "", which the JSONObject constructor rejects, so it ends in
                // the JSON error result.
                String responseBody = body != null ? body.string() : null;
                if (responseBody == null) {
                    responseBody = "";
                }

                ArrayList<CalendarData> calendarDataItems = new ArrayList<>();

                JSONObject jsonResultObject = new JSONObject(responseBody);

                // An array under "result" means no duties; it yields an empty list only when no
                // live classes were collected above.
                if (jsonResultObject.get("result") instanceof JSONArray && map.isEmpty()) {
                    result = new Resource<>(new ArrayList<CalendarData>(), "", "");
                } else {
                    // An array here can only occur when live classes exist, so an empty object is
                    // used, no duty days are made, and only live-class days are added below.
                    JSONObject jsonResult = jsonResultObject.get("result") instanceof JSONArray
                            ? new JSONObject() : new JSONObject(responseBody).getJSONObject("result");
                    JSONArray jsonResultNames = jsonResult.names();
                    // names() gives null for an object without keys, which is treated as zero
                    // days.
                    int length = jsonResultNames != null ? jsonResultNames.length() : 0;

                    for (int i = 0; i < length; i++) {
                        String jsonResultName = jsonResultNames.getString(i);

                        // Only non-empty keys whose number is at least 1451606400 are turned into
                        // days; the others are skipped.
                        if (!jsonResultName.isEmpty() && Long.parseLong(jsonResultName) >= 1451606400L) {
                            long jsonDateTimeSeconds = Long.parseLong(jsonResultName);
                            CalendarData calendarData = new CalendarData(jsonDateTimeSeconds, null, 2);
                            // Each day must hold a "kursevi" object; a missing one throws
                            // JSONException and the whole load returns the JSON error.
                            JSONObject jsonCourses = jsonResult.getJSONObject(jsonResultName).getJSONObject("kursevi");
                            JSONArray jsonCoursesNames = jsonCourses.names();
                            int lengthCourses = jsonCoursesNames.length();

                            for (int j = 0; j < lengthCourses; j++) {
                                JSONObject jsonCourse = jsonCourses.getJSONObject(jsonCoursesNames.getString(j));
                                // Each "task" entry becomes a duty of type "Task" named by its
                                // "naziv", with the course's "NazivKursa" or "" as course name.
                                if (jsonCourse.has("task")) {
                                    JSONArray jsonDuties = jsonCourse.getJSONArray("task");

                                    int lengthDuties = jsonDuties.length();
                                    for (int k = 0; k < lengthDuties; k++) {
                                        JSONObject jsonDuty = jsonDuties.getJSONObject(k);
                                        calendarData.getDuties().add(
                                                new CalendarDuty(
                                                        jsonDuty.getString("naziv"),
                                                        "Task",
                                                        jsonCourse.optString("NazivKursa", "")
                                                )
                                        );
                                    }
                                }

                                // Same as the task block, with type "Assignment".
                                if (jsonCourse.has("assignment")) {
                                    JSONArray jsonDuties = jsonCourse.getJSONArray("assignment");

                                    int lengthDuties = jsonDuties.length();
                                    for (int k = 0; k < lengthDuties; k++) {
                                        JSONObject jsonDuty = jsonDuties.getJSONObject(k);
                                        calendarData.getDuties().add(
                                                new CalendarDuty(
                                                        jsonDuty.getString("naziv"),
                                                        "Assignment",
                                                        jsonCourse.optString("NazivKursa", "")
                                                )
                                        );
                                    }
                                }

                                // Same as the task block, with type "Test".
                                if (jsonCourse.has("test")) {
                                    JSONArray jsonDuties = jsonCourse.getJSONArray("test");

                                    int lengthDuties = jsonDuties.length();
                                    for (int k = 0; k < lengthDuties; k++) {
                                        JSONObject jsonDuty = jsonDuties.getJSONObject(k);
                                        calendarData.getDuties().add(
                                                new CalendarDuty(
                                                        jsonDuty.getString("naziv"),
                                                        "Test",
                                                        jsonCourse.optString("NazivKursa", "")
                                                )
                                        );
                                    }
                                }
                            }

                            // The long key is compared as decimal text, so key 1700000000 matches
                            // the day name "1700000000" and its live classes are added after that
                            // day's duties.
                            for (Map.Entry<Long, ArrayList<CalendarDuty>> entry : map.entrySet()) {
                                if (String.valueOf(entry.getKey().longValue()).equals(jsonResultName)) {
                                    calendarData.getDuties().addAll(entry.getValue());
                                }
                            }
                            calendarDataItems.add(calendarData);
                        }
                    }

                    // live klase za dane koji nemaju drugih zaduzenja
                    ArrayList<CalendarData> nonContainedAdditionalItems = new ArrayList<>();

                    for (Map.Entry<Long, ArrayList<CalendarDuty>> entry : map.entrySet()) {
                        // isContained ends true only when no collected day has this date, so the
                        // entry becomes a day holding only live classes.
                        boolean isContained = true;
                        if (!calendarDataItems.isEmpty()) {
                            for (CalendarData u : calendarDataItems) {
                                if (u.getDate() == entry.getKey().longValue()) {
                                    isContained = false;
                                    break;
                                }
                            }
                        }
                        if (isContained) {
                            CalendarData addItem = new CalendarData(entry.getKey().longValue(), entry.getValue());
                            nonContainedAdditionalItems.add(addItem);
                        }
                    }

                    // Appended after the duty days, so the list is in date order only after the
                    // sort below.
                    calendarDataItems.addAll(nonContainedAdditionalItems);

                    if (calendarDataItems.isEmpty()) {
                        // Neither source produced a day, so the result is an empty list, not null.
                        result = new Resource<>(CollectionsKt.emptyList(), "", "");
                    } else {
                        // Sorting is required because the grouping below starts a new month
                        // whenever consecutive items differ in month or year.
                        if (calendarDataItems.size() > 1) {
                            // Days go in ascending date order through CalendarItemComparator.
                            kotlin.collections.CollectionsKt.sortWith(calendarDataItems, new CalendarItemComparator<>());
                        }

                        ArrayList<CalendarDataByMonth> monthItems = new ArrayList<>();
                        // Month and year of each group are read in GMT+2, starting from the
                        // earliest day.
                        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+2:00"));
                        calendar.setTimeInMillis(calendarDataItems.get(0).getDate() * 1000L);

                        ArrayList<CalendarData> duties = new ArrayList<>();

                        for (CalendarData data : calendarDataItems) {
                            // A day from another month or year closes the current group. Days in
                            // January, January and February give a January group of two, then the
                            // February day opens a new group.
                            if (data.getMonth() != calendar.get(Calendar.MONTH) || data.calendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
                                // A copy is stored because duties is cleared and reused for the
                                // next month.
                                monthItems.add(
                                        new CalendarDataByMonth(
                                                calendar.get(Calendar.MONTH),
                                                calendar.get(Calendar.YEAR),
                                                new ArrayList<>(duties)
                                        )
                                );
                                // The group calendar moves to the day that opened the new month.
                                calendar.setTimeInMillis(data.getDate() * 1000L);
                                duties.clear();
                            }
                            duties.add(data);
                        }

                        // dodaje posljednji mjesec
                        monthItems.add(
                                new CalendarDataByMonth(
                                        calendar.get(Calendar.MONTH),
                                        calendar.get(Calendar.YEAR),
                                        duties
                                )
                        );

                        // Each month holds its days in date order, and months follow in ascending
                        // order.
                        result = new Resource<>(monthItems, "", "");
                    }
                }
            } catch (JSONException ex) {
                // Any missing or mistyped field in the duty reply ends the whole load with the
                // JSON error message.
                result = new Resource<>(null, "", getApp().getString(R.string.error_message_json));
            } catch (IOException ex) {
                // Reached when reading the body text of the duty reply fails.
                result = new Resource<>(null, "", getApp().getString(R.string.error_message_data));
            }
        }
        return result;
    }

    /**
     * The body's text, or null when it can't be read; a live-class body that can't be read is
     * skipped like one that doesn't parse.
     */
    private static String readOrNull(ResponseBody body) {
        try {
            return body.string();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in GMT+1, formats the result back to its date alone and parses
     * that again, which drops the time, so any time such as 18:30:00 maps to the seconds at 00:00
     * of the same day in GMT+1. This puts all classes of one day under one key; a text that
     * doesn't parse returns 0.
     */
    public final long parseDateToSeconds(String stringDate) {
        SimpleDateFormat liveClassFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        liveClassFormat.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        newFormat.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
        long dateTimeSeconds = 0L;
        try {
            Date date = newFormat.parse(newFormat.format(liveClassFormat.parse(stringDate)));
            dateTimeSeconds = date.getTime() / 1000L;
        } catch (ParseException e) {
            // neispravan datum daje 0
        }

        return dateTimeSeconds;
    }
}
