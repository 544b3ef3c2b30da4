/*
 * One lecture entry inside a MaterialCategory, filled by Gson from the capitalized JSON keys given
 * in @SerializedName and passed between components as a Parcelable. MaterialCategoryAdapter shows
 * its lectureName, courseName, dateOfLecture and isPresent. MaterialFileClickListener uses
 * materialFromLecture as the file name to download, and an empty string there means the row has no
 * file.
 */
package app.material;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MaterialItem implements Parcelable {
    public static final Creator<MaterialItem> CREATOR = new Creator<MaterialItem>() {
        public MaterialItem createFromParcel(Parcel in) {
            return new MaterialItem(in);
        }

        public MaterialItem[] newArray(int size) {
            return new MaterialItem[size];
        }
    };
    @SerializedName("ClassOrdinal")
    public int classOrdinal;
    @SerializedName("CourseCode")
    public String courseCode;
    @SerializedName("CourseName")
    public String courseName;
    @SerializedName("DateOfLecture")
    public String dateOfLecture;
    @SerializedName("ForPublish")
    public boolean forPublish;
    @SerializedName("IdVrstaGrupeZaPredavanja")
    public int idVrstaGrupeZaPredavanja;
    @SerializedName("IsPresent")
    public boolean isPresent;
    @SerializedName("LectureDescription")
    public String lectureDescription;
    @SerializedName("LectureName")
    public String lectureName;
    @SerializedName("MaterialFromLecture")
    public String materialFromLecture;
    @SerializedName("SubjectCode")
    public String subjectCode;
    @SerializedName("UidCategory")
    public String uidCategory;

    /**
     * Must read in the same order writeToParcel writes: six strings from subjectCode to
     * materialFromLecture, two boolean bytes, two more strings, then the two ints; reordering
     * either side shifts every later field.
     */
    public MaterialItem(Parcel in) {
        this.subjectCode = in.readString();
        this.courseCode = in.readString();
        this.dateOfLecture = in.readString();
        this.lectureDescription = in.readString();
        this.lectureName = in.readString();
        this.materialFromLecture = in.readString();
        this.isPresent = in.readByte() != (byte) 0;
        this.forPublish = in.readByte() != (byte) 0;
        this.courseName = in.readString();
        this.uidCategory = in.readString();
        this.idVrstaGrupeZaPredavanja = in.readInt();
        this.classOrdinal = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subjectCode);
        dest.writeString(this.courseCode);
        dest.writeString(this.dateOfLecture);
        dest.writeString(this.lectureDescription);
        dest.writeString(this.lectureName);
        dest.writeString(this.materialFromLecture);
        // Booleans go out as one byte, 1 for true and 0 for false, and the constructor reads any
        // non-zero byte as true.
        dest.writeByte(this.isPresent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.forPublish ? (byte) 1 : (byte) 0);
        dest.writeString(this.courseName);
        dest.writeString(this.uidCategory);
        dest.writeInt(this.idVrstaGrupeZaPredavanja);
        dest.writeInt(this.classOrdinal);
    }
}
