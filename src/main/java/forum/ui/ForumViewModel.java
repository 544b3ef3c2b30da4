package forum.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.elearning.task.SavePostTask2;

public class ForumViewModel extends g.o.a {

    public g.o.p<Boolean> resultLiveData;

    @SuppressLint("StaticFieldLeak")
    public class ForumStatusTask extends SavePostTask2 {

        @Override
        public Context getContext() {
            return ForumViewModel.this.c;
        }

        @Override
        public void onPostExecute(Object o) {
            Boolean ok = (Boolean) o;
            // The superclass handles the result before it is published to resultLiveData.
            super.onPostExecute(ok);
            ForumViewModel.this.resultLiveData.j(ok);
        }

    }

    public ForumViewModel(Application application) {
        super(application);
    }

}
