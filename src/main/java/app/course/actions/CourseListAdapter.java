/*
 * Binds Course objects to one of two row layouts, test rows and ordinary course rows.
 * getItemViewType picks type 1 for a test, and that type decides both the holder that
 * onCreateViewHolder builds and the branch that onBindViewHolder fills. For course rows, the
 * option code given by the hosting fragment decides the icon, visibility and click listener of the
 * option button. Each holder keeps the adapter's list and resolves clicks by adapter position.
 * Clicks open a details, video or test screen, depending on the course flags and on date checks
 * made at click time.
 */
package app.course.actions;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Course;
import app.model.Profile;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.features.coursedetails.CourseDetailsActivity;
import com.selmetec.dls.features.test.CourseTestDetailsActivity;
import com.selmetec.dls.features.test.TestDetailsActivity;
import com.selmetec.dls.features.videocourse.VideoCourseActivity;
import com.selmetec.itacademy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CourseListAdapter extends RecyclerView.Adapter {

    public List<Course> courses;
    public int option;
    public CourseActionListener listener;

    public CourseListAdapter(List<Course> courses, int option, CourseActionListener listener) {
        this.courses = courses;
        this.option = option;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Course course = courses.get(position);
        // A row is a test if either flag is set. The value 1 must match the checks in
        // onCreateViewHolder and onBindViewHolder.
        return (course.test || course.courseTest) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) { // test
            // The holder gets the same list reference, so a click reads whatever the list holds at
            // that moment.
            return new TestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_test, parent, false), courses);
        }
        else {
            return new CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false), courses);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder types extend BaseCourseViewHolder, so this cast holds for every row this
        // adapter creates.
        BaseCourseViewHolder baseCourseViewHolder = (BaseCourseViewHolder) holder;
        Course course = courses.get(position);

        if (baseCourseViewHolder.getItemViewType() == 1) { // test
            TestViewHolder testViewHolder = (TestViewHolder) baseCourseViewHolder;

            testViewHolder.image.setImageResource(R.drawable.ic_description_black_36dp);
            testViewHolder.title.setText(course.title);
            testViewHolder.openingCount.setText(String.format(Locale.getDefault(), "%d/%d", course.openingCount, course.openingLimit));
            // The max is set before the progress, because setProgress clamps to the current max,
            // which may still be left over from a recycled row.
            testViewHolder.openingCountProgress.setMax(course.openingLimit);
            testViewHolder.openingCountProgress.setProgress(course.openingCount);
            testViewHolder.accomplished.setText(String.format(Locale.getDefault(), "%d/%d", course.accomplishedCount, course.accomplishedLimit));
            testViewHolder.accomplishedProgress.setMax(course.accomplishedLimit);
            testViewHolder.accomplishedProgress.setProgress(course.accomplishedCount);
        }
        else { // course
            CourseViewHolder courseViewHolder = (CourseViewHolder) baseCourseViewHolder;

            RequestCreator load = Picasso.get().load(course.logoUrl);
            load.into(courseViewHolder.image, null);

            courseViewHolder.title.setText(course.title);
            // An accomplishedPercent of 75 is shown as "75%"; the doubled percent sign prints one
            // literal percent.
            courseViewHolder.accomplished.setText(String.format(Locale.getDefault(), "%d%%", course.accomplishedPercent));
            courseViewHolder.accomplishedProgress.setProgress(course.accomplishedPercent);
            courseViewHolder.credit.setText(String.valueOf(course.credit));
            courseViewHolder.creditProgress.setProgress(course.credit);
            // A new listener is made on every bind, holding this adapter and this row's course.
            courseViewHolder.detailsButton.setOnClickListener(new DetailsDialogClickListener(this, course));

            // The pause is checked first, so a paused course shows pause days left even
            // when completed is 1.
            if (course.isPaused()) {
                // The resource string is used as a format pattern, with pauseDaysLeft as its one
                // argument.
                courseViewHolder.dateDaysCompleted.setText(String.format(
                        courseViewHolder.dateDaysCompleted.getContext().getString(R.string.course_pause_days_left), course.pauseDaysLeft));
            }
            else if (course.completed == 1) {
                courseViewHolder.dateDaysCompleted.setText(R.string.course_completed);
            }
            else {
                courseViewHolder.dateDaysCompleted.setText(course.getFormattedDate());
            }
            // A required value of 1 or 0 on an unfinished course shows a label. Finished courses,
            // and any other required value, fall to the last branch. Every branch sets the
            // visibility of both views, because holders are recycled.
            if (course.required == 1 && !course.isFinished()) {
                courseViewHolder.requiredText.setText(R.string.course_required);
                courseViewHolder.requiredText.setVisibility(TextView.VISIBLE);
                courseViewHolder.bonusImage.setVisibility(ImageView.GONE);
            }
            else if (course.required == 0 && !course.isFinished()) {
                courseViewHolder.requiredText.setText(R.string.course_optional);
                courseViewHolder.requiredText.setVisibility(TextView.VISIBLE);
                courseViewHolder.bonusImage.setVisibility(ImageView.GONE);
            }
            else {
                if (course.isFinished()) {
                    courseViewHolder.bonusImage.setImageResource(R.drawable.ic_star_black_24dp);
                    courseViewHolder.bonusImage.setVisibility(ImageView.VISIBLE);
                }
                else {
                    courseViewHolder.bonusImage.setVisibility(ImageView.GONE);
                }
                // INVISIBLE keeps the label's space in the layout, while the bonus image uses GONE
                // and gives its space up.
                courseViewHolder.requiredText.setVisibility(TextView.INVISIBLE);
            }
            // Type 2 counts as video and any other type as online, the same test
            // CourseViewHolder.onClick uses to choose the screen.
            if (course.type == 2) {
                courseViewHolder.typeImage.setImageResource(R.drawable.ic_videocam_black_24dp);
                courseViewHolder.typeText.setText(R.string.course_type_video);
            }
            else {
                courseViewHolder.typeImage.setImageResource(R.drawable.ic_description_black_24dp);
                courseViewHolder.typeText.setText(R.string.course_type_online);
            }

            switch (option) {
                case 1:
                    // The pause icon is set before pausable and the date window decide whether the
                    // button shows at all.
                    courseViewHolder.optionButton.setImageResource(R.drawable.ic_pause_black_24dp);

                    if (!course.pausable) { // no pausing
                        courseViewHolder.optionButton.setVisibility(ImageButton.GONE);
                    }
                    else {
                        // The start date comes from the session profile, so it is the same for
                        // every row in the list.
                        DlsApp dlsApp = (DlsApp) baseCourseViewHolder.itemView.getContext().getApplicationContext();
                        Profile profile = dlsApp.getSession().profile;
                        // Without a stored start date, the fallback lies far in the past, so the
                        // window has closed and the button hides.
                        String pc_1 = (profile != null && profile.courseStartDate != null) ? profile.courseStartDate : "1970-01-01 00:00:00";
                        // Despite its name, this ends up true when the current time lies before
                        // the cutoff, and only then does the button show.
                        boolean isPaused = false;

                        // check if can be paused now
                        Date now = new Date();
                        // The start date is read as wall time at a fixed GMT+1 offset. An
                        // unparsable date leaves pd null and also hides the button.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
                        Date pd = null;
                        try {
                            // A ParseException is swallowed and leaves pd null, which the next
                            // check treats as a closed window.
                            pd = sdf.parse(pc_1);
                        } catch (ParseException e) {}
                        if (pd == null) {
                            isPaused = false;
                        }
                        else {
                            GregorianCalendar c = new GregorianCalendar();
                            c.setTime(pd);
                            // A start dated day D keeps the button visible until D plus 395 days;
                            // from then on it is hidden.
                            c.add(Calendar.DAY_OF_YEAR, 395);
                            Date pc2 = c.getTime();
                            // The comparison is strict, so at the exact cutoff instant the button
                            // already hides.
                            isPaused = now.compareTo(pc2) < 0;
                        }
                        if (!isPaused) {
                            courseViewHolder.optionButton.setVisibility(ImageButton.GONE);
                        }
                        else {
                            // The listener is attached only when the button is shown, so a hidden
                            // button keeps whatever listener a recycled row left on it.
                            courseViewHolder.optionButton.setOnClickListener(new CourseResumeClickListener(course));
                            courseViewHolder.optionButton.setVisibility(ImageButton.VISIBLE);
                        }
                    }
                    break;
                case 2:
                    courseViewHolder.optionButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    // Inactive rows always show the play button, with no pausable or date checks.
                    courseViewHolder.optionButton.setOnClickListener(new CourseRemoveClickListener(course));
                    courseViewHolder.optionButton.setVisibility(ImageButton.VISIBLE);
                    break;
                case 3:
                    courseViewHolder.optionButton.setImageResource(R.drawable.ic_open_in_new_black_24dp);
                    // Only extendMode 0 hides the button. ExtendCourseDialog later treats 1 as a
                    // free extension and every other value as paid.
                    if (course.extendMode == 0) {
                        courseViewHolder.optionButton.setVisibility(ImageButton.GONE);
                    }
                    else {
                        courseViewHolder.optionButton.setOnClickListener(new CourseInfoClickListener(course));
                        courseViewHolder.optionButton.setVisibility(ImageButton.VISIBLE);
                    }
                    break;
                default:
                    // Option 0, which is what a missing fragment argument gives, lands here.
                    courseViewHolder.optionButton.setVisibility(ImageButton.GONE);
                    break;
            }
            // certificate request
            if (course.canRequestCertificate) {
                courseViewHolder.requestCertificateButton.setVisibility(Button.VISIBLE);
            }
            else {
                courseViewHolder.requestCertificateButton.setVisibility(Button.GONE);
            }
            // The listener is attached even when the button is GONE, so it only matters for rows
            // with canRequestCertificate set.
            courseViewHolder.requestCertificateButton.setOnClickListener(new CertRequestClickListener(this, course));
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so the list must be non-null before the
        // RecyclerView asks for it.
        return courses.size();
    }

    /**
     * Makes the whole row the click target. Each subclass supplies onClick.
     */
    public abstract static class BaseCourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BaseCourseViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
        }
    }

    public static class CourseViewHolder extends BaseCourseViewHolder {

        public ImageView image;
        public ImageView bonusImage;
        public TextView dateDaysCompleted;
        public TextView title;
        public TextView accomplished;
        public ProgressBar accomplishedProgress;
        public TextView credit;
        public ProgressBar creditProgress;
        public ImageView typeImage;
        public TextView typeText;
        public TextView requiredText;
        public Button requestCertificateButton;
        public ImageButton detailsButton;
        public ImageButton optionButton;
        public final List<Course> courses;

        public CourseViewHolder(View itemView, List<Course> courses) {
            super(itemView);

            this.image = (ImageView) itemView.findViewById(R.id.imageImageView);
            this.bonusImage = (ImageView) itemView.findViewById(R.id.bonusImageView);
            this.dateDaysCompleted =  (TextView) itemView.findViewById(R.id.dateDaysCompletedTextView);
            this.title = (TextView) itemView.findViewById(R.id.titleTextView);
            this.accomplished = (TextView) itemView.findViewById(R.id.accomplishedTextView);
            this.credit = (TextView) itemView.findViewById(R.id.creditTextView);
            this.typeImage = (ImageView) itemView.findViewById(R.id.typeImageView);
            this.optionButton = (ImageButton) itemView.findViewById(R.id.optionImageButton);
            this.typeText = (TextView) itemView.findViewById(R.id.typeTextView);
            this.requiredText = (TextView) itemView.findViewById(R.id.requiredTextView);
            this.detailsButton = (ImageButton) itemView.findViewById(R.id.detailsImageButton);
            this.creditProgress = (ProgressBar) itemView.findViewById(R.id.creditProgressBar);
            this.accomplishedProgress = (ProgressBar) itemView.findViewById(R.id.accomplishedProgressBar);
            this.requestCertificateButton = (Button) itemView.findViewById(R.id.requestCertificateButton);

            this.courses = courses;
        }

        @Override
        public void onClick(View v) {
            // While a layout change is pending, a click can arrive with no position; such clicks
            // are dropped.
            int position = this.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Course course = courses.get(position);

            // detailsOnly rows always open details, whatever active, availability or the dates
            // say.
            if (course.detailsOnly) {
                Context context = v.getContext();
                Intent intent = new Intent(context, CourseDetailsActivity.class);
                intent.putExtra("course", course);
                context.startActivity(intent);
            }
            else if (course.active && !course.isPaused()) {
                Date currentDate = new Date(System.currentTimeMillis());
                // Course times are seconds since the epoch, so each is multiplied by 1000 before
                // going into Date.
                Date startDate = new Date(course.startDate * 1000L);
                // Times are in seconds. The cutoff is endDate plus 85,400 s, e.g. endDate 0 gives
                // a cutoff of 85,400,000 ms.
                Date endDate = new Date((course.endDate + 86400 - 1000) * 1000L);
                // A course counts as expired when now is past the cutoff or before the start; in
                // both cases the click does nothing.
                boolean isExpired = endDate.before(currentDate) || startDate.after(currentDate);

                if (!isExpired) {
                    boolean picgra = course.type == 2;
                    Context context = v.getContext();

                    if (picgra) {
                        Intent intent = new Intent(context, VideoCourseActivity.class);
                        // The video screen reads the course under "extra_course", while the
                        // details screen uses the key "course".
                        intent.putExtra("extra_course", course);
                        context.startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(context, CourseDetailsActivity.class);
                        intent.putExtra("course", course);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    public static class TestViewHolder extends BaseCourseViewHolder {

        public ImageView image;
        public TextView title;
        public TextView openingCount;
        public ProgressBar openingCountProgress;
        public TextView accomplished;
        public ProgressBar accomplishedProgress;
        public final List<Course> courses;

        public TestViewHolder(View itemView, List<Course> courses) {
            super(itemView);

            this.image = (ImageView) itemView.findViewById(R.id.imageImageView);
            this.title = (TextView) itemView.findViewById(R.id.titleTextView);
            this.openingCount = (TextView) itemView.findViewById(R.id.openingCountTextView);
            this.openingCountProgress = (ProgressBar) itemView.findViewById(R.id.openingCountProgressBar);
            this.accomplished = (TextView) itemView.findViewById(R.id.accomplishedTextView);
            this.accomplishedProgress = (ProgressBar) itemView.findViewById(R.id.accomplishedProgressBar);

            this.courses = courses;
        }

        @Override
        public void onClick(View v) {
            // The position is read without the NO_POSITION check that CourseViewHolder does.
            Course course = courses.get(this.getAdapterPosition());

            boolean timeExpired = false;
            // With no test end date, timeExpired stays false and the test always opens.
            if (course.testEndDate != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
                try {
                    // The calendar's time zone does not change the instant getTime returns, so
                    // this compares the parsed end with the current moment. A parse failure leaves
                    // timeExpired false.
                    timeExpired = sdf.parse(course.testEndDate).before(new GregorianCalendar(TimeZone.getTimeZone("GMT+1:00")).getTime());
                }
                catch (ParseException pe) {}
            }

            if (!timeExpired) {
                // test is checked first, so a row with both flags opens TestDetailsActivity.
                if (course.test) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, TestDetailsActivity.class);
                    intent.putExtra("course", course);
                    context.startActivity(intent);
                }
                else if(course.courseTest) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, CourseTestDetailsActivity.class);
                    intent.putExtra("course", course);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Declares no methods. BaseCourseListFragment implements it and passes itself into the adapter
     * as the listener.
     */
    public interface CourseActionListener {
    }
}
