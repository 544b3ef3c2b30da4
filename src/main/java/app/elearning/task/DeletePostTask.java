/*
 * Asks WallServis.deletePost to remove a wall post, identifying it by both the post id and its
 * parent id from TaskModels.DeletePostParams. The response is discarded and the task always yields
 * null.
 */
package app.elearning.task;

import app.support.StringBuilders;

public abstract class DeletePostTask extends ApiTask<Object, Void, Void> {
    @Override
    public Void doInBackground(Object[] params) {
        // params must be a DeletePostParams array; only element 0 is used.
        TaskModels.DeletePostParams parameters = ((TaskModels.DeletePostParams[]) params)[0];

        // Call
        StringBuilder uri = StringBuilders.startQuery("https://www.rpc-portal.example/dl/service/RPCHandler.php",
                        "?data[method]=WallServis.deletePost&data[licence][]=&data[licence][]=")
                .append(getPreferenceKey())
                .append("&data[id][]=").append(nextRequestId())
                .append("&data[params][post][ID]=").append(String.valueOf(parameters.postId))
                .append("&data[params][post][IDParent]=").append(String.valueOf(parameters.parentId));
        fetchBody(uri.toString());

        // Format result
        return null;
    }
}
