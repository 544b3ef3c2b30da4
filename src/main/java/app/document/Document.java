/*
 * Holds one downloadable document record, which Gson fills from the JSON keys named in each
 * @SerializedName, and carries it between Android components as a Parcelable. writeToParcel and
 * DocumentCreator.createFromParcel must keep the same field order: one int, then five strings.
 * getIconResId picks a drawable from the file extension, and equals, hashCode and toString each
 * cover all six fields.
 */
package app.document;

import android.os.Parcel;
import android.os.Parcelable;

import com.selmetec.itacademy.R;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Document implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when rebuilding a Document from a
     * Parcel.
     */
    public static final Parcelable.Creator<Document> CREATOR = new DocumentCreator();
    /**
     * Each annotation gives the JSON key Gson reads for the field below it, so renaming a Java
     * field does not change the expected JSON.
     */
    @SerializedName("ID")
    private final int id;
    @SerializedName("Naziv")
    private final String name;
    @SerializedName("Opis")
    private final String description;
    @SerializedName("Fajl")
    private final String fileName;
    @SerializedName("EkstenzijaFajla")
    private final String fileExtension;
    @SerializedName("VelicinaFajla")
    private final String fileSize;

    public Document(int id, String name, String description, String fileName, String fileExtension,
            String fileSize) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.fileSize = fileSize;
    }

    public final String getDescription() {
        return description;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getFileSize() {
        return fileSize;
    }

    /**
     * The switch on a String is case-sensitive and needs a non-null fileExtension. For example,
     * "png" gives the image icon, "PNG" or "docx" fall to default and give the generic document
     * icon, and a null extension throws NullPointerException.
     */
    public final int getIconResId() {
        switch (fileExtension) {
            // Document formats
            case "pdf":
                return R.drawable.file_pdf_outline;

            // Image formats
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                return R.drawable.file_image_outline;

            // Audio formats
            case "mp3":
            case "aac":
            case "wav":
                return R.drawable.file_music_outline;

            // Video formats
            case "mp4":
            case "avi":
            case "mpg":
            case "mpeg":
            case "ogg":
            case "ogv":
            case "3gp":
            case "webm":
                return R.drawable.file_video_outline;

            // Archive formats
            case "zip":
                return R.drawable.folder_zip_outline;

            default:
                return R.drawable.file_document_outline;
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference returns true at once; otherwise every field must match, with
        // Intrinsics.areEqual treating two nulls as equal.
        if (this != o) {
            if (o instanceof Document) {
                Document other = (Document) o;
                if (id == other.id && Intrinsics.areEqual(name, other.name)
                        && Intrinsics.areEqual(description, other.description)
                        && Intrinsics.areEqual(fileName, other.fileName)
                        && Intrinsics.areEqual(fileExtension, other.fileExtension)
                        && Intrinsics.areEqual(fileSize, other.fileSize)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 after each field and maps null strings to 0. For example, id 2 with all
        // strings null gives 2 times 31^5, which is 57258302.
        int result = id * 31;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        result = (result + (fileName != null ? fileName.hashCode() : 0)) * 31;
        result = (result + (fileExtension != null ? fileExtension.hashCode() : 0)) * 31;
        return result + (fileSize != null ? fileSize.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("Document(id=").append(id).append(", name=").append(name)
                .append(", description=").append(description).append(", fileName=").append(fileName)
                .append(", fileExtension=").append(fileExtension).append(", fileSize=").append(fileSize)
                .append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the read order in createFromParcel, so adding or moving a field
        // needs the same change in both places.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(fileName);
        parcel.writeString(fileExtension);
        parcel.writeString(fileSize);
    }

    public static final class DocumentCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so the reads follow the written order: id,
            // name, description, fileName, fileExtension, fileSize.
            return new Document(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString());
        }

        @Override
        public Object[] newArray(int size) {
            // Returns a typed Document array so Parcel can fill arrays of this type.
            return new Document[size];
        }
    }
}
