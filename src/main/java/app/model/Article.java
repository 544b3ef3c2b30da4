package app.model;

import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * Article data Model.
 *
 */
public class Article implements Serializable {

    public String title;
    public String body;
    public Timestamp type;
    public int id;
    public Contact contact;

    /**
     * Renders data into final form (text) that should be
     * presented to user.
     */
    public String render() {
        // Newlines and spaces become markup first, because Html.fromHtml would otherwise collapse
        // them.
        String newLine = body.replace("\n", "<br/>");
        String nbsp = newLine.replaceAll(" (?![^<>]*>)", "&nbsp;");
        // These replacements act on the markup, before it is converted to text.
        nbsp = nbsp.replace("size=50", "size=smaller");
        nbsp = nbsp.replace("size=200", "size=larger");
        String simpleText = Html.fromHtml(nbsp).toString();
        String encoded = TextUtils.htmlEncode(simpleText);
        return encoded;
    }

}
