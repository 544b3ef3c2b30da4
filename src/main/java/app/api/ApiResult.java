package app.api;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a Web Api result message.
 *
 * @param <D> data type
 */
public class ApiResult<D> {

    @SerializedName("result")
    public D result;

    @SerializedName("error")
    public ApiError error;

    /**
     * Gets whether the response is successful.
     *
     * @return whether the result is OK.
     */
    public boolean isSuccess() {
        return error == null && result != null;
    }

    public static class ApiError {

        @SerializedName("no")
        public int code;

        @SerializedName("message")
        public String message;
    }
}
