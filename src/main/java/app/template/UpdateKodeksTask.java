/*
 * Sends a KodeksCastiServis.UpdateKodeks request as a background ApiTask by building a query URL
 * and fetching it. doInBackground returns null, so whatever fetchBody produces is not passed back.
 */
package app.template;

import android.content.Context;

import app.support.StringBuilders;
import app.elearning.task.ApiTask;

public class UpdateKodeksTask extends ApiTask {


    /* <*****************************************************************************************************>
       Data Members
     ****************************************************************************************************** */
    public Context appContext;


    public UpdateKodeksTask(Context context) {
        // Keeping the application context means the task does not keep the caller's Activity
        // reachable.
        appContext = context.getApplicationContext();
    }


    /* <*****************************************************************************************************>
       Inherited methods
     ****************************************************************************************************** */
    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public Object doInBackground(Object[] paramArray) {
        String preferenceKey = getPreferenceKey();

        // The preference key fills the second licence parameter, and a fresh id from nextRequestId
        // comes last.
        StringBuilder urlBuilder = StringBuilders.startQuery("https://portal.example/service/RPCHandler.php",
                        "?data[method]=KodeksCastiServis.UpdateKodeks&data[licence][]=&data[licence][]=")
                .append(preferenceKey)
                .append("&data[id][]=").append(nextRequestId());

        fetchBody(urlBuilder.toString());
        return null;
    }
}
