/*
 * Fragment with six count buttons. Each tap opens ExamsMainActivity and uses two intent extras to
 * tell it which screen to show and which menu item to check. onViewCreated binds the buttons and
 * routes every click to this fragment's onClick. There, the clicked view id picks the matching
 * pair of fragment tag and menu id.
 */
package app.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmetec.dls.features.exams.ExamsMainActivity;
import com.selmetec.dls.ui.views.CountButton;
import com.selmetec.itacademy.R;

import app.api.BaseFragment;

public class ExamsFragment extends BaseFragment implements View.OnClickListener {

    public static final int DEFAULT_TAG = 0;
    /**
     * Bound in onViewCreated, and each of the six forwards its clicks to this fragment.
     */
    public CountButton applicationCountButton;
    public CountButton datesCountButton;
    public CountButton scheduleCountButton;
    public CountButton passedCountButton;
    public CountButton pointsCountButton;
    public CountButton notPassedCountButton;

    public ExamsFragment() {
    }

    @Override
    public int getLayoutId() {
        // The layout must contain all six count-button ids looked up in onViewCreated.
        return R.layout.fragment_exams;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        applicationCountButton = view.findViewById(R.id.exams_exam_application_count_button);
        datesCountButton = view.findViewById(R.id.exams_exam_dates_count_button);
        scheduleCountButton = view.findViewById(R.id.exams_exam_schedule_count_button);
        passedCountButton = view.findViewById(R.id.exams_exam_passed_count_button);
        pointsCountButton = view.findViewById(R.id.exams_exam_points_count_button);
        notPassedCountButton = view.findViewById(R.id.exams_exam_not_passed_count_button);

        // One shared listener means onClick must tell buttons apart by view id, so every button
        // added here also needs a case below.
        applicationCountButton.setOnClickListener(this);
        datesCountButton.setOnClickListener(this);
        scheduleCountButton.setOnClickListener(this);
        passedCountButton.setOnClickListener(this);
        pointsCountButton.setOnClickListener(this);
        notPassedCountButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String tag = null;
        // Every case that falls through to startActivity overwrites both defaults, because unknown
        // ids return early.
        int checkedItemId = ExamsMainActivity.DEFAULT_POSITION;

        // Example: tapping the points button sets tag to ExamPointsFragment2.TAG and checkedItemId
        // to R.id.menu_points_from_exams, and both are then put in the intent.
        switch (v.getId()) {
            case R.id.exams_exam_application_count_button: {
                tag = ExamRegistrationFragment.TAG;
                checkedItemId = R.id.menu_exam_application;
            }
            break;
            case R.id.exams_exam_dates_count_button: {
                tag = ScheduleFragment.TAG;
                checkedItemId = R.id.menu_exam_schedule;
            }
            break;
            case R.id.exams_exam_schedule_count_button: {
                tag = ScheduledExamsFragment.TAG;
                checkedItemId = R.id.menu_examination_schedule;
            }
            break;
            case R.id.exams_exam_passed_count_button: {
                tag = PassedExamsPagerFragment.TAG;
                checkedItemId = R.id.menu_passed_exams;
            }
            break;
            case R.id.exams_exam_points_count_button: {
                tag = ExamPointsFragment2.TAG;
                checkedItemId = R.id.menu_points_from_exams;
            }
            break;
            case R.id.exams_exam_not_passed_count_button: {
                tag = FailedExamsFragment.TAG;
                checkedItemId = R.id.menu_failed_exams;
            }
            break;
            // Clicks from any other view start nothing.
            default:
                return;
        }
        Context context = this.getContext();
        Intent intent = new Intent(context, ExamsMainActivity.class);
        // These key strings must match whatever the receiving activity reads back.
        intent.putExtra("extra_fragment_tag", tag);
        intent.putExtra("extra_checked_item_id", checkedItemId);
        context.startActivity(intent);
    }
}
