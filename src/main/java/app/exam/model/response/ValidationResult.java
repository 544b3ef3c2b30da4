/*
 * Validation outcome from the server: an integer HasErrors value and a MessageList.
 */
package app.exam.model.response;

import com.google.gson.annotations.SerializedName;

public class ValidationResult {

    @SerializedName("HasErrors")
    public int hasErrors;

    @SerializedName("Messages")
    public MessageList messages;

}
