/*
 * Base type for loaders whose result is a Retrofit Response wrapping a ResultVA of D.
 */
package app.tellezo.playlist;

import android.content.Context;

import app.api.ApiLoader;

import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;

import retrofit2.Response;

public abstract class TelleZoTaskLoader<D> extends ApiLoader<Response<ResultVA<D>>> {

    public TelleZoTaskLoader(Context context) {
        super(context);
    }
}
