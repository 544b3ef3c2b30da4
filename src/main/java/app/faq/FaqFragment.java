/*
 * Shows the FAQ entries of one course whose id comes from the fragment arguments. Loader 0 is
 * started once the activity exists. Creating it shows the progress bar and builds a FaqLoader for
 * the lazily read course id. A success replaces the adapter's entries, an error shows a toast, and
 * a finished load hides the bar. Views are found through a cache that is emptied with the view.
 */
package app.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;
import app.api.ApiResult;
import app.api.ResultLoader;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public final class FaqFragment extends Fragment {

	/**
	 * Read from the arguments only on the first getValue, then returned unchanged.
	 */
	public final Lazy courseId;
	/**
	 * Belongs to the fragment, not to the view, so the entries survive a rebuilt view.
	 */
	public final FaqAdapter adapter = new FaqAdapter(null, 1);
	public HashMap viewCache;

	public final class FaqLoaderCallbacks extends ResultLoader.ResultCallback {

		@Override
		public void onSuccess(Object result) {
			ArrayList list = (ArrayList) result;

			FaqAdapter faqAdapter = FaqFragment.this.adapter;

			// Clearing before addAll makes each result replace the shown entries.
			faqAdapter.faqs.clear();
			faqAdapter.faqs.addAll(list);
			faqAdapter.notifyDataSetChanged();
		}

		@Override
		public Loader<Response<ApiResult<ArrayList<Faq>>>> onCreateLoader(int id, Bundle args) {
			ProgressBar progressBar = (ProgressBar) FaqFragment.this.findCachedView(R.id.progressBar);
			progressBar.setVisibility(View.VISIBLE);

			Context context = FaqFragment.this.getContext();
			// Throws if the fragment is not attached to a context.
			Intrinsics.checkNotNull(context);
			// The lazy value is a boxed Integer, unboxed here.
			int courseIdValue = ((Number) FaqFragment.this.courseId.getValue()).intValue();
			return new FaqLoader(context, courseIdValue);
		}

		@Override
		public void showError(String message) {
			Toast.makeText(FaqFragment.this.getContext(), message, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLoadFinished(Loader loader, Response response) {
			super.onLoadFinished(loader, response);
			ProgressBar progressBar = (ProgressBar) FaqFragment.this.findCachedView(R.id.progressBar);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// same as calling the superclass method
		super.onActivityCreated(savedInstanceState);
		// initLoader reuses an existing loader with id 0, for example after a configuration
		// change, instead of sending a new request.
		LoaderManager.getInstance(this).initLoader(0, (Bundle) null, new FaqFragment.FaqLoaderCallbacks());
	}

	public View findCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		// A null entry, including a failed lookup stored earlier, triggers a fresh findViewById.
		View view = (View) this.viewCache.get(id);
		if (view == null) {
			View root = this.getView();
			if (root == null) {
				// There is no root before onCreateView or after the view is destroyed, so nothing
				// is cached then.
				return null;
			}

			view = root.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		// same as calling the superclass method
		super.onDestroyView();

		HashMap viewCache = this.viewCache;
		if (viewCache != null) {
			// Views from the destroyed hierarchy must not be handed out for the next view.
			viewCache.clear();
		}
	}

	public FaqFragment() {
		// reads the course id from the fragment arguments on first use
		final class CourseIdLambda extends Lambda<Integer> implements Function0<Integer> {
			CourseIdLambda() {
				super(0);
			}

			@Override
			public Integer invoke() {
				Bundle arguments = FaqFragment.this.getArguments();
				// Throws when the fragment was created without arguments.
				Intrinsics.checkNotNull(arguments);
				// getInt yields 0 when the key is absent.
				return arguments.getInt("extra_course_id");
			}
		}
		this.courseId = kotlin.LazyKt.lazy(new CourseIdLambda());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_faq, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
		// The divider added next uses orientation 1, which is DividerItemDecoration.VERTICAL.
		recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
		((RecyclerView) this.findCachedView(R.id.recyclerView)).addItemDecoration(new DividerItemDecoration(this.getContext(), 1));
		recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
		recyclerView.setAdapter(this.adapter);
	}
}
