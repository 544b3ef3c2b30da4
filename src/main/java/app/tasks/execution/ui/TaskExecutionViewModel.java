/*
 * Holds the task being worked on and one LiveData per background operation, shared by the task
 * screen and its tabs. Each loader is an inner class that uses the application context and, when
 * done, puts its result into the matching LiveData field. Callers must assign a fresh
 * MutableLiveData to that field before calling execute and then observe it, as the click listeners
 * do.
 */
package app.tasks.execution.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.api.FileUploadResponse;
import app.model.Attachment2;
import app.elearning.task.AnswerAsyncBase;
import app.elearning.task.DeleteFileTask;
import app.elearning.task.GetTaskHistoryTask;
import app.elearning.task.TaskSaveAsyncBase;
import app.elearning.task.UploadFileTask;

public class TaskExecutionViewModel extends AndroidViewModel {
	public Attachment2 task;
	public MutableLiveData<Attachment2> answerSaveResult;
	public MutableLiveData<Attachment2> saveResult;
	public MutableLiveData<Attachment2> submitResult;
	public MutableLiveData<FileUploadResponse> uploadResult;
	public MutableLiveData<Boolean> deleteResult;
	/**
	 * File tab state, created on first use by getState.
	 */
	public MutableLiveData<FileUploadState> stateData;

	public TaskExecutionViewModel(@NonNull Application application) {
		super(application);
	}

	public MutableLiveData<FileUploadState> getState() {
		// The first call needs task to be set, since the starting state comes from task.link: an
		// empty link gives SELECT_FILE and any other gives FILE_UPLOADED. Later calls return the
		// same holder, so the state outlives the fragment's views.
		if (stateData == null) {
			stateData = new MutableLiveData<>();

			FileUploadState state;
			if (task.link.isEmpty())
				state = FileUploadState.SELECT_FILE;
			else
				state = FileUploadState.FILE_UPLOADED;

			stateData.setValue(state);
		}

		return stateData;
	}

	/**
	 * The application context is returned rather than an activity, so a loader that finishes after
	 * the screen is gone does not reach an activity through its context.
	 */
	@SuppressLint("StaticFieldLeak")
	public class SubmitTaskLoader extends GetTaskHistoryTask {
		@Override
		public Context getContext() {
			return getApplication();
		}

		@Override
		public void onPostExecute(Attachment2 result) {
			// submitResult must be assigned before this loader runs, or there is no holder to
			// receive the result.
			submitResult.setValue(result);
		}
	}

	@SuppressLint("StaticFieldLeak")
	public class SaveTaskLoader extends TaskSaveAsyncBase {
		@Override
		public Context getContext() {
			return getApplication();
		}

		@Override
		public void onPostExecute(Attachment2 task) {
			saveResult.setValue(task);
		}
	}

	@SuppressLint("StaticFieldLeak")
	public class DeleteFileLoader extends DeleteFileTask {
		@Override
		public Context getContext() {
			return getApplication();
		}

		@Override
		public void onPostExecute(Boolean result) {
			deleteResult.setValue(result);
		}
	}

	@SuppressLint("StaticFieldLeak")
	public class UploadFileLoader extends UploadFileTask {
		@Override
		public Context getContext() {
			return getApplication();
		}

		@Override
		public void onPostExecute(FileUploadResponse response) {
			uploadResult.setValue(response);
		}
	}

	@SuppressLint("StaticFieldLeak")
	public class SaveAnswerLoader extends AnswerAsyncBase {
		@Override
		public Context getContext() {
			return getApplication();
		}

		@Override
		public void onPostExecute(Attachment2 task) {
			answerSaveResult.setValue(task);
		}
	}
}
