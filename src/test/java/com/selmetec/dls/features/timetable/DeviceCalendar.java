/*
 * Serves an in-memory device calendar to the app under test: one primary calendar row, events kept
 * as inserted, and instance queries that return the events overlapping a time range. Tests
 * register it under the calendar authority and then read the static event list to see what the app
 * exported.
 */
package com.selmetec.dls.features.timetable;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's calendar, which the host has not: one primary calendar, the events inserted into it, and the
 * instances of those events that fall in a time range (CalendarContract.Instances.query's address).
 */
public class DeviceCalendar extends ContentProvider {
    /**
     * Static, so the test can read it without the provider instance, and it is shared by every
     * instance.
     */
    static final List<ContentValues> events = new ArrayList<>();

    @Override
    public boolean onCreate() {
        // Clearing here makes each newly set up provider start with no events.
        events.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Any calendars query gets one fixed row of five values, so the caller's projection must
        // have five columns, or MatrixCursor.addRow throws.
        if (uri.getPath().startsWith("/calendars")) {
            cursor.addRow(new Object[] {1L, "ana@school.example", "Ana", "ana@school.example", "1"});
            return cursor;
        }
        List<String> segments = uri.getPathSegments();
        // Instance URIs end with the range's begin and end millis as the last two path segments.
        long begin = Long.parseLong(segments.get(segments.size() - 2));
        long end = Long.parseLong(segments.get(segments.size() - 1));
        for (ContentValues event : events) {
            // The overlap test is inclusive: with an event from 10 to 20 and a range from 20 to
            // 30, the checks 10 <= 30 and 20 >= 20 both pass, so the event is returned.
            if (event.getAsLong(CalendarContract.Events.DTSTART) <= end && event.getAsLong(CalendarContract.Events.DTEND) >= begin) {
                // The rows carry start, end and title in that order, so the projection must list
                // three columns that match.
                cursor.addRow(new Object[] {event.get(CalendarContract.Events.DTSTART), event.get(CalendarContract.Events.DTEND),
                        event.get(CalendarContract.Events.TITLE)});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        events.add(values);
        // Ids are 1-based insert positions, so the first insert returns the URI with 1 appended.
        return ContentUris.withAppendedId(uri, events.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
