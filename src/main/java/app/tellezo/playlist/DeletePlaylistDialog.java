/*
 * Lets the user pick one playlist from a spinner and delete it with one request. The playlists
 * come from the arguments and feed an ObservableListAdapter on the spinner. The positive button
 * locks the dialog and sends the selected Course's courseId. Success posts PlaylistDeletedEvent
 * and dismisses at once. Each failure becomes a DeletePlaylistErrorEvent on the default EventBus,
 * which onErrorEvent handles by unlocking the dialog and showing a toast. The subscription lasts
 * from onViewCreated to onDestroyView.
 */
package app.tellezo.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import app.api.ApiManager;
import app.api.ObservableListAdapter;
import app.exam.model.Course;

import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;
import com.selmetec.itacademy.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DeletePlaylistDialog extends androidx.fragment.app.DialogFragment {

    public static final String TAG = DeletePlaylistDialog.class.getSimpleName();

    public List<Course> playlists;

    public Spinner spinner;

    public ProgressBar progressBar;

    public Button positiveButton;

    public Button negativeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, getTheme());
        Bundle args = getArguments();
        // The arguments must hold this list, which fills the spinner once the view exists.
        playlists = args.getParcelableArrayList("arg_playlists");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_delete_playlist, container, false);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        spinner = (Spinner) v.findViewById(R.id.spinner);
        negativeButton = (Button) v.findViewById(R.id.dialog_delete_playlist_negative_button);
        positiveButton = (Button) v.findViewById(R.id.dialog_delete_playlist_positive_button);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeletePlaylistDialog.this.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the dialog against closing and a second submit until onErrorEvent or the
                // dismiss below ends the request.
                DeletePlaylistDialog.this.setCancelable(false);
                positiveButton.setEnabled(false);
                negativeButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                String taskName = "VideoArhivaServis.delPlayLista";
                String taskInfo = "";
                // The spinner's adapter holds Course objects, so the selected item is cast back to
                // read its courseId.
                Course playlist = (Course) spinner.getSelectedItem();
                ApiManager.getInstance(requireContext()).getWebApi().deletePlaylist(taskName, taskInfo, ApiManager.getInstance(requireContext()).getWebPreferencesKey(), 1, playlist.courseId).enqueue(new TelleZoCallback<Integer>() {
                    @Override
                    public void onResponse(Call<ResultVA<Integer>> call, Response<ResultVA<Integer>> response) {
                        // Must run first, because TelleZoCallback sets success from the response
                        // envelope.
                        super.onResponse(call, response);
                        if(success) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new PlaylistDeletedEvent());
                            DeletePlaylistDialog.this.dismiss();
                        }
                        else {
                            // Each outcome that leaves success false, including a non-2xx status,
                            // is shown with this same string resource whatever the cause.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new DeletePlaylistErrorEvent(getString(R.string.video_archive_playlist_empty_deleted)));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultVA<Integer>> call, Throwable t) {
                        // A transport failure gets the connection message instead.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DeletePlaylistErrorEvent(getString(R.string.error_message_internet_connection)));
                    }
                });
            }
        });
        return v;
    }

    /**
     * Undoes the lock from the positive-button handler so the user can choose again or cancel,
     * then shows event.message in a toast.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onErrorEvent(DeletePlaylistErrorEvent event){
        progressBar.setVisibility(View.INVISIBLE);
        setCancelable(true);
        positiveButton.setEnabled(true);
        negativeButton.setEnabled(true);
        Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Attached here because the spinner field is assigned in onCreateView.
        spinner.setAdapter(new ObservableListAdapter(requireContext(), playlists));
        // Paired with the unregister in onDestroyView, so error events are handled only while the
        // view fields are set.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Failure notice for a delete request, holding the text to show in a toast.
     */
    public static class DeletePlaylistErrorEvent{

        public String message;

        public DeletePlaylistErrorEvent(String message) {
            this.message = message;
        }
    }
}
