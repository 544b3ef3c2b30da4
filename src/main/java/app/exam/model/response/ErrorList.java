/*
 * Holds the error strings that Gson reads from a JSON array under the key "string".
 */
package app.exam.model.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ErrorList {

    @SerializedName("string")
    public List<String> items;

}
