package app.api;

import com.google.gson.annotations.SerializedName;

/**
 * Represents an envelope for entire service response.
 */
public class ApiEnvelope<D> {

    @SerializedName("result")
    public ResultBody<D> result;

    @SerializedName("error")
    public ErrorInfo error;

}
