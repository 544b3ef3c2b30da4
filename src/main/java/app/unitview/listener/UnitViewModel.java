/*
 * Holds the current unit and two LiveData holders that two inner tasks fill in. UnitLoadTask loads
 * the Section for a unit id into unitLiveData, and ItemsLoadTask loads course content into
 * unitDataLive. Both tasks get their Context from the Application, and both deliver results with
 * postValue.
 */
package app.unitview.listener;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.elearning.task.GetUnitInfoTask;
import app.elearning.task.MessageDataTask;
import app.elearning.task.TaskModels;
import app.model.Section;

import androidx.lifecycle.MutableLiveData;

public class UnitViewModel extends androidx.lifecycle.AndroidViewModel {
    public Section currentUnit;
    /**
     * Neither LiveData field is assigned here, so both must be set before a task's onPostExecute
     * runs.
     */
    public MutableLiveData<Section> unitLiveData;
    public MutableLiveData<TaskModels.CourseContent> unitDataLive;

    public UnitViewModel(Application application) {
        super(application);
    }

    @SuppressLint("StaticFieldLeak")
    public class ItemsLoadTask extends MessageDataTask {
        public ItemsLoadTask() {}

        @Override
        public Context getContext() {
            // Returns the Application, not an activity, so the task's context does not depend on
            // any screen's lifecycle.
            return UnitViewModel.this.getApplication();
        }

        @Override
        public void onPostExecute(TaskModels.CourseContent result) {
            super.onPostExecute(result);
            // super runs first, so the base task's own handling finishes before observers receive
            // the result.
            UnitViewModel.this.unitDataLive.postValue(result);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class UnitLoadTask extends GetUnitInfoTask {
        @Override
        public Context getContext() {
            return UnitViewModel.this.getApplication();
        }

        @Override
        public void onPostExecute(Section result) {
            super.onPostExecute(result);
            // super runs first. postValue then hands the Section to observers on the main thread.
            UnitViewModel.this.unitLiveData.postValue((Section) result);
        }

        public UnitLoadTask(int unitId) {
            super(unitId);
        }
    }
}
