/*
 * Holds the server message strings under the "string" key and joins them into one text.
 */
package app.exam.model.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MessageList {

    @SerializedName("string")
    public List<String> messages;

    /**
     * Joins with newline separators and no trailing one, so ["a","b","c"] gives "a\nb\nc"; a null
     * or empty list gives an empty string.
     */
    public String joinMessages() {
        String result = "";
        if (messages == null || messages.isEmpty()) return result;
        else if (messages.size() == 1) {
            result = messages.get(0);
        } else {
            result = messages.get(0);
            for (int i = 1; i < messages.size(); i++) {
                result += "\n";
                result += messages.get(i);
            }
        }
        return result;
    }

}
