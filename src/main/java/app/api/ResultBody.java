package app.api;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a Web Api result message.
 *
 * @param <D> data type
 */
public class ResultBody<D> {

    @SerializedName("Response")
    public String responseText;

    @SerializedName("poruka")
    public String message;

    @SerializedName("greska")
    public boolean hasError;

    @SerializedName("response")
    public D data;
}
