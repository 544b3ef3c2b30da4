/*
 * Saves a course wall post through the RPC handler, either creating a new post or editing an
 * existing one. doInBackground takes a SavePostParams and, if it names a local file, first sends
 * that file to uploadFile as a synchronous multipart POST. It then builds one GET URL carrying the
 * post fields and, when the upload produced an Attachment3, the attachment fields that upload
 * returned. Both requests carry the preference key as licence. The task result is Boolean.TRUE
 * only when the save reply holds an "error" key whose value is null.
 */
package app.elearning.task;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiManager;
import app.model.Attachment3;
import app.util.JsonUtil;
import app.util.StreamUtil;

/**
 * 保存班级动态内容，包括修改和添加
 */
public abstract class SavePostTask extends ApiTask {
	public static final String TAG7 = SavePostTask.class.getSimpleName();

	@Override
	public Object doInBackground(Object[] objs) {
		// Stays FALSE when no body comes back, when the body is not JSON, or when the reply lacks
		// a null "error" entry.
		Boolean result = Boolean.FALSE;

		TaskModels.SavePostParams p = (TaskModels.SavePostParams) objs[0];

		Attachment3 uploadFile = null;
		// An upload failure is logged and the post is still saved, only without an attachment,
		// because uploadFile returns null on read, network or HTTP failures.
		try {
			if (p.filePath != null)
				uploadFile = uploadFile(p.filePath, p.mimeType);
		} catch (IOException e) {
			Log.e(TAG7, "doInBackground: ", e);
		}

		StringBuilder urlb = new StringBuilder(); // URLBuilder
		urlb.append("https://www.portal.example/dl/service/RPCHandler.php");
		urlb.append("?data[method]=WallServis.savePost");
		// The licence array gets two entries: an empty one, then the preference key.
		urlb.append("&data[licence][]=");
		urlb.append("&data[licence][]=");
		urlb.append(getPreferenceKey());
		urlb.append("&data[id][]=");
		urlb.append(nextRequestId());

		if (p.postId == 0) { // ID 为 0 时新建，否则修改已有内容
			// New posts send the parent, course and wall ids, fixed "1" values for IDPostType,
			// DatumUnosa, UID and IDKorisnikUneo, and empty Naslov and DatumZavrsetka.
			urlb.append("&data[params][post][IDParent]=");
			urlb.append(p.parentId);
			urlb.append("&data[params][post][Sadrzaj]=");
			urlb.append(Uri.encode(p.content));
			urlb.append("&data[params][post][IDKurs]=");
			urlb.append(p.courseId);
			urlb.append("&data[params][post][IDPostType]=");
			urlb.append("1");
			urlb.append("&data[params][post][DatumUnosa]=");
			urlb.append("1");
			urlb.append("&data[params][post][UID]=");
			urlb.append("1");
			urlb.append("&data[params][post][Naslov]=");
			urlb.append("&data[params][post][DatumZavrsetka]=");
			urlb.append("&data[params][post][IDKorisnikUneo]=");
			urlb.append("1");
			urlb.append("&data[params][post][IDWall]=");
			urlb.append(p.wallId);
			urlb.append("&data[params][post][WallZaPogrupu]=false");
		} else {
			// Edits identify the post by ID and resend the content, an empty IDParent when
			// parentId is 0, and empty Naslov and DatumZavrsetka.
			urlb.append("&data[params][post][ID]=");
			urlb.append(p.postId);
			urlb.append("&data[params][post][Sadrzaj]=");
			urlb.append(Uri.encode(p.content));
			urlb.append("&data[params][post][IDParent]=");
			urlb.append(p.parentId != 0 ? String.valueOf(p.parentId) : "");
			urlb.append("&data[params][post][Naslov]=");
			urlb.append("&data[params][post][DatumZavrsetka]=");
		}

		if (uploadFile != null) {
			// 附件已先行上传，这里用上传的返回值拼接附件参数
			String appendNext = "&data[params][post][attachment][";
			String appendSlice = "][";

			// Every attachment key is nested under uploadFile.author, which holds the upload's
			// tmp_name, so for a tmp_name of "abc" the first parameter is
			// data[params][post][attachment][abc][attID]=false.
			urlb.append(appendNext);
			urlb.append(uploadFile.author); // tmpName
			urlb.append(appendSlice);
			urlb.append("attID]=false");
			urlb.append(appendNext);
			urlb.append(uploadFile.author);
			urlb.append(appendSlice);
			urlb.append("attType]=false");
			urlb.append(appendNext);
			urlb.append(uploadFile.author);
			urlb.append("][name]=");
			urlb.append(Uri.encode(uploadFile.mimeType)); // 上传返回的 name
			urlb.append(appendNext);
			urlb.append(uploadFile.author);
			urlb.append("][opis]=");
			urlb.append(appendNext);
			urlb.append(uploadFile.author);
			urlb.append("][type]=");
			// Only name and slika are Uri-encoded; type, size, file_type and IDResourceType are
			// appended exactly as the upload reply gave them.
			urlb.append(uploadFile.checksum);
			urlb.append(appendNext);
			urlb.append(uploadFile.author);
			urlb.append("][tmp_name]=");
			urlb.append(uploadFile.author);
			urlb.append(appendNext);
			urlb.append(uploadFile.author);
			urlb.append("][size]=");
			urlb.append(uploadFile.size);
			urlb.append(appendNext);
			urlb.append(uploadFile.author);
			urlb.append("][slika]=");
			urlb.append(Uri.encode(uploadFile.folder));
			urlb.append(appendNext);
			urlb.append(uploadFile.author);
			urlb.append("][file_type]=");
			urlb.append(uploadFile.uploadDate);
			urlb.append(appendNext);
			urlb.append(uploadFile.author);
			urlb.append("][jeLink]=0");
			urlb.append(appendNext);
			urlb.append(uploadFile.author);
			urlb.append("][img_url]=false");
			urlb.append(appendNext);
			urlb.append(uploadFile.author);
			urlb.append("][error]=0");
			urlb.append(appendNext);
			urlb.append(uploadFile.author);
			urlb.append("][IDResourceType]="); // 上传返回值的 IDResourceType
			urlb.append(uploadFile.sortOrder);
		}

		String allJsonData = fetchBody(urlb.toString());

		// A null body from fetchBody skips parsing and leaves result FALSE.
		if (allJsonData != null) {
			try {
				JSONObject jsonObject = new JSONObject(allJsonData);

				// A reply such as {"result":...,"error":null} gives true, while a missing "error"
				// key or any non-null error value gives false.
				result = jsonObject.has("error") && jsonObject.isNull("error");
			} catch (JSONException e) {
				Log.e(TAG7, "doInBackground: ", e);
			}
		}

		return result;
	}

