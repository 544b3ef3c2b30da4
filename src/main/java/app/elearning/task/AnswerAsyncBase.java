/*
 * Submits an edited text answer for one task entry in the background. doInBackground builds a GET
 * query from the first Attachment2's comment and id, fetches it, and returns the same object
 * unchanged. encodeParam URL-encodes the free text so it cannot break the query.
 */
package app.elearning.task;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.model.Attachment2;

public abstract class AnswerAsyncBase extends ApiTask<Attachment2, Void, Attachment2> {
    @Override // android.os.AsyncTask
    public Attachment2 doInBackground(Attachment2... params) {
        // Only the first argument is read, so a call with no arguments throws
        // ArrayIndexOutOfBoundsException.
        Attachment2 task = params[0];
        StringBuilder sb = new StringBuilder("https://www.portal.example/dl/service/RPCHandler.php");
        sb.append("?data[method]=TaskServis.zapamtiIzmene");
        sb.append("&data[licence][]=");
        sb.append("&data[licence][]=");
        sb.append(getPreferenceKey());
        sb.append("&data[id][]=");
        sb.append(nextRequestId());
        sb.append("&data[params][0][txtContent]=");
        sb.append(encodeParam(task.comment));
        sb.append("&data[params][0][IDIstorijaTask]=");
        sb.append(task.id);
        // The response body is discarded, so the caller gets task back whether or not the request
        // worked.
        fetchBody(sb.toString());
        return task;
    }

    private static String encodeParam(String value) {
        try {
            // String.valueOf turns a null comment into the text null; for example a&b becomes
            // a%26b.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
