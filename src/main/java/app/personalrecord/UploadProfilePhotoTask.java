/*
 * Loader that gathers image bytes from a bitmap or content URI and posts them as a multipart
 * profile-photo upload, returning the Retrofit response. loadInBackground first collects the
 * bytes. It then chooses the MIME type and file extension. Last, it runs the call synchronously on
 * the loader's background thread.
 */
package app.personalrecord;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import app.api.ApiManager;
import app.api.ApiResult;
import app.api.ResultLoader;

import com.selmetec.dls.DlsApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Uploads a profile photo as a multipart request. The bitmap wins over the URI when both are
 * given, and the result is the raw response, or null when there is no image to send or the call throws.
 */
public final class UploadProfilePhotoTask extends ResultLoader<ProfilePhoto> {
   public final Uri imageUri;
   public final Bitmap bitmap;

   @Override
   public Response<ApiResult<ProfilePhoto>> loadInBackground() {
      String TAG = "UploadProfilePhoto";
      Context context = getContext();
      Intrinsics.checkNotNullExpressionValue(context, "context");
      ContentResolver contentResolver = context.getContentResolver();
      Response response = null;
      byte[] byteArray = null;
      if(this.bitmap != null) {
         ByteArrayOutputStream bos = new ByteArrayOutputStream();
         // The bitmap is compressed to JPEG at quality 100, the maximum.
         this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
         byteArray = bos.toByteArray();
      } else {
         try {
            if(this.imageUri != null) {
               InputStream stream = contentResolver.openInputStream(this.imageUri);
               if(stream != null) {
                  // readBytes drains the whole stream into memory.
                  byteArray = kotlin.io.ByteStreamsKt.readBytes(stream);
                  stream.close();
               }
            }
         } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            // The cast requires the task's context to be the DlsApp application object. The toast is
            // shown on the main thread, as this loader runs on a background one.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText((DlsApp)getContext(), e.getMessage(), Toast.LENGTH_SHORT).show());
         }
      }
      // No bytes means no upload. A null bitmap with a null or unreadable URI returns null before
      // any network work.
      if (byteArray == null) {
         return null;
      }

      // JPEG is assumed for bitmap input, and also when the resolver cannot name the URI's type.
      String mimeType = "image/jpeg";
      if(this.imageUri != null) {
         mimeType = contentResolver.getType(this.imageUri);
         if(mimeType == null) {
            mimeType = "image/jpeg";
         }
      }

      Intrinsics.checkNotNullExpressionValue(mimeType, "if (uri != null) content\u2026e/jpeg\" else \"image/jpeg\"");
      // The extension names the uploaded file. For example, image/png gives profile_img.png.
      String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);

      try {
         ApiManager apiManager = ApiManager.getInstance(getContext());
         Intrinsics.checkNotNullExpressionValue(apiManager, "WebApiManager.get(context)");
         // execute blocks this thread until the server answers. The licence part carries the
         // preference key after a leading comma, and the image goes in the upload_picture part.
         response = apiManager.getWebApi().uploadProfilePhoto(MultipartBody.Part.createFormData("method", "KorisnikServis.uploadUserPhoto"), MultipartBody.Part.createFormData("licence", "," + getWebPreferencesKey()), MultipartBody.Part.createFormData("params", ""), MultipartBody.Part.createFormData("id", "1"), MultipartBody.Part.createFormData("filename", "upload_picture"), MultipartBody.Part.createFormData("upload_picture", "profile_img." + extension, RequestBody.create(MediaType.parse(mimeType), byteArray))).execute();
      } catch (IOException e) {
         // A failed call is logged and leaves response null.
         Log.e(TAG, e.getMessage(), e);
      }

      return response;
   }

   /**
    * Either imageUri or bitmap may be null. With both null, loadInBackground returns null.
    */
   public UploadProfilePhotoTask(Context context, Uri imageUri, Bitmap bitmap) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      this.imageUri = imageUri;
      this.bitmap = bitmap;
   }
}
