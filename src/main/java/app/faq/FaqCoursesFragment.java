/*
 * Shows the FAQ course list. Once the activity exists, loader 0 is started, and creating that
 * loader shows the progress bar. A successful load replaces the adapter's courses, an error shows
 * a toast, and a finished load hides the bar. View lookups go through a per-fragment cache that is
 * emptied when the view is destroyed.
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

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public final class FaqCoursesFragment extends Fragment {

	/**
	 * Created with the fragment rather than with the view, so loaded courses stay in it when the
	 * view is rebuilt.
	 */
	public final FaqCourseAdapter adapter = new FaqCourseAdapter((ArrayList) null, 1);
	public HashMap viewCache;

	public final class CoursesLoaderCallbacks extends ResultLoader.ResultCallback {

		@Override
		public void onSuccess(Object result) {
			ArrayList list = (ArrayList) result;
			FaqCourseAdapter courseAdapter = FaqCoursesFragment.this.adapter;

			// Clearing first makes each result replace the list rather than add to it.
			courseAdapter.courses.clear();
			courseAdapter.courses.addAll(list);
			courseAdapter.notifyDataSetChanged();
		}

		@Override
		public void showError(String message) {
			Toast.makeText(FaqCoursesFragment.this.getContext(), message, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLoadFinished(Loader loader, Response response) {
			super.onLoadFinished(loader, response);
			ProgressBar progressBar = (ProgressBar) FaqCoursesFragment.this.findCachedView(R.id.progressBar);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public Loader<Response<ApiResult<ArrayList<FaqCourse>>>> onCreateLoader(int id, Bundle args) {
			ProgressBar progressBar = (ProgressBar) FaqCoursesFragment.this.findCachedView(R.id.progressBar);
			progressBar.setVisibility(View.VISIBLE);
			Context context = FaqCoursesFragment.this.getContext();
			// Throws if the fragment is not attached to a context.
			Intrinsics.checkNotNull(context);
			return new CoursesLoader(context);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// same as calling the superclass method
		super.onActivityCreated(savedInstanceState);
		// initLoader reuses an existing loader with id 0, for example one kept across a
		// configuration change, instead of sending a new request.
		LoaderManager.getInstance(this).initLoader(0, (Bundle) null, new FaqCoursesFragment.CoursesLoaderCallbacks());
	}

	public View findCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		// A null entry, including a failed lookup stored earlier, triggers a fresh findViewById on
		// the current root.
		View view = (View) this.viewCache.get(id);
		if (view == null) {
			View root = this.getView();
			if (root == null) {
				// Before onCreateView, or after the view is gone, there is no root, so nothing is
				// looked up or cached.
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
			// Cached views belong to the destroyed hierarchy; clearing stops them from being
			// returned for the next view.
			viewCache.clear();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_faq_courses, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
		// The divider added next uses orientation 1, which is DividerItemDecoration.VERTICAL, so
		// it draws a line between rows.
		recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
		((RecyclerView) this.findCachedView(R.id.recyclerView)).addItemDecoration(new DividerItemDecoration(this.getContext(), 1));
		recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
		recyclerView.setAdapter(this.adapter);
	}
}
