package app.mailbox.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.elearning.task.GetMessagesByTypeTask;
import app.elearning.task.SendMessageTask;
import app.model.CourseMessage;

import g.o.p;

import java.util.List;

public class MailboxViewModel extends g.o.a {

    /**
     * Both holders must be set before their task finishes, because the tasks post to them without
     * a null check.
     */
    public p<List<CourseMessage>> messages;
    public p<Integer> deleteResult;

    public MailboxViewModel(Application application) {
        super(application);
    }

    @SuppressLint("StaticFieldLeak")
    public class MailboxListTask extends GetMessagesByTypeTask {
        @Override
        public Context c() {
            return MailboxViewModel.this.c;
        }

        @Override
        public void onPostExecute(Object o) {
            // Unchecked cast; a null result is posted as is.
            List result = (List) o;
            messages.j(result);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class MarkReadTask extends SendMessageTask {

        @Override
        public Context c() {
            return MailboxViewModel.this.c;
        }

        @Override
        public void onPostExecute(Object o) {
            Integer result = (Integer) o;
            deleteResult.j(result);
        }
    }
}
