/*
 * Loads one month's timetable in the background through the shared web API. It returns the
 * Retrofit response, or null when the call fails with an IOException.
 */
package app.timetable;

import android.content.Context;

import app.api.ApiLoader;
import app.api.ResultEnvelope;

import java.io.IOException;

public class TimetableLoader extends ApiLoader {

    public int year;
    public int month;

    public TimetableLoader(Context c, int year, int month) {
        super(c);
        this.year = year;
        this.month = month;
    }

    @Override
    public Object loadInBackground() {
        // month + 1 is sent, so a Calendar-style month 0 goes out as 1 and 11 as 12.
        retrofit2.Call<ResultEnvelope> call = webApi.timetable("RasporedServis.getRasporedNew", "", getWebPreferencesKey(), 1, year, month + 1, 0);
        try {
            return call.execute();
        } catch (IOException e) {
            return null;
        }
    }
}