	// 将文件上传至服务器
	public final Attachment3 uploadFile(String filePath, String fileType) throws IOException {
		// Returns null on a read failure, an I/O error, an unsuccessful HTTP status, or a reply
		// without both a "result" object and a null "error".
		Attachment3 result = null;

		byte[] bytes;
		if (filePath != null) {
			try {
				FileInputStream stream = new FileInputStream(filePath);
				// The whole file is read into memory before the request is built.
				bytes = StreamUtil.readBytes(new BufferedInputStream(stream, 10000), null);
				stream.close();
			} catch (IOException e) {
				Log.e(StreamUtil.TAG, "fileRead: ", e);
				return result;
			}

			String fileName = new java.io.File(filePath).getName();

			// Without a MIME type, the file part is sent as generic binary.
			fileType = fileType == null ? "application/octet-stream" : fileType;

			Response<ResponseBody> response;
			try {
				// execute runs the call synchronously, so this must stay off the Android main
				// thread, as it does from doInBackground. The licence part is a comma followed by
				// the preference key.
				Call<ResponseBody> call = ApiManager.getInstance(getContext()).getWebApi().draviNexPostUploadFile(
						MultipartBody.Part.createFormData("filename", "_upload_file"),
						MultipartBody.Part.createFormData("method", "WallServis.uploadAttachment"),
						MultipartBody.Part.createFormData("id", "1"),
						MultipartBody.Part.createFormData("params", ""),
						MultipartBody.Part.createFormData("licence", "," + getPreferenceKey()),
						MultipartBody.Part.createFormData("_upload_file", fileName, RequestBody.create(MediaType.parse(fileType), bytes))
				);

				response = call.execute();
			} catch (IOException e) {
				Log.e(TAG7, "doInBackground: ", e);
				return result;
			}

			if (!response.isSuccessful()) {
				return result;
			}

			try {
				JSONObject jo = new JSONObject(response.body().string());

				// A "result" value that is not a JSON object makes getJSONObject throw; the
				// JSONException is logged and null is returned.
				if (jo.has("result") && (jo.has("error") && jo.isNull("error"))) {
					jo = jo.getJSONObject("result");

					if (jo != null) {
						result = new Attachment3();
						// Reply fields go into Attachment3 as tmp_name into author, name into
						// mimeType, type into checksum, size into size, file_type into uploadDate,
						// slika into folder and IDResourceType into sortOrder, the same mapping
						// doInBackground reads back.
						result.author = JsonUtil.getString(jo, "tmp_name");
						result.mimeType = JsonUtil.getString(jo, "name");
						result.checksum = JsonUtil.getString(jo, "type");
						result.size = JsonUtil.getInt(jo, "size");
						result.uploadDate = JsonUtil.getString(jo, "file_type");
						result.folder =  JsonUtil.getString(jo, "slika");
						result.sortOrder =  JsonUtil.getInt(jo, "IDResourceType");
					}
				}
			} catch (JSONException e) {
				Log.e(TAG7, "uploadAttachment: ", e);
			}
		}

		return result;
	}
}
