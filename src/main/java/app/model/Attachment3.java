/*
 * Builds the download address for one attachment from a fixed base address, the attachmentId, the
 * extension and the web preferences key that ApiManager returns. Passing preview as true adds a
 * "/true" suffix.
 */
package app.model;

import android.content.Context;

import app.api.ApiManager;

import java.io.Serializable;

/**
 * Attachment model for attachment service API.
 */
public class Attachment3 implements Serializable {

    private static final String HEADQUARTERS = "https://www.learning-portal.example/dl/service/attachment/";

    public String extension;
    public String description;
    public String checksum;
    public String subject;
    public String attachmentId;
    public String mimeType;
    public String uploadDate;
    public String folder;
    public int size;
    public String author;
    public String title;
    public int sortOrder;

    /**
     * Build download link for the attachment.
     */
    public String buildUrl(Context context, boolean preview) {
        String preferencesKey = ApiManager.getInstance(context).getWebPreferencesKey();
        // The key must be at least two characters long, or substring throws. Its last two
        // characters are kept only if they parse as an int, so a key ending "42" gives "ita42" and
        // a key ending "x7" gives just "ita".
        String code = preferencesKey.substring(preferencesKey.length() - 2);
        try {
            Integer.parseInt(code);
        } catch (NumberFormatException e) {
            code = "";
        }
        String url = HEADQUARTERS + attachmentId + "_" + "ita" + code + "/" + preferencesKey + "." + extension;
        if (preview) {
            url += "/true";
        }
        return url;
    }

}
