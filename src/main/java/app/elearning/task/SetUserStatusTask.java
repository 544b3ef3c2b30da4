/*
 * Runs a three-step exchange with the RPC service and returns the IDSesija value, or 0 if any step
 * fails. It first calls AjaxChatServis.setStatusUser with status 0 and id 0 and reads an insertId.
 * It then polls AjaxChatServis.zahtevJePrihvacen until it reports a non-zero IDSesija, and finally
 * calls setStatusUser with status 1 and that insertId. IDSesija is returned only when this last
 * call reports updated as 1. The whole sequence blocks the background thread for as long as the
 * polling lasts.
 */
package app.elearning.task;

import android.util.Log;

import app.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SetUserStatusTask extends ApiTask {
    public static final String TAG24 = SetUserStatusTask.class.getSimpleName();

    @Override
    public Object doInBackground(Object[] params) {
        Thread.currentThread();
        int statusLocal = 0;
        // Call  setStatusUser(status, id)
        String key = getPreferenceKey();
        int id = nextRequestId();
        String body = fetchBody("https://www.rpc-portal.example/dl/service/RPCHandler.php?"
                + "data[method]=AjaxChatServis.setStatusUser"
                + "&data[licence][]=&data[licence][]=" + key
                + "&data[id][]=" + id
                + "&data[params][0][status]=0"
                + "&data[params][0][id]=0");
        if (null != body) {
            try {

                JSONObject json = new JSONObject(body);
                if (!json.isNull("result")) {
                    JSONObject jsonResult = json.getJSONObject("result");
                    if (null != jsonResult) {
                        // A missing or non-positive insertId ends the task with 0; the later steps
                        // need it as the id for the final status update.
                        int insertId = JsonUtil.getIntOrDefault(jsonResult, "insertId", 0);
                        if (insertId > 0) {

                            // Polling allows 25 requests, with a 10 second sleep after each miss.
                            // If no IDSesija ever arrives, this thread stays busy for about 250
                            // seconds plus request time before giving up.
                            int tries = 25;
                            int IDSesija = 0;

                            // Loop while IDSesija is not initialized and there are still tries left
                            while (0 == IDSesija && tries > 0) {
                                tries--;

                                // Call zahtevJePrihvacen
                                body = fetchBody("https://www.rpc-portal.example/dl/service/RPCHandler.php?"
                                        + "data[method]=AjaxChatServis.zahtevJePrihvacen"
                                        + "&data[licence][]="
                                        + "&data[licence][]=" + getPreferenceKey()
                                        + "&data[id][]=" + nextRequestId());
                                // A null body counts as a miss and is retried. A JSON error here
                                // leaves the loop through the outer catch, and the task returns 0.
                                if (null != body) {
                                    json = new JSONObject(body);
                                    if (!json.isNull("result")) {
                                        jsonResult = json.getJSONObject("result");
                                        if (null != jsonResult) {
                                            IDSesija = JsonUtil.getIntOrDefault(jsonResult, "IDSesija", 0);
                                        }
                                    }
                                }

                                // If IDSesija is not initialized, wait for 10 seconds
                                if (0 == IDSesija) {
                                    try {
                                        //noinspection BusyWait
                                        Thread.sleep(10000);
                                    } catch (InterruptedException e) {
                                        // An interrupt is logged and the loop moves on to the next
                                        // try instead of stopping.
                                        Log.e(TAG24, "doInBackground: ", e);
                                    }
                                }
                            }

                            // A negative IDSesija also ends the loop, but this check skips the
                            // final call and 0 is returned.
                            if (IDSesija > 0) {
                                // Call setStatusUser(1, insertId)
                                key = getPreferenceKey();
                                id = nextRequestId();
                                body = fetchBody("https://www.rpc-portal.example/dl/service/RPCHandler.php?"
                                        + "data[method]=AjaxChatServis.setStatusUser"
                                        + "&data[licence][]="
                                        + "&data[licence][]=" + key
                                        + "&data[id][]=" + id
                                        + "&data[params][0][status]=" + String.valueOf(1)
                                        + "&data[params][0][id]=" + String.valueOf(insertId));
                                if (null != body) {
                                    json = new JSONObject(body);
                                    if (!json.isNull("result")) {
                                        jsonResult = json.getJSONObject("result");
                                        if (null != jsonResult) {
                                            boolean updated = (1 == JsonUtil.getIntOrDefault(jsonResult, "updated", 0));
                                            if (updated) {
                                                // Example: insertId 42 and IDSesija 7 with updated 1
                                                // returns 7; updated 0 returns 0 even though an
                                                // IDSesija was received.
                                                statusLocal = IDSesija;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG24, "doInBackground: ", e);
            }
        }

        return statusLocal;
    }
}
