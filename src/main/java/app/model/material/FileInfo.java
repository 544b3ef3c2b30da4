/*
 * Gson model of a downloadable file. downloadUrl builds its link by appending filePath, minus its
 * first six characters, to a fixed download prefix.
 */
package app.model.material;

import com.google.gson.annotations.SerializedName;

public class FileInfo {

    @SerializedName("filePath")
    private String filePath;

    @SerializedName("fileName")
    public String fileName;

    @SerializedName("hasHttp")
    public boolean hasHttp;

    /**
     * filePath needs at least six characters, or substring throws StringIndexOutOfBoundsException;
     * a null filePath throws NullPointerException.
     */
    public String downloadUrl() {
        return new StringBuilder("https://downloads.example/dl/")
                .append(filePath.substring(6))
                .toString();
    }
}
