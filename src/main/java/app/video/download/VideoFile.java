/*
 * Holds one video file entry as mapped by Gson from JSON, where the key file fills the name and
 * path fills the path; equality and hashing compare both fields and accept nulls.
 */
package app.video.download;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class VideoFile {
    @SerializedName("file")
    private String name;

    @SerializedName("path")
    private String path;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof VideoFile))
            return false;

        VideoFile other = (VideoFile) o;
        return Objects.equals(name, other.name) && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        // Combines as 31 × name hash + path hash, a null field counting 0; hashes 2 and 5 give 67.
        int result = 31 * (name != null ? name.hashCode() : 0);
        result = result + (path != null ? path.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VideoFile(name=" + name + ", path=" + path + ")";
    }
}
