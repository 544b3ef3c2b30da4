/*
 * Lets the user pick exams that are open for registration and submit them. Loader 0 fetches the
 * list and fills a RecyclerView adapter. Checkbox changes arrive as ExamStatus events and are
 * written into checkedStates, an array indexed by list position that the fragment shares with the
 * adapter by reference. The register menu item appears only once a list has loaded. It collects
 * the uids of checked exams into a JSON array and restarts loader 1 to send them, and the answer
 * replaces the list. checkedStates survives rotation through the saved state bundle.
 */
package app.exam;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import app.api.ApiEnvelope;
import app.api.BaseFragment;
import app.api.ResponseCallback;
import app.exam.model2.ExamRegistration;
import app.exam.model.response.ErrorList;
import app.exam.model.response.ExamDetailsWrapper;
import app.exam.model.response.ExamResponse;
import app.exam.model.response.ResultWrapper;
import app.exam.model.response.ValidationResult;

public class ExamRegistrationFragment extends BaseFragment {
    public static final String TAG = ExamRegistrationFragment.class.getSimpleName();

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView errorView;
    public RegistrationsAdapter adapter;

    public List<ExamRegistration> exams;
    /**
     * Parallel to exams: entry i holds the user's choice for exams.get(i), and after each load its
     * length equals the list size.
     */
    public boolean[] checkedStates; // stores user's checked states

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam_registration;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true);

        // A restored array is reused in onLoadFinished while its length matches the loaded list,
        // so choices survive rotation.
        if (savedInstanceState != null) {
            checkedStates = savedInstanceState.getBooleanArray("state_checked_positions");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        errorView = (TextView) view.findViewById(R.id.error_text_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL));

        adapter = new RegistrationsAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // Paired with unregister in onDestroy; from here on, saveCheckedItems receives the
        // adapter's checkbox events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Nothing is saved before the first list load, so onCreate then starts with a null array.
        if (checkedStates == null) return;
        outState.putBooleanArray("state_checked_positions", checkedStates);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void saveCheckedItems(ExamStatus examStatus) {
        // examId carries the adapter position posted by CheckedChangeListener, not an exam id.
        // With the default thread mode this runs on the posting thread, which is the UI thread of
        // the checkbox callback. Because the adapter shares this array, this write is what it
        // reads on the next bind.
        checkedStates[examStatus.examId] = examStatus.accepted;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader 0 after a configuration change and delivers its
        // last result instead of fetching again.
        progressBar.setVisibility(View.VISIBLE);

        LoaderManager.getInstance(this).initLoader(
                0,
                null,
                new ExamRegistrationFragment.ExamsLoaderCallbacks());
    }

    public class ExamsLoaderCallbacks extends ResponseCallback {
        @Override
        public Loader<retrofit2.Response<ApiEnvelope<ExamResponse>>> onCreateLoader(int id, Bundle args) {
            progressBar.setVisibility(View.VISIBLE);
            return new ExamRegistrationsLoader(requireContext());
        }

        @Override
        public void onLoadFinished(Loader loader, Object response) {
            super.handleResponse(loader, (Response) response);
            if (result != null) {
                ExamResponse examResponse = (ExamResponse) result;
                ValidationResult validationResult = examResponse.result;
                ErrorList errorList = examResponse.errors;

                // Errors are checked in order: a non-empty error list wins, then a validation
                // result with hasErrors above zero, and only then is the list shown. Each error is
                // followed by a newline, so items A and B show on two lines with a trailing line
                // break.
                if (errorList != null && errorList.items != null && !errorList.items.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (String item : errorList.items) {
                        builder.append(item).append("\n");
                    }
                    errorView.setText(builder);
                    errorView.setVisibility(View.VISIBLE);
                } else if (validationResult != null && validationResult.hasErrors > 0) {
                    // In this branch the current list and checked states are left as they were.
                    errorView.setText(validationResult.messages.joinMessages());
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    // no errors
                    errorView.setVisibility(View.GONE);

                    ExamResponse response1 = (ExamResponse) result;
                    ExamDetailsWrapper examsWrapper = response1.exams;

                    if (examsWrapper == null) {
                        // ovo se događa kad nema aktivnih prijava
                        errorView.setText(R.string.exams_registration_not_in_progress);
                        errorView.setVisibility(View.VISIBLE);
                    } else {
                        exams = examsWrapper.examDetails;

                        if (exams == null) {
                            exams = new ArrayList<>();
                        }

                        // on orientation change checked states must be preserved
                        if (checkedStates == null || checkedStates.length != exams.size()) {
                            checkedStates = new boolean[exams.size()];
                        }

                        errorView.setVisibility(View.GONE);
                        // The adapter gets the same array object, so later writes from
                        // saveCheckedItems show up on rebind without any copying.
                        adapter.checkedStates = checkedStates;
                        // The adapter's own list is refilled in place rather than replaced.
                        adapter.items.clear();
                        adapter.items.addAll(exams);
                        adapter.notifyDataSetChanged();
                    }


                }
            }

            // Makes onPrepareOptionsMenu run again, so the register item appears once exams and
            // checkedStates are set.
            requireActivity().invalidateOptionsMenu();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_register_exams) {
            // After a load, checkedStates.length and exams.size() are equal, so index i points to
            // the same exam in both.
            List<String> toRegisterIds = new ArrayList<>(checkedStates.length);

            // Example: states [true, false, true] collect the uids of exams 0 and 2.
            for (int i = 0; i < exams.size(); i++) {
                if (checkedStates[i]) {
                    toRegisterIds.add(exams.get(i).uid);
                }
            }

            // With nothing checked, a toast is shown and no request is made.
            if (toRegisterIds.isEmpty()) {
                Toast.makeText(
                        requireContext(),
                        R.string.error_message_no_exam_selected,
                        Toast.LENGTH_SHORT
                ).show();
            } else {
                // The uids are serialized as a JSON array of strings, so two uids give a
                // two-element array. The array is passed to the task under arg_json_array.
                String json = new Gson().toJson(
                        toRegisterIds,
                        new TypeToken<List<String>>() {}.getType());

                Bundle loader_args = new Bundle(1);
                loader_args.putString("arg_json_array", json);
                // restartLoader discards any earlier loader 1, so each tap sends the current
                // selection. Id 1 keeps it apart from the list loader 0.
                LoaderManager.getInstance(this).restartLoader(
                        1,
                        loader_args,
                        new ExamRegistrationFragment.SubmitLoaderCallbacks());
            }

            // The tap is consumed whether or not a request was started; other items return false
            // so they can be handled elsewhere.
            return true;
        }

        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.exam_registration, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_item_register_exams);
        // The register item is visible only after a list has loaded.
        item.setVisible(checkedStates != null && exams != null);
    }

    /**
     * Implements LoaderCallbacks directly instead of ResponseCallback, so it checks the raw HTTP
     * response itself: null, unsuccessful, or successful with a body.
     */
    public class SubmitLoaderCallbacks implements LoaderManager.LoaderCallbacks<retrofit2.Response<ResultWrapper>> {

        @Override
        public Loader<retrofit2.Response<ResultWrapper>> onCreateLoader(int id, Bundle args) {
            // The spinner shows while the submit runs and is hidden as the first step of
            // onLoadFinished.
            progressBar.setVisibility(View.VISIBLE);
            return new ExamRegistrationTask(requireContext(), args.getString("arg_json_array"));
        }

        @Override
        public void onLoadFinished(Loader<retrofit2.Response<ResultWrapper>> loader, retrofit2.Response<ResultWrapper> response) {
            progressBar.setVisibility(View.GONE);
            // The menu is refreshed after every submit result so its visibility follows the
            // current state.
            requireActivity().invalidateOptionsMenu();

            if (response != null) {
                // An unsuccessful response shows the HTTP status code followed by its message, for
                // example 500 and its reason text.
                if (!response.isSuccessful()) {
                    Toast.makeText(
                            loader.getContext(),
                            response.code() + " "+response.message(),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // A successful body wraps an ExamResponse in its result field, which goes
                    // through the same error order as the list load.
                    ExamResponse examResponse = response.body().result;
                    // handle response
                    ValidationResult validationResult = examResponse.result;
                    ErrorList errorList = examResponse.errors;

                    if (errorList != null && errorList.items != null && !errorList.items.isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        for (String item : errorList.items) {
                            builder.append(item).append("\n");
                        }
                        errorView.setText(builder);
                        // Unlike the list load, errors after a submit hide the list so only the
                        // message is visible.
                        recyclerView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    } else if (validationResult != null && validationResult.hasErrors > 0) {
                        errorView.setText(validationResult.messages.joinMessages());
                        recyclerView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    } else {
                        // no errors
                        errorView.setVisibility(View.GONE);
                        // The list is shown again in case an earlier submit error hid it.
                        recyclerView.setVisibility(View.VISIBLE);
                        ExamDetailsWrapper examsWrapper = examResponse.exams;

                        if (examsWrapper != null) {
                            Toast.makeText(
                                    loader.getContext(),
                                    R.string.exams_exam_registration_success,
                                    Toast.LENGTH_LONG).show();

                            // After a successful submit the returned list replaces the shown one,
                            // and checkedStates starts unchecked for it.
                            exams = examsWrapper.examDetails;

                            if (exams == null) {
                                exams = new ArrayList<>();
                            }

                            checkedStates = new boolean[exams.size()];
                            adapter.checkedStates = checkedStates;
                            adapter.items.clear();
                            adapter.items.addAll(exams);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A successful response with no exam wrapper is reported as an unknown
                            // registration error, and the list stays as it was.
                            Toast.makeText(
                                    loader.getContext(),
                                    R.string.exams_exam_registration_error_unknown,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                // A null response is reported as a connection problem.
                Toast.makeText(
                        loader.getContext(),
                        R.string.error_message_internet_connection,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<retrofit2.Response<ResultWrapper>> loader) {

        }
    }
}
