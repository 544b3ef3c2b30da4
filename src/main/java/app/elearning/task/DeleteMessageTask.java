/*
 * Sends a JsonPregledPoruka.deleteMessage request for the CourseMessage given as the first
 * parameter and always returns null. Only the message id is filled in; the tip parameter is sent
 * empty.
 */
package app.elearning.task;

import app.model.CourseMessage;
import app.support.StringBuilders;

public abstract class DeleteMessageTask extends ApiTask {
    @Override
    public Object doInBackground(Object[] params) {
        CourseMessage message = ((CourseMessage[]) params)[0];

        StringBuilder uri = StringBuilders.startQuery("https://www.rpc-portal.example/dl/service/RPCHandler.php",
                        "?data[method]=JsonPregledPoruka.deleteMessage&data[licence][]=&data[licence][]=")
                .append(getPreferenceKey())
                .append("&data[id][]=").append(nextRequestId())
                .append("&data[params][data][0][message_id]=").append(String.valueOf(message.id))
                .append("&data[params][data][0][tip]=");
        // The response body is discarded, so callers get no signal of success or failure.
        fetchBody(uri.toString());
        return null;
    }
}
