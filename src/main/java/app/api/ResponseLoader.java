package app.api;

import android.content.Context;

import retrofit2.Response;

/**
 * A custom Loader that deals only with generic {@link Response<ApiEnvelope<D>>} instances.
 *
 * @param <D> your data type
 */
public abstract class ResponseLoader<D> extends ApiLoader<Response<ApiEnvelope<D>>> {

    public ResponseLoader(Context context) {
        super(context);
    }
}
