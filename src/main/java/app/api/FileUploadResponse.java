/*
 * Gson model for a file upload reply, holding an uploaded count and whether the file already
 * existed, with value-based equality.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * Represents the file upload response.
 */
public final class FileUploadResponse {

    @SerializedName("uploaded")
    @Getter
    private final int uploaded;

    @SerializedName("fileExists")
    private final boolean fileExists;

    /**
     * Starts both fields at zero and false; Gson fills them from the "uploaded" and "fileExists"
     * keys.
     */
    public FileUploadResponse() {
        this.fileExists = false;
        this.uploaded = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FileUploadResponse) {
                FileUploadResponse other = (FileUploadResponse) o;
                // Two replies are equal only when both fields match.
                if (fileExists == other.fileExists && uploaded == other.uploaded) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = fileExists ? 1 : 0;
        // Example: fileExists true and uploaded 2 give 1 * 31 + 2 = 33, so equal replies always
        // hash the same.
        return result * 31 + uploaded;
    }

    @Override
    public String toString() {
        return "FileUploadResponse(fileExists=" + fileExists + ", uploaded=" + uploaded + ")";
    }
}
