/*
 * Holds the data of the test screens and the background tasks that fill it. Each inner task
 * extends a task class from the elearning package and supplies the application as its context.
 * After the base class's onPostExecute runs, each task posts its result into one of the three
 * LiveData fields for observers to receive. The constructor does not create those fields, so they
 * must be assigned before any task finishes, or posting fails.
 */
package app.test.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.elearning.task.CourseInfoTask;
import app.elearning.task.GetTestDataTask;
import app.elearning.task.TestStartTask;
import app.model.Course;
import app.model.Course2;
import app.model.Test;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class TestViewModel extends AndroidViewModel {

    public Test test;

    public Course course;

    /**
     * Course modules posted by CourseTestsLoader.
     */
    public MutableLiveData<List<Course2>> courseTests;

    /**
     * Test details posted by TestDetailsLoader.
     */
    public MutableLiveData<Test> testDetails;

    /**
     * Start results posted by TestStarter.
     */
    public MutableLiveData<Test> startResult;


    public TestViewModel(Application application) {
        super(application);
    }


    @SuppressLint("StaticFieldLeak")
    public class CourseTestsLoader extends CourseInfoTask {

        @Override
        public Context getContext() {
            // The application context stays valid after any single screen is destroyed.
            return TestViewModel.this.getApplication();
        }


        @Override
        public void onPostExecute(ArrayList<Course2> result) {
            ArrayList<Course2> modules = result;
            super.onPostExecute(modules);

            // postValue works from any thread, and observers receive the modules on the main
            // thread.
            courseTests.postValue(modules);
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class TestDetailsLoader extends GetTestDataTask {

        @Override
        public Context getContext() {
            return TestViewModel.this.getApplication();
        }


        @Override
        public void onPostExecute(Object result) {
            // The base task's untyped result is cast to Test. Any other non-null type would throw
            // ClassCastException.
            Test test = (Test) result;
            super.onPostExecute(test);

            testDetails.postValue(test);
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class TestStarter extends TestStartTask {

        @Override
        public Context getContext() {
            return TestViewModel.this.getApplication();
        }


        @Override
        public void onPostExecute(Object result) {
            // The result is cast to Test. A null result passes the cast unchanged.
            Test test = (Test) result;
            super.onPostExecute(test);

            // A null test is posted as is, and the start observer treats it as a failed start.
            startResult.postValue(test);
        }
    }
}
