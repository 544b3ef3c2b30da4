package app.api;

import com.google.gson.annotations.SerializedName;

/**
 * Represents an envelope for entire service response.
 */
public class ResultEnvelope {

    @SerializedName("result")
    public CoursePage result;

}
