package app.test.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.elearning.task.CourseInfoTask;
import app.elearning.task.GetTestDataTask;
import app.elearning.task.TestStartTask;
import app.model.Course;
import app.model.CourseModule;
import app.model.Test;

import g.o.p;

import java.util.List;

/**
 * Keeps the chosen test and course, plus one result holder for each load task below.
 */
public class TestViewModel extends g.o.a {

    public Test test;

    public Course course;

    public p<List<CourseModule>> courseTestsLiveData;

    public p<Test> testDetailsLiveData;

    public p<Test> testLiveData;


    public TestViewModel(Application application) {
        super(application);
    }


    /**
     * An inner class, so the task reaches the enclosing view model's fields for its context and
     * its result.
     */
    @SuppressLint("StaticFieldLeak")
    public class CourseTestsLoadTask extends CourseInfoTask {

        @Override
        public Context getContext() {
            return TestViewModel.this.c;
        }


        /**
         * The base task handles the result first. Only then is it handed to the holder.
         */
        @Override
        public void onPostExecute(Object result) {
            List<CourseModule> modules = (List<CourseModule>) result;
            super.onPostExecute(modules);

            courseTestsLiveData.j(modules);
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class TestDetailsLoadTask extends GetTestDataTask {

        @Override
        public Context getContext() {
            return TestViewModel.this.c;
        }


        /**
         * Same order as the course task: base handling first, then the holder.
         */
        @Override
        public void onPostExecute(Object result) {
            Test test = (Test) result;
            super.onPostExecute(test);

            testDetailsLiveData.j(test);
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class TestLoadTask extends TestStartTask {

        @Override
        public Context getContext() {
            return TestViewModel.this.c;
        }


        @Override
        public void onPostExecute(Object result) {
            Test test = (Test) result;
            super.onPostExecute(test);

            testLiveData.j(test);
        }
    }
}
