/*
 * Builds a list of Score entries describing walls from three RPC calls, reusing Score's fields:
 * maxValue holds the wall id, label the name, value the unread post count, and passed separates
 * course walls (false) from podgrupe walls (true). The second call repeats getKursWithWall with an
 * extra true parameter and is matched back by wall id to set id. The third appends podgrupe walls
 * from getWallsForProgram. Each call parses in its own try block, so a failure in one keeps
 * whatever the earlier ones added.
 */
package app.elearning.task;

import android.util.Log;

import app.model.Score;
import app.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoadWallsTask extends ApiTask {
    @Override
    public Object doInBackground(Object[] params) {
        // The list is returned even when empty, so callers always get a non-null ArrayList.
        ArrayList<Score> walls = new ArrayList<>();

        // Get all walls of course profiles
        String body = fetchBody("https://www.rpc-portal.example/dl/service/RPCHandler.php?"
                + "data[method]=WallServis.getKursWithWall"
                + "&data[licence][]=&data[licence][]=" + getPreferenceKey()
                + "&data[id][]=" + nextRequestId());
        if (null != body) {
            try {

                JSONObject json = new JSONObject(body);
                // Here result must be a JSON array. If it is an object or is missing, getJSONArray
                // throws, no course walls are added, and that also skips the second call.
                JSONArray wallsJson = json.getJSONArray("result");
                for (int i = 0; i < wallsJson.length(); ++i) {
                    JSONObject wallJson = wallsJson.getJSONObject(i);

                    // Add wall
                    Score wallItem = new Score();
                    wallItem.maxValue = JsonUtil.getInt(wallJson, "id_wall");
                    wallItem.label = JsonUtil.getString(wallJson, "nazivWall");
                    wallItem.value = JsonUtil.getInt(wallJson, "numberOfUnreadPosts");
                    wallItem.passed = false;
                    walls.add(wallItem);
                }
            } catch (JSONException e) {
                Log.e("DlsDraviNexGetAllWallTas", "doInBackground: ", e);
            }
        }

        // Get additional data to all walls of course profiles
        if (walls.size() > 0) {

            // Get walls and extra data
            body = fetchBody("https://www.rpc-portal.example/dl/service/RPCHandler.php?"
                    + "data[method]=WallServis.getKursWithWall"
                    + "&data[licence][]=&data[licence][]=" + getPreferenceKey()
                    + "&data[params][]=true"
                    + "&data[id][]=" + nextRequestId());
            if (null != body) {
                try {

                    JSONObject json = new JSONObject(body);
                    JSONArray wallsJson = json.getJSONArray("result");
                    for (int i = 0; i < wallsJson.length(); ++i) {
                        JSONObject wallJson = wallsJson.getJSONObject(i);
                        // Entries are matched by linear search on maxValue, so n walls and m
                        // results cost up to n times m comparisons. A result whose id_wall is
                        // unknown is skipped.
                        int wallId = JsonUtil.getInt(wallJson, "id_wall");
                        Score wallItem = null;
                        for (Score wall : walls) {
                            if (wall.maxValue == wallId) {
                                wallItem = wall;
                                break;
                            }
                        }
                        if (null != wallItem) {
                            // For course walls, id comes only from this second call; a wall absent
                            // from it keeps whatever id Score starts with.
                            wallItem.id = JsonUtil.getInt(wallJson, "id");
                            JsonUtil.getLong(wallJson, "lastNotificationTime");
                        }
                    }
                } catch (JSONException e) {
                    Log.e("DlsDraviNexGetAllWallTas", "loadExtraData: ", e);
                }
            }
        }

        // Get all walls of podgrupa profiles
        body = fetchBody("https://www.rpc-portal.example/dl/service/RPCHandler.php?"
                + "data[method]=WallServis.getWallsForProgram"
                + "&data[licence][]=&data[licence][]=" + getPreferenceKey()
                + "&data[params][]=true"
                + "&data[id][]=" + nextRequestId());
        if (null != body) {
            try {

                JSONObject json = new JSONObject(body);
                JSONObject jsonResult = json.getJSONObject("result");
                if (null != jsonResult) {
                    JSONArray wallsJson = jsonResult.getJSONArray("podgrupe");
                    for (int i = 0; i < wallsJson.length(); ++i) {
                        JSONObject wallJson = wallsJson.getJSONObject(i);

                        // Add wall
                        Score wallItem = new Score();
                        // The id is of the class and not of the wall
                        wallItem.id = JsonUtil.getInt(wallJson, "KursID");
                        wallItem.maxValue = JsonUtil.getInt(wallJson, "IDWall");
                        wallItem.label = JsonUtil.getString(wallJson, "Naziv");
                        JsonUtil.getLong(wallJson, "lastNotificationTime");
                        wallItem.value = JsonUtil.getInt(wallJson, "numberOfUnreadPosts");
                        // These entries are appended after the course walls, so course walls
                        // always come first in the returned list.
                        wallItem.passed = true;
                        walls.add(wallItem);
                    }
                }
            } catch (JSONException e) {
                Log.e("DlsDraviNexGetAllWallTas", "loadPodgrupaWalls: ", e);
            }
        }
        return walls;
    }
}
