/*
 * Fetches the posts of one course wall through the RPC handler and turns them into a flat list of
 * Group2 items, replies included. doInBackground sends one GET with the course id, limit and
 * subgroup flag. It parses each post with its author and, through parseAttachments, its
 * attachments, then counts replies per post from the parentId values in the same list. When
 * "result" is null, the server's error string goes into errorMessage and an empty list is
 * returned.
 */
package app.elearning.task;

import android.util.Log;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Attachment3;
import app.model.Group2;
import app.model.Location;
import app.util.JsonUtil;

public abstract class WallPostsTask extends ApiTask<Object, Void, List<Group2>> {
	@Override
	public List<Group2> doInBackground(Object ... params) {
		List<Group2> result = new ArrayList<>();

		TaskModels.PostsParams p = (TaskModels.PostsParams) params[0];

		try {
			// Offset and lastRefreshTime are always sent as 0.
			String allJsonData = fetchBody("https://www.portal.example/dl/service/RPCHandler.php" + "?data[method]=WallServis.getPostsByKursId" + "&data[licence][]=" + "&data[licence][]=" + getPreferenceKey()
					+ "&data[id][]=" + nextRequestId() + "&data[params][kursId]=" + p.courseId + "&data[params][limit]=" + p.limit + "&data[params][offset]=" + 0
					+ "&data[params][wall_za_podgrupu]=" + p.subgroupWall + "&data[params][lastRefreshTime]=" + 0);

			if (allJsonData != null) {
				JSONObject jsonObject = new JSONObject(allJsonData);

				JSONObject resJsonObject;
				String error;

				if (jsonObject.isNull("result")) {
					error = JsonUtil.getString(jsonObject, "error");

					errorMessage = error;
				} else {
					resJsonObject = jsonObject.getJSONObject("result");

					int totalResData = resJsonObject.length();

					Group2 container;
					Location container2;
					JSONArray attachments;
					JSONObject obj1, obj2;

					// Posts sit under the string keys "0", "1", and so on, and the loop only tries
					// keys below the object's length, skipping missing ones. With keys "0" and "2"
					// the length is 2, so "2" is never read.
					for (int i = 0; i < totalResData; i ++) {
						if (resJsonObject.has(String.valueOf(i))) {
							obj1 = resJsonObject.getJSONObject(String.valueOf(i));

							container = new Group2();
							container.id = JsonUtil.getInt(obj1, "id");
							container.parentId = JsonUtil.getInt(obj1, "idParent");

							JsonUtil.getInt(obj1, "id_wall");
							JsonUtil.getInt(obj1, "idKurs");

							container.content = JsonUtil.getString(obj1, "sadrzaj");
							container.date = JsonUtil.getString(obj1, "datumUnosa");

							// getJSONObject throws when "korisnikPodaci" is missing; the catch
							// below then ends parsing, and the posts already added are kept.
							obj2 = obj1.getJSONObject("korisnikPodaci");

							container2 = new Location();
							JsonUtil.getInt(obj2, "id");
							container2.firstName = JsonUtil.getString(obj2, "ime");
							container2.lastName = JsonUtil.getString(obj2, "prezime");
							container2.picture = JsonUtil.getString(obj2, "slika");

							container.author = container2;

							if (obj1.has("attachCollection")) {
								attachments = obj1.getJSONArray("attachCollection");
								if (attachments != null && attachments.length() > 0) {
									List<Attachment3> list = parseAttachments(attachments);
									if (list.size() > 0)
										container.attachments.addAll(list);
								}
							}

							result.add(container);
						}
					}
				}
			}
		} catch (JSONException e) {
			Log.e("DlsDraviNexGetPostsByKur", "doInBackground: ", e);
		}

		// 按 parentId 统计每条记录的回复数量
		SparseIntArray sia = new SparseIntArray();
		Group2 container;
		int parentId, count;

		// Example: posts 5 (parent 0), 7 and 8 (both parent 5) give post 5 a replyCount of 2 and
		// the others 0. Replies missing from this list are not counted.
		for (int i = 0; i < result.size(); i ++) {
			container = result.get(i);

			parentId = container.parentId;
			if (parentId != 0) {  // 不统计 parent = 0 的记录
				count = sia.get(parentId, 0);
				sia.put(parentId, ++ count);
			}
		}

		for (int i = 0; i < result.size(); i ++) {
			container = result.get(i);
			container.replyCount = sia.get(container.id, 0);
		}

		return result;
	}

	/**
	 * Skips array entries that are not JSON objects and copies fileType, naziv, opis, typeNaziv
	 * and UID into extension, title, subject, description and attachmentId.
	 */
	public final List<Attachment3> parseAttachments(JSONArray mt) {
		List<Attachment3> result = new ArrayList<>();

		JSONObject attach;
		Attachment3 al;
		int lengtn = mt.length();

		for (int i = 0; i < lengtn; i ++) {
			attach = mt.optJSONObject(i);
			if (attach != null) {
				al = new Attachment3();

				JsonUtil.getInt(attach, "id");
				al.extension = JsonUtil.getString(attach, "fileType");
				JsonUtil.getInt(attach, "idKorisnikUneo");
				JsonUtil.getString(attach, "imageUrl");
				al.title = JsonUtil.getString(attach, "naziv");
				al.subject = JsonUtil.getString(attach, "opis");
				al.description = JsonUtil.getString(attach, "typeNaziv");
				al.attachmentId = JsonUtil.getString(attach, "UID");

				result.add(al);
			}
		}

		return result;
	}
}
