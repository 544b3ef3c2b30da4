/*
 * Screen that lets the user pick a library category from a spinner, search books in it, and open a
 * reservation dialog when a book row is tapped. Categories come from
 * LibraryViewModel.loadCategories and books from loadBooks, each as LiveData that observers turn
 * into the contents of one of the two adapters. Both adapters are built in onCreate, so they and
 * their data outlive the view. The chosen spinner position is kept across view destruction and in
 * the saved state.
 */
package app.library;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiManager;
import app.api.BaseFragment;
import app.api.ObservableListAdapter;
import app.model.dto.LocationHolder;
import app.model.dto.LocationSet;
import app.model.dto.NameSet;
import app.model.parcel.NamedItem;

import com.selmetec.dls.features.WebApi;
import com.selmetec.itacademy.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookListFragment extends BaseFragment implements Spinner.OnItemSelectedListener {

    private static final int DEFAULT_POSITION = 0;

    private WebApi webApi;

    private SearchView searchView;
    private Spinner spinner;
    private RecyclerView bookList;
    /**
     * Package-visible so the observers in this package can hide it.
     */
    ProgressBar progressBar;

    /**
     * Position to restore once categories arrive; it is updated in onDestroyView and read back
     * from the saved bundle.
     */
    private int spinnerPosition = DEFAULT_POSITION;

    ObservableListAdapter<NamedItem> categories;
    BookListAdapter books;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_library;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.webApi = ApiManager.getInstance(requireContext()).getWebApi();
        this.categories = new ObservableListAdapter<>(requireContext(), new ArrayList<>());
        this.books = new BookListAdapter(new ArrayList<>());

        if (savedInstanceState != null) {
            this.spinnerPosition = savedInstanceState.getInt("spinner_position");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.searchView = view.findViewById(R.id.search_view);
        this.spinner = view.findViewById(R.id.spinner);
        this.bookList = view.findViewById(R.id.recycler_view);
        this.progressBar = view.findViewById(R.id.progress_bar);

        // Expands the search field, then clearFocus keeps it from taking focus as the screen
        // opens.
        this.searchView.setIconified(false);
        this.searchView.clearFocus();

        this.spinner.setAdapter(categories);
        this.spinner.setOnItemSelectedListener(this);

        this.bookList.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.bookList.setAdapter(this.books);

        // Paired with the unregister in onDestroyView; LocationHolder posts from rows reach
        // openReserveBookDialog only in between.
        EventBus.getDefault().register(this);

        this.progressBar.setVisibility(View.VISIBLE);

        LibraryViewModel vm = new ViewModelProvider(this).get(LibraryViewModel.class);
        // Observed with the view's lifecycle, so the observer is dropped with the view; on
        // recreation a cached LiveData hands its last value to the new observer.
        vm.loadCategories().observe(getViewLifecycleOwner(), new CategoriesLoadedObserver(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Captured before the spinner goes away, so a later save or category reload can restore
        // it.
        this.spinnerPosition = this.spinner.getSelectedItemPosition();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // With no view the spinner is stale, so the value captured in onDestroyView is written
        // instead.
        outState.putInt("spinner_position", getView() != null ? this.spinner.getSelectedItemPosition() : this.spinnerPosition);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NamedItem category = categories.getItem(position);
        this.progressBar.setVisibility(View.VISIBLE);

        final LibraryViewModel viewModel = new ViewModelProvider(this).get(LibraryViewModel.class);
        // Replaced on every selection, so a submitted query searches the category chosen last.
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves typing to the default handling; books are searched only
                // on submit.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                viewModel.loadBooks(category, query).observe(BookListFragment.this, new SearchResultObserver(BookListFragment.this));
                return true;
            }
        });
        // Carries over any query already in the field: switching category with "java" typed
        // searches the new category for "java".
        viewModel.loadBooks(category, this.searchView.getQuery().toString()).observe(this, new BooksLoadedObserver(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

    /**
     * MAIN thread mode, so the views can be touched whatever thread posted the set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBooksLoaded(LocationSet searchResult) {
        this.progressBar.setVisibility(View.INVISIBLE);

        if (!searchResult.label.isEmpty()) { // locations were not loaded, we have error message
            Toast.makeText(requireContext(), searchResult.label, Toast.LENGTH_SHORT).show();
            return;
        }

        this.books.replaceBooks(searchResult.locations);
    }

    @Subscribe
    public void onCategoriesLoaded(NameSet result) {
        this.progressBar.setVisibility(View.INVISIBLE);

        if (!result.label.isEmpty()) { // categories were not loaded, we have error message
            Toast.makeText(requireContext(), result.label, Toast.LENGTH_SHORT).show();
            return;
        }

        this.categories.clear();
        this.categories.addAll(result.entries);

        // Restores the category chosen before the view or fragment was recreated; without saved
        // state this is 0.
        this.spinner.setSelection(this.spinnerPosition);
    }

    @Subscribe
    public void openReserveBookDialog(LocationHolder holder) {
        ReserveBookDialog.newInstance(holder.location)
            .show(getParentFragmentManager(), ReserveBookDialog.TAG);
    }
}
