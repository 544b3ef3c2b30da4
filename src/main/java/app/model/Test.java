/*
 * Serializable test record with scoring, timing and state fields and two question lists. It can be
 * built three ways: from a module id and kind, empty, or from a progress record whose note carries
 * a testID= parameter. toString dumps the main fields.
 */
package app.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class Test implements Serializable {
	/**
	 * With the no-argument constructor, id and kind stay at -1.
	 */
	public int id = -1;
	public int kind = -1;
	public String name;
	public int moduleId;
	public String link;
	public String title;
	public int score;
	public String duration;
	public int questionCount;
	public int totalPoints;
	public int earnedPoints;
	public int percentage;
	public int openCount;
	public int maxOpenCount;
	public boolean canWork;
	public int finishedFlag;
	public int opened;
	public int moduleId2 = -1;
	public int attempts;
	public int finishedTime;
	public int timeLimit;
	public boolean dataLoaded = false;
	public boolean started = false;
	public boolean finished;
	public boolean loading = false;
	public List<Question> multipleChoiceQuestions = new ArrayList<Question>();
	public List<Question> otherQuestions = new ArrayList<Question>();
	public int remainingSeconds;
	public boolean submitted;
	public boolean paused;

	public Test(int moduleId, int kind) {
		this.moduleId = moduleId;
		this.kind = kind;
	}

	public Test(ProgressRecord el) {
		// id stays 0 when the note is null, empty or cannot be parsed.
		int id = 0;
		if (el.note != null && !el.note.isEmpty()) {
			try {
				// The id starts 7 characters past "testID=". For example, "a.php?testID=42&x=1"
				// gives start 13, end 15 and id 42. If the marker is missing, indexOf returns -1
				// and parsing starts at index 6.
				int startIdx = el.note.indexOf("testID=") + 7;
				// With no "&" after the id, the id runs to the end of the note.
				int endIdx = el.note.indexOf("&", startIdx);
				if (endIdx < 0) endIdx = el.note.length();
				id = Integer.valueOf(el.note.substring(startIdx, endIdx));
			}
			catch (IndexOutOfBoundsException | NumberFormatException e) {
				Log.e("Element", e.getMessage(), e);
			}
		}
		this.id = id;
		// The record's pageCount fills both moduleId and finishedTime, and its lastPage becomes
		// kind.
		moduleId = finishedTime = el.pageCount;
		name = el.title;
		link = el.note;
		kind = el.lastPage;
		// duration is fixed at 45:00 whatever the record holds.
		duration = "45:00";
	}

	public Test() {
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("[Test ");
		b.append("id=[" + id + "]");
		b.append(", vrstaTesta=[" + kind + "]");
		b.append(", naziv=[" + name + "]");
		b.append(", testModuleId=[" + moduleId + "]");
		b.append(", link=[" + link + "]");
		b.append(", osvojeno=[" + score + "]");
		b.append(", predvidjenoVremeTrajanja=[" + duration + "]");
		b.append(", brojPitanja=[" + questionCount + "]");
		b.append(", vrediPoena=[" + totalPoints + "]");
		b.append(", osvojenoPoena=[" + earnedPoints + "]");
		b.append(", procenatOsvojen=[" + percentage + "]");
		b.append(", brojOtvaranja=[" + openCount + "]");
		b.append(", maxBrojOtvaranja=[" + maxOpenCount + "]");
		b.append(", dozvoljenRad=[" + canWork + "]");
		b.append(", zavrsen=[" + finishedFlag + "]");
		b.append(", otvaran=[" + opened + "]");
		b.append(", dataLoaded=[" + dataLoaded + "]");
		b.append("]");
		return b.toString();
	}
}
