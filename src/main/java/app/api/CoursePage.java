/*
 * Gson model for a course page: image strings, courses, categories and an appointment month
 * filter, each read from its JSON key.
 */
package app.api;

import app.material.MaterialCategory;
import app.material.MaterialCourse;
import app.timetable.model.AppointmentMonthFilter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoursePage{

    @SerializedName("lecturerImage")
    public String lecturerImage;

    @SerializedName("courses")
    public List<MaterialCourse> courses;

    @SerializedName("locationImage")
    public String locationImage;

    /**
     * Unlike the other keys, this JSON key starts with a capital letter.
     */
    @SerializedName("Appointments")
    public AppointmentMonthFilter appointments;

    @SerializedName("categories")
    public List<MaterialCategory> categories;
}
