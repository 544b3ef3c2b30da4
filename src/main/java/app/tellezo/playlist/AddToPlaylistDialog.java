/*
 * Lets the user tick several playlists and add one session to all of them in a single request. The
 * ticks live in a boolean array that the dialog passes by reference to PlaylistCheckAdapter, so
 * changes made in the list are what the positive button reads. The request callback does not touch
 * the views. It posts an AddToPlaylistResultEvent on the default EventBus, and this dialog handles
 * it while registered between onViewCreated and onDestroyView. On success the dialog dismisses; on
 * failure it unlocks the buttons and shows a toast.
 */
package app.tellezo.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiManager;
import app.exam.model.Course;
import app.util.LayoutUtils;

import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;
import com.selmetec.itacademy.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AddToPlaylistDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Parcelled list from the arguments, where index i matches index i in checkedItems.
     */
    public List<Course> playlists;

    public boolean[] checkedItems;

    public int sessionId;

    public RecyclerView recyclerView;

    public Button positiveButton;

    public Button negativeButton;

    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, getTheme());

        // Both keys must be present in the arguments; a null bundle throws here before any view
        // exists.
        Bundle args = getArguments();
        playlists = args.getParcelableArrayList("arg_playlists");
        sessionId = args.getInt("arg_session_id");

        // A restored array keeps the user's ticks across recreation, and a new one starts all
        // false with one slot per playlist.
        if (savedInstanceState != null) {
            checkedItems = savedInstanceState.getBooleanArray("state_checked_items");
        } else {
            checkedItems = new boolean[playlists.size()];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_add_to_playlist, container, false);
        TextView titleView = (TextView) v.findViewById(R.id.dialog_add_to_playlist_title);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        negativeButton = (Button) v.findViewById(R.id.dialog_add_to_playlist_negative_button);
        positiveButton = (Button) v.findViewById(R.id.dialog_add_to_playlist_positive_button);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locks the dialog against closing or a second submit while the request runs. The
                // lock is released either just below or in onPositivButtonClickEvent.
                AddToPlaylistDialog.this.setCancelable(false);
                positiveButton.setEnabled(false);
                negativeButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                // Comma-separated ids of the checked playlists
                String selectedIds = "";
                for (int i = 0; i < checkedItems.length; i++) {
                    if (checkedItems[i]) {
                        // The comma is passed only when the string already holds an id, so the
                        // first checked playlist contributes just its courseId.
                        selectedIds = (selectedIds.isEmpty() ? LayoutUtils.newBuilder(selectedIds) : LayoutUtils.newBuilderAppending(selectedIds, ",")).append(playlists.get(i).courseId).toString();
                    }
                }
                // With nothing ticked no request is sent, and the lock taken above is released
                // again.
                if (selectedIds.isEmpty()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    AddToPlaylistDialog.this.setCancelable(true);
                    positiveButton.setEnabled(true);
                    negativeButton.setEnabled(true);
                    return;
                }
                String taskName = "VideoArhivaServis.addPlayListaKorisnik";
                String taskInfo = "";
                ApiManager.getInstance(AddToPlaylistDialog.this.requireContext()).getWebApi().addVideoToPlaylists(taskName, taskInfo, ApiManager.getInstance(requireContext()).getWebPreferencesKey(), 1, selectedIds, sessionId).enqueue(new TelleZoCallback<Integer>() {
                    @Override
                    public void onFailure(Call<ResultVA<Integer>> call, Throwable t) {
                        // A transport failure is reported as an unsuccessful result, so the same
                        // subscriber restores the controls and shows the connection error.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new AddToPlaylistResultEvent(false, AddToPlaylistDialog.this.getString(R.string.error_message_internet_connection)));
                    }

                    @Override
                    public void onResponse(Call<ResultVA<Integer>> call, Response<ResultVA<Integer>> response) {
                        // Runs first so that success reflects this response before the event is
                        // built from it.
                        super.onResponse(call, response);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new AddToPlaylistResultEvent(success, AddToPlaylistDialog.this.getString(R.string.video_archive_playlist_lecture_already_in_playlists)));
                    }
                });
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddToPlaylistDialog.this.dismiss();
            }
        });

        return v;
    }

    @org.greenrobot.eventbus.Subscribe
    public void setCheckedItem(PlaylistSelectedEvent event){
        throw null;
    }

    @org.greenrobot.eventbus.Subscribe
    public void onPositivButtonClickEvent(AddToPlaylistResultEvent event){
        // Delivered from the request callback. Success closes the dialog; anything else undoes the
        // lock from the positive-button handler and shows event.message.
        if(event.success) {
            dismiss();
        }
        else{
            progressBar.setVisibility(View.INVISIBLE);
            setCancelable(true);
            positiveButton.setEnabled(true);
            negativeButton.setEnabled(true);
            Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Result of an add request, carrying the text to show in a toast when it failed.
     */
    public static class AddToPlaylistResultEvent{

        public boolean success;

        public String message;

        public AddToPlaylistResultEvent(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter gets this same checkedItems array, so its checkboxes write straight into the
        // state that submit reads and onSaveInstanceState stores.
        recyclerView.setAdapter(new PlaylistCheckAdapter(playlists, checkedItems));
        // Registration spans onViewCreated to onDestroyView, the span in which the button and
        // progress bar fields are set. A result posted outside that span is not delivered here.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBooleanArray("state_checked_items", checkedItems);
    }
}
