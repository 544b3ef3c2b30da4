/*
 * Shows the statistics list. onCreate creates the adapter, onViewCreated wires it into the
 * RecyclerView, and onActivityCreated starts the data request, whose results go to a
 * RequiredStatsObserver that is given this fragment. The floating button opens the chart through
 * ChartOpenClickListener. Fields are public, so the listener and observer objects can reach the
 * views and adapter through the fragment they receive.
 */
package app.statistics3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class StatisticsFragment
        extends Fragment {

    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public StatisticsAdapter2 adapter;
    public FloatingActionButton fab;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.fragment_statistics,
                        container,
                        false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        fab=view.findViewById(R.id.statsFab);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // adapter is already non-null here because onCreate runs before the view is created.
        recyclerView.setAdapter(adapter);
        fab.setOnClickListener(new ChartOpenClickListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new StatisticsAdapter2();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so this is a different StatisticsViewModel instance from the
        // one TotalStatsFragment gets from the host activity, and each instance starts its own
        // request.
        final StatisticsViewModel viewModel = new ViewModelProvider(this)
                .get(StatisticsViewModel.class);

        // Shown before observing so it is visible while the request runs; nothing in this class
        // hides it again.
        progressBar.setVisibility(View.VISIBLE);

        // Observing with the view lifecycle owner stops delivery when the view is destroyed, so a
        // result never reaches the views of a discarded layout.
        viewModel.loadStatistics().observe(getViewLifecycleOwner(), new RequiredStatsObserver(this));

    }

}
