package app.tellezo.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** How the video archive reads the server's two error levels. */
@RunWith(RobolectricTestRunner.class)
public class TelleZoAnswerTest {
  private static Response<ResultVA<Integer>> answer(String json) {
    return Response.success(new Gson().<ResultVA<Integer>>fromJson(json, new TypeToken<ResultVA<Integer>>() { }.getType()));
  }

  @Test
  public void theCallbackTakesTheResponseOnlyWithoutAnError() {
    TelleZoCallback<Integer> callback = new TelleZoCallback<Integer>() {
      @Override public void onFailure(retrofit2.Call<ResultVA<Integer>> call, Throwable t) { }
    };
    callback.onResponse(null, answer("{\"result\":{\"response\":12}}"));
    assertTrue(callback.success);
    assertEquals(Integer.valueOf(12), callback.data);

    callback.onResponse(null, answer("{\"result\":{\"error\":\"Playlist already exists\"}}"));
    assertFalse(callback.success);

    callback.onResponse(null, Response.<ResultVA<Integer>>error(500, ResponseBody.create(MediaType.parse("text/plain"), "")));
    assertFalse(callback.success);
  }

  @Test
  public void theLoaderHandlerKeepsTheServersErrorText() {
    TelleZoErrorHandler<Integer> handler = new TelleZoErrorHandler<Integer>() {
      @Override public androidx.loader.content.Loader<Response<ResultVA<Integer>>> onCreateLoader(int id, android.os.Bundle args) {
        return null;
      }
    };
    androidx.loader.content.Loader<Response<ResultVA<Integer>>> loader =
        new androidx.loader.content.Loader<>(org.robolectric.RuntimeEnvironment.getApplication());
    handler.onLoadFinished(loader, answer("{\"result\":{\"error\":\"Playlist not found\"}}"));
    assertFalse(handler.success);
    assertEquals("Playlist not found", handler.errorMessage);

    handler.onLoadFinished(loader, null);
    assertFalse(handler.success);
    handler.onLoadFinished(loader, answer("{\"result\":{\"response\":3}}"));
    assertTrue(handler.success);
    assertEquals(Integer.valueOf(3), handler.data);
  }
}
