/*
 * Lets the user write a new message or a reply, choosing a course and one of its teachers, and
 * sends it through MailboxViewModel. onCreate reads the intent extras: one course or a course
 * list, a teacher list, the original message's id and title, and an action. A "reply" action shows
 * the sender and hides the pickers. Choosing a course refills the teacher spinner with the
 * teachers whose count equals that course's id. The send item checks subject then content, builds
 * a FileInfo and starts a MarkReadTask once per view model, observed by ComposeFinishObserver.
 * With the timer extra set, onResume and onPause add the time spent on screen to
 * SessionManager.timerSeconds.
 */
package com.selmetec.dls.features.mailbox;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.DlsBaseActivity;
import app.model.Course;
import app.model.Tag;
import app.elearning.task.ApiTask;
import app.elearning.task.TaskModels;
import app.api.DateFormatter;
import app.mailbox.ui.ComposeFinishObserver;
import app.mailbox.ui.MailboxViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.SessionManager;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageComposeActivity extends DlsBaseActivity
{
    /**
     * Set from the "timer" extra; when false, onResume and onPause do not touch the timer.
     */
    public boolean timerEnabled;
    /**
     * pauseTime and resumeTime are wall-clock milliseconds; their difference is the time spent
     * since the last resume.
     */
    public long pauseTime;
    public long resumeTime;

    public Spinner courseSpinner;
    public SpinnerItemAdapter<Course> courseAdapter;
    public Spinner teacherSpinner;
    public SpinnerItemAdapter<Tag> teacherAdapter;
    public View courseTeacherLayout;
    public View fromLayout;
    public TextView fromNameView;
    public TextView fromCourseView;
    public TextView subjectView;
    public TextView contentView;
    /**
     * Id of the message being replied to, or 0 when the "original_msg_id" extra is absent.
     */
    public int originalMsgId;

    /**
     * Backs the course spinner directly, so its order is the spinner's position order.
     */
    public ArrayList<Course> courses = new ArrayList<>();
    /**
     * Every teacher received in the extras; it is only read, and the spinner shows a filtered
     * copy.
     */
    public ArrayList<Tag> teachers = new ArrayList<>();
    /**
     * Refilled on each course selection with the teachers that belong to that course.
     */
    public ArrayList<Tag> filteredTeachers = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu)
    {
        getMenuInflater().inflate(R.menu.activity_message_compose, paramMenu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_msg_compose_send) {

            boolean success = true;
            String message = "";
            View errorView = null;
            // The subject is checked before the content, so an empty subject hides an empty
            // content from the alert.
            String subject = subjectView.getText().toString().trim();
            if (subject.length() == 0)
            {
                message = getString(R.string.msg_compose_subject_required);
                errorView = findViewById(R.id.editMessageComposeSubject);
                success = false;
            }
            else
            {
                String content = contentView.getText().toString().trim();
                if (content.length() == 0)
                {
                    message = getString(R.string.msg_compose_content_required);
                    errorView = findViewById(R.id.editMessageComposeContent);
                    success = false;
                }
            }
            if (!success) {
                // errorView is always set on both failure paths here, so the alert always has a
                // field to point at.
                DateFormatter.showAlert(this, getString(R.string.app_name), R.mipmap.ic_launcher, errorView, message, getString(R.string.ok));
            }
            else
            {
                TaskModels.FileInfo fileInfo = ApiTask.getSession().new FileInfo();
                Tag tag = (Tag)teacherSpinner.getSelectedItem();
                // 0 stands for no selection. In reply mode neither course nor course_list is
                // passed, so the course list is empty and both ids stay 0, leaving originalMsgId
                // to link the reply.
                int teacherId2 = 0;
                if (tag != null) {
                    teacherId2 = tag.id;
                }
                fileInfo.teacherId = teacherId2;
                Course course = (Course)courseSpinner.getSelectedItem();
                int courseId2 = 0;
                if (course != null) {
                    courseId2 = course.id;
                }
                fileInfo.courseId = courseId2;
                fileInfo.originalMsgId = originalMsgId;
                // The values are checked trimmed but sent as typed, including leading and trailing
                // spaces.
                fileInfo.subject = subjectView.getText().toString();
                fileInfo.content = contentView.getText().toString();
                Toast.makeText(getApplication(), getString(R.string.msg_compose_sending), Toast.LENGTH_SHORT).show();
                // The same MailboxViewModel instance survives configuration changes, so
                // deleteResult set earlier is reused and the task is not started again.
                MailboxViewModel viewModel = new ViewModelProvider(this).get(MailboxViewModel.class);
                // the message is sent only once per view model
                if (viewModel.deleteResult == null) {
                    viewModel.deleteResult = new MutableLiveData<>();
                    viewModel.new MarkReadTask().execute(new TaskModels.FileInfo[]{ fileInfo });
                }
                viewModel.deleteResult.observe(this, new ComposeFinishObserver(this));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message_compose);
        fromLayout = findViewById(R.id.layoutMessageComposeFrom);
        fromNameView = (TextView)findViewById(R.id.txtMessageComposeFromName);
        fromCourseView = (TextView)findViewById(R.id.txtMessageComposeFromCourse);
        courseTeacherLayout = findViewById(R.id.layoutMessageComposeCourseTeacher);
        courseSpinner = (Spinner)findViewById(R.id.message_compose_course_spinner);
        teacherSpinner = (Spinner)findViewById(R.id.message_compose_teacher_spinner);
        subjectView = (TextView)findViewById(R.id.editMessageComposeSubject);
        contentView = (TextView)findViewById(R.id.editMessageComposeContent);
        Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null)
        {
            String action;
            Course course;
            ArrayList<Course> courseList;
            ArrayList<Tag> teacherList;
            String originalMsgTitle;
            String originalMsgFrom;
            String originalMsgCourseName;

            timerEnabled = bundle2.getBoolean("timer");
            // A single "course" extra takes precedence; "course_list" is read only when it is
            // absent.
            course = (Course)bundle2.getSerializable("course");
            if (course != null) {
                courses.add(course);
            }
            else
            {
                courseList = (ArrayList<Course>)bundle2.getSerializable("course_list");
                if (courseList != null)
                {
                    courses.clear();
                    courses.addAll(courseList);
                }
            }
            teacherList = (ArrayList<Tag>)bundle2.getSerializable("teacher_list");
            if (teacherList != null) {
                teachers.addAll(teacherList);
            }
            // Read before the action so that both compose and reply carry it; a new message gets
            // 0.
            originalMsgId = bundle2.getInt("original_msg_id", 0);
            originalMsgTitle = bundle2.getString("original_msg_title");
            if (originalMsgTitle != null)
            {
                // A title turns this into "Re: " plus the original title and moves focus to the
                // content field.
                subjectView.setText(String.format("Re: %s", new Object[] { originalMsgTitle }));
                contentView.requestFocus();
            }
            // A missing action defaults to empty, which takes the compose branch and shows the
            // pickers.
            action = bundle2.getString("action","");
            if (action.equals("reply"))
            {
                fromLayout.setVisibility(View.VISIBLE);
                courseTeacherLayout.setVisibility(View.GONE);
                originalMsgFrom = bundle2.getString("original_msg_from");
                if (originalMsgFrom != null)
                {
                    fromNameView.setTypeface(DlsApp.typefaces.getRegularTypeface());
                    fromNameView.setText(originalMsgFrom);
                }
                originalMsgCourseName = bundle2.getString("original_msg_course_name");
                if (originalMsgCourseName != null)
                {
                    fromCourseView.setTypeface(DlsApp.typefaces.getLightTypeface());
                    fromCourseView.setText(originalMsgCourseName);
                }
            }
            else
            {
                fromLayout.setVisibility(View.GONE);
                courseTeacherLayout.setVisibility(View.VISIBLE);
            }
        }
        // The teacher adapter gets its own empty list, so clear() on it never empties teachers or
        // filteredTeachers.
        teacherAdapter = new SpinnerItemAdapter(MessageComposeActivity.this, new ArrayList<Tag>());
        teacherSpinner.setAdapter(teacherAdapter);
        // The course adapter wraps courses itself, so a spinner position indexes courses directly
        // in the listener below.
        courseAdapter = new SpinnerItemAdapter(MessageComposeActivity.this, courses);
        courseSpinner.setAdapter(courseAdapter);
        courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                                                {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                                    {
                                                        // show only the teachers of the selected course
                                                        int i = ((Course)courses.get(position)).id;
                                                        filteredTeachers.clear();
                                                        Iterator<Tag> localIterator = teachers.iterator();
                                                        while (localIterator.hasNext())
                                                        {
                                                            Tag tag = (Tag)localIterator.next();
                                                            if (tag.count == i) {
                                                                filteredTeachers.add(tag);
                                                            }
                                                        }
                                                        teacherAdapter.clear();
                                                        // addAll copies the tags into the adapter's own
                                                        // list, so clearing filteredTeachers on the next
                                                        // selection leaves the spinner alone.
                                                        teacherAdapter.addAll(filteredTeachers);
                                                        // Resets to the first teacher of the new course so
                                                        // no stale position from the previous course
                                                        // remains.
                                                        teacherSpinner.setSelection(0);
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {}
                                                });
        // Selects the first course so that the teacher spinner starts filtered for it.
        courseSpinner.setSelection(0);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (timerEnabled)
        {
            pauseTime = System.currentTimeMillis();
            // Whole seconds since the last resume are added and the remainder is dropped; for
            // example, 2500 ms adds 2.
            SessionManager.timerSeconds += (int)((pauseTime - resumeTime) / 1000L);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (timerEnabled) {
            resumeTime = System.currentTimeMillis();
        }
    }

    /**
     * An ArrayAdapter with the platform spinner layouts, used for both Course and Tag lists; what
     * it shows for each item comes from ArrayAdapter's use of toString().
     */
    public static class SpinnerItemAdapter<D> extends ArrayAdapter<D>
    {
        public SpinnerItemAdapter(Context paramContext, List<D> paramList)
        {
            super(paramContext, android.R.layout.simple_spinner_item, paramList);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
    }
}
