/*
 * Submits a task's text answer in the background, building the same kind of query as
 * AnswerAsyncBase but with a different method. It returns the passed Attachment2, marked as sent
 * when the server answered.
 */
package app.elearning.task;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.model.Attachment2;

public abstract class TaskSaveAsyncBase extends ApiTask<Attachment2, Void, Attachment2> {
    @Override // android.os.AsyncTask
    public Attachment2 doInBackground(Attachment2... params) {
        Attachment2 task = params[0];
        StringBuilder sb = new StringBuilder("https://www.portal.example/dl/service/RPCHandler.php");
        sb.append("?data[method]=TaskServis.posaljiTask");
        sb.append("&data[licence][]=");
        sb.append("&data[licence][]=");
        sb.append(getPreferenceKey());
        sb.append("&data[id][]=");
        sb.append(nextRequestId());
        sb.append("&data[params][0][txtContent]=");
        sb.append(encodeParam(task.comment));
        sb.append("&data[params][0][IDIstorijaTask]=");
        sb.append(String.valueOf(task.id));
        // Any non-null body counts as success; its content is not checked. A null body leaves size
        // and graded unchanged.
        if (fetchBody(sb.toString()) != null) {
            task.size = 1;
            task.graded = true;
        }
        return task;
    }

    private static String encodeParam(String value) {
        try {
            // String.valueOf turns a null comment into the text null before encoding.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
