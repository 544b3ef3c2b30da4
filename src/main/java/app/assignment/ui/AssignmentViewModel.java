/*
 * Holds the assignment being worked on and one LiveData per server operation. Each inner task
 * subclass supplies the application context and, in onPostExecute, posts its result to the
 * matching field, which the UI observes. The LiveData fields start null, so callers must assign a
 * new MutableLiveData before executing a task, or onPostExecute throws.
 */
package app.assignment.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.api.FileUploadResponse;
import app.model.Assignment;
import app.elearning.task.AssignmentDataTask;
import app.elearning.task.AssignmentDeleteTask;
import app.elearning.task.AssignmentSaveTask;
import app.elearning.task.AssignmentSendTask;
import app.elearning.task.AssignmentUploadTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class AssignmentViewModel extends AndroidViewModel {
    public MutableLiveData<Assignment> loadResult;
    public MutableLiveData<Assignment> saveResult;
    public MutableLiveData<Assignment> submitResult;
    public MutableLiveData<Boolean> deleteResult;
    public MutableLiveData<FileUploadResponse> uploadResult;
    public Assignment assignment;

    public AssignmentViewModel(Application application) {
        super(application);
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadAssignmentTask extends AssignmentSendTask {
        /**
         * Returns the application context rather than an activity, so the task's context stays
         * valid when an activity is recreated.
         */
        @Override
        public Context getContext() { return AssignmentViewModel.this.getApplication(); }
        /**
         * The superclass's handling runs first, then the result is posted. postValue delivers on
         * the main thread, and if several posts arrive before it runs, only the last is delivered.
         */
        @Override public void onPostExecute(Assignment assignment) {
            super.onPostExecute(assignment);
            loadResult.postValue(assignment);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class DeleteFileTask extends AssignmentDeleteTask {
        @Override
        public Context getContext() { return AssignmentViewModel.this.getApplication(); }
        /**
         * The Boolean reports whether the delete succeeded, and FileDeleteObserver treats false as
         * failure.
         */
        @Override public void onPostExecute(final Boolean b) {
            super.onPostExecute(b);
            deleteResult.postValue(b);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class SaveAssignmentTask extends AssignmentDataTask {
        @Override
        public Context getContext() { return AssignmentViewModel.this.getApplication(); }
        @Override public void onPostExecute(Assignment a) {
            super.onPostExecute(a);
            saveResult.postValue(a);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class SubmitAnswerTask extends AssignmentSaveTask {
        @Override
        public Context getContext() { return AssignmentViewModel.this.getApplication(); }
        /**
         * Posts the result straight to submitResult, which AnswerFragment observes.
         */
        @Override public void onPostExecute(Assignment a) { submitResult.postValue(a); }
    }

    @SuppressLint("StaticFieldLeak")
    public class UploadFileTask extends AssignmentUploadTask {
        @Override
        public Context getContext() { return AssignmentViewModel.this.getApplication(); }
        /**
         * Posts the upload response for FileUploadObserver to read.
         */
        @Override public void onPostExecute(FileUploadResponse uploadResponse) { uploadResult.postValue(uploadResponse); }
    }
}
