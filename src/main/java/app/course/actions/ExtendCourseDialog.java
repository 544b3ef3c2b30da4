/*
 * Asks the user to confirm extending a course read from the dialog arguments. An extendMode of 1
 * gives a plain confirm dialog whose positive button goes to ExtendConfirmListener. Any other mode
 * builds a custom view with a list of paid periods. The period data comes through the
 * activity-scoped CourseActivationViewModel, and the web request is made only when its LiveData
 * holds no value yet. PaymentOptionsObserver gets the message view, the list and the extend button
 * to update once that data is there.
 */
package app.course.actions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.course.extend.CourseActivationViewModel;
import app.course.extend.ExtendPaymentData;
import app.course.extend.PriceListCallback;
import app.model.Course;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

public class ExtendCourseDialog extends androidx.fragment.app.DialogFragment {

    public Course course;
    public ExtendPaymentData.Price selectedPeriod;
    public CourseActivationViewModel viewModel;
    public ExtendPeriodAdapter periodAdapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        course = (Course) arguments.getSerializable("extra_course");
        // Uses the same activity-scoped instance as ExpiredCoursesFragment, so a price list loaded
        // once is seen by later dialogs.
        viewModel = new androidx.lifecycle.ViewModelProvider(getActivity()).get(CourseActivationViewModel.class);

        if (course.extendMode == 1) { // free extension
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle(course.title);
            builder.setMessage(R.string.course_options_extend_message);
            builder.setPositiveButton(R.string.course_options_extend, new ExtendConfirmListener(this));
            // A null listener makes the negative button just dismiss the dialog.
            builder.setNegativeButton(R.string.cancel, null);
            AlertDialog dialog = builder.create();

            return dialog;
        }
        else {
            // The view is inflated with no parent, because the AlertDialog attaches it through
            // setView.
            View extendPeriodsView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_extend_course_paid, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle(course.title);
            builder.setView(extendPeriodsView);
            AlertDialog dialog = builder.create();

            TextView messageTextView = (TextView) extendPeriodsView.findViewById(R.id.messageTextView);
            ListView extendPeriodListView = (ListView) extendPeriodsView.findViewById(R.id.extendPeriodListView);
            Button extendButton = (Button) extendPeriodsView.findViewById(R.id.extendButton);
            Button cancelButton = (Button) extendPeriodsView.findViewById(R.id.cancelButton);

            // The extend button starts disabled, and only PaymentOptionsObserver, which is given
            // it, can change it.
            extendButton.setEnabled(false);
            messageTextView.setText(R.string.course_extend_payment_1);
            extendPeriodListView.setAdapter(periodAdapter = new ExtendPeriodAdapter(requireContext()));
            cancelButton.setOnClickListener(new DismissClickListener(this));

            // The dialog fragment itself is the lifecycle owner, so the observer goes away along
            // with the dialog.
            viewModel.extendDataLiveData.observe(this, new PaymentOptionsObserver(this, messageTextView, extendPeriodListView, extendButton));

            // load the payment options only once
            if (viewModel.extendDataLiveData.getValue() == null) {
                // The request is queued asynchronously, and PriceListCallback gets the view model
                // to report into. If data from an earlier opening is already present, LiveData
                // hands it to the new observer at once, without a request.
                viewModel.repository.getWebApi().getExtendPaymentData("ProduzenjeKursevaServis.GetExtendCourseData", "", viewModel.repository.getWebPreferencesKey(), 1)
                        .enqueue(new PriceListCallback(viewModel, viewModel.getApplication()));
            }

            return dialog;
        }
    }

    /**
     * Shows periods and checked instead of ArrayAdapter's own storage, so items added through
     * add() are not counted. checked must hold at least periods.size() entries before any row is
     * drawn.
     */
    public static class ExtendPeriodAdapter extends ArrayAdapter<ExtendPaymentData.Price> {

        public List<ExtendPaymentData.Price> periods = new ArrayList<>();
        public boolean[] checked;

        public ExtendPeriodAdapter(Context context) {
            super(context, R.layout.item_period);
        }

        @Override
        public int getCount() {
            return periods.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_period, parent, false);
            }

            TextView periodTextView = (TextView) convertView.findViewById(R.id.periodTextView);
            RadioButton selectionRadioButton = (RadioButton) convertView.findViewById(R.id.selectionRadioButton);

            ExtendPaymentData.Price period = periods.get(position);

            // A period of 30 days at a price of 19.99 shows as "30", the days label, and "(19.99
            // EUR)".
            periodTextView.setText(String.valueOf(period.getDays()) + " " + getContext().getString(R.string.finance_days) + " ("
                    + period.getPrice() + " EUR)");
            // The radio state comes from checked on every bind, so reused row views cannot keep a
            // stale selection.
            selectionRadioButton.setChecked(checked[position]);

            return convertView;
        }
    }
}
