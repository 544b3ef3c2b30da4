/*
 * Lists the user's homework for a period chosen in a spinner. The spinner shows labels from
 * homework_entries. The position of the selected label picks the value at the same index in
 * homework_periods, which is passed to a restarted loader 0 as "arg_period". HomeworkListLoader
 * fetches the list in the background. showHomeworks then copies a successful result into the
 * adapter's list and refreshes the RecyclerView.
 */
package app.homework.api;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.BaseFragment;

import com.selmetec.dls.features.homework.Homework;
import com.selmetec.dls.features.homework.wrappers.HWResponse;
import com.selmetec.dls.features.homework.wrappers.HWResult;
import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HomeworkListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Response<HWResult<List<Homework>>>> {

    public Spinner periodSpinner;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * A parallel array to the spinner labels. It must have an entry for every index in
     * homework_entries, or periods[position] throws.
     */
    public String[] periods;
    public List<Homework> homeworks;
    public HomeworkAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homework_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        periodSpinner = view.findViewById(R.id.spinner);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);

        // The display labels and the values sent are separate resources, so a label can change
        // without changing the value sent to the server.
        periods = getResources().getStringArray(R.array.homework_periods);

        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getContext(), R.array.homework_entries, R.layout.item_homework_spinner);
        spinnerAdapter.setDropDownViewResource(R.layout.item_homework_spinner_dropdown);
        periodSpinner.setAdapter(spinnerAdapter);
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view1, int position, long id) {
                LoaderManager manager = LoaderManager.getInstance(HomeworkListFragment.this);
                // Example: selecting the second label sends periods[1] as the period.
                String period = periods[position];
                Bundle args = new Bundle(1);
                args.putString("arg_period", period);
                // restartLoader drops the loader for the previous period, so each selection
                // fetches again. onCreateLoader reads "arg_period", so args must not be null here.
                manager.restartLoader(0, args, HomeworkListFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty ArrayList, which showHomeworks then clears and refills
        // in place.
        adapter = new HomeworkAdapter(new ArrayList<Homework>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When nothing is selected yet, selecting position 0 fires onItemSelected, which starts
        // the first load.
        if (periodSpinner.getSelectedItem() == null) {
            periodSpinner.setSelection(0);
        }
    }

    private void showHomeworks(Response<HWResult<List<Homework>>> response) {
        progressBar.setVisibility(View.GONE);
        if (response == null) {
            Toast.makeText(getContext(), R.string.error_message_internet_connection, Toast.LENGTH_SHORT).show();
        } else if (response.isSuccessful()) {
            HWResponse<List<Homework>> result = response.body().result;
            if (result == null) {
                if (response.body().error != null) {
                    // a server-side error is reported as a message
                    Toast.makeText(getContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
                }
            } else if (result.greska) {
                Toast.makeText(getContext(), result.poruka, Toast.LENGTH_SHORT).show();
            } else {
                // An empty list from the server clears the rows. A null list leaves the rows from
                // the previous load on screen.
                homeworks = result.response;
                if (homeworks != null) {
                    adapter.homeworks.clear();
                    adapter.homeworks.addAll(homeworks);
                    // The whole content is replaced, so the adapter is notified of a full data
                    // change rather than of single item changes.
                    adapter.notifyDataSetChanged();

                }
            }
        } else {
            Toast.makeText(getContext(), response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Loader<Response<HWResult<List<Homework>>>> onCreateLoader(int id, Bundle args) {
        progressBar.setVisibility(View.VISIBLE);
        // args always comes from onItemSelected, because that is where this fragment starts loader
        // 0.
        return new HomeworkListLoader(getContext(), args.getString("arg_period"));
    }

    @Override
    public void onLoadFinished(Loader<Response<HWResult<List<Homework>>>> loader, Response<HWResult<List<Homework>>> response) {
        showHomeworks(response);
    }

    @Override
    public void onLoaderReset(Loader<Response<HWResult<List<Homework>>>> loader) {

    }
}
