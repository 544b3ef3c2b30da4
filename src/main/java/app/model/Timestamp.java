/*
 * Point in time in epoch milliseconds, created either now or from a value given in seconds or
 * milliseconds. formatForDisplay shows hours and minutes for today, or a short month and day
 * otherwise, always lowercased.
 */
package app.model;

import com.selmetec.dls.DlsApp;

import app.api.DateFormatter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class Timestamp implements Serializable {
	public long time;

	public Timestamp() {
		this.time = System.currentTimeMillis();
	}

	public Timestamp(long time) {
		// Values below the threshold are taken as seconds and scaled to milliseconds. For example,
		// 1700000000 becomes 1700000000000.
		if (time < 17514144000L) {
			time = time * 1000;
		}
		this.time = time;
	}

	public String formatForDisplay() {
		Date date = new Date(time);
		Date now = new Date();
		String result;

		if (DateFormatter.format("yyyyMMdd", date.getTime())
				.contentEquals(DateFormatter.format("yyyyMMdd", now.getTime()))) {

			result = DateFormatter.format("HH:mm", date.getTime());
		} else {
			// When the app supplies month names, the first three letters of the entry at
			// Calendar.MONTH (0 for January) are used. Otherwise the pattern's own month
			// abbreviation is used.
			String[] months = DlsApp.monthNames;
			if (months != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				int month = cal.get(Calendar.MONTH);
				result = months[month].substring(0, 3) + " " +
						DateFormatter.format("dd", date.getTime());
			} else {
				result = DateFormatter.format("MMM dd", date.getTime());
			}
		}
		return result.toLowerCase();
	}
}
