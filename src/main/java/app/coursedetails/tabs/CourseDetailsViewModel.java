/*
 * Keeps the course tabs' loaded results so they outlive a fragment's view, each in a
 * MutableLiveData that a fragment creates and observes. Each inner loader subclasses a task,
 * supplies the application context, and posts its output into the matching field when it
 * completes. Callers assign the target field before calling execute, because onPostExecute writes
 * into whatever holder the field refers to at that moment.
 */
package app.coursedetails.tabs;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.elearning.task.ArchivedLiveClassesTask;
import app.elearning.task.CourseInfoTask;
import app.elearning.task.LiveClassTask;
import app.elearning.task.WallPostsTask;
import app.model.Course;
import app.model.Course2;
import app.model.Group2;
import app.model.Topic;
import app.model.UserProfile;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/** Loads the ongoing course's extra info to keep them from being erased on configuration changes etc. */
public class CourseDetailsViewModel extends AndroidViewModel
{
	public CourseDetailsViewModel(final Application application) { super(application); }
	
	/** course of the loaded [live session] archive list and module list */
	public Course course;
	/** [live session] archive videos */
	public MutableLiveData<List<UserProfile>> archiveList;
	/**
	 * The archive entry whose video lookup fills archiveVideo; it is compared with a tapped entry
	 * to decide whether to load again.
	 */
	public UserProfile archive;
	public MutableLiveData<Topic> archiveVideo;
	
	/** dravinex posts */
	public MutableLiveData<List<Group2>> postList;
	
	/** course modules */
	public MutableLiveData<List<Course2>> moduleList;
	
	/**
	 * An inner, non-static class, so it can reach the model's fields; the lint suppression covers
	 * that reference.
	 */
	@SuppressLint("StaticFieldLeak")
	public class ArchiveListLoader extends ArchivedLiveClassesTask
	{
		@Override
		public final void onPostExecute(final ArrayList<UserProfile> output) {
			super.onPostExecute(output);
			// postValue hands the list to the main thread, where ArchiveListObserver receives it.
			archiveList.postValue(output);
		}
		
		@Override
		public final Context getContext() { return CourseDetailsViewModel.this.getApplication(); }
	}
	
	@SuppressLint("StaticFieldLeak")
	public class ArchiveVideoLoader extends LiveClassTask
	{
		@Override
		public final void onPostExecute(final Topic output) {
			super.onPostExecute(output);
			// Posted even when null; ArchiveVideoObserver then only hides the progress bar.
			archiveVideo.postValue(output);
		}
		
		@Override
		public final Context getContext() { return CourseDetailsViewModel.this.getApplication(); }
	}
	
	@SuppressLint("StaticFieldLeak")
	public class DraviNexPostsLoader extends WallPostsTask
	{
		@Override
		public final void onPostExecute(final List<Group2> output) {
			super.onPostExecute((List<Group2>)output);
			// The same list goes to the base task and to the observers of postList.
			postList.postValue((List<Group2>)output);
		}
		
		@Override
		public final Context getContext() { return CourseDetailsViewModel.this.getApplication(); }
	}
	
	@SuppressLint("StaticFieldLeak")
	public class ModuleListLoader extends CourseInfoTask
	{
		@Override
		public final void onPostExecute(final ArrayList<Course2> output) {
			super.onPostExecute(output);
			// An empty list is posted as well; the modules fragment keeps its current modules in
			// that case.
			moduleList.postValue(output);
		}
		
		@Override
		public final Context getContext() { return CourseDetailsViewModel.this.getApplication(); }
	}
}
