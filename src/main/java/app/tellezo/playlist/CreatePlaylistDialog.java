/*
 * Asks for a playlist title and sends a create request for it. A blank title, after trimming, only
 * marks an error on the input; otherwise the dialog locks itself and enqueues the request. On
 * success the callback posts PlaylistCreatedEvent and dismisses. Any failure is posted as a
 * CreatePlaylistErrorEvent on the default EventBus, and onErrorEvent unlocks the dialog and shows
 * the message. The dialog receives those events only between onViewCreated and onDestroyView.
 */
package app.tellezo.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiManager;
import app.util.LayoutUtils;

import com.selmetec.dls.features.tellezo.model.wrappers.ResultVA;
import com.selmetec.itacademy.R;

import retrofit2.Call;
import retrofit2.Response;

public class CreatePlaylistDialog extends androidx.fragment.app.DialogFragment {

    public static final String TAG = CreatePlaylistDialog.class.getSimpleName();

    public EditText titleInput;

    public ProgressBar progressBar;

    public Button positiveButton;

    public Button negativeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_create_playlist, container, false);
        TextView title = (TextView) v.findViewById(R.id.dialog_create_playlist_title);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        titleInput = (EditText) v.findViewById(R.id.dialog_create_playlist_title_edit_text);
        negativeButton = (Button) v.findViewById(R.id.dialog_create_playlist_negative_button);
        positiveButton = (Button) v.findViewById(R.id.dialog_create_playlist_positive_button);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreatePlaylistDialog.this.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a title of only spaces count as empty; for example, three spaces
                // give an empty string and the error.
                String text = titleInput.getText().toString().trim();
                if (text.isEmpty()) {
                    titleInput.setError(getString(R.string.dialog_create_playlist_title_empty));
                } else {
                    // The dialog stays non-cancelable with both buttons disabled until the request
                    // ends, so it cannot be sent twice or closed partway. onErrorEvent reverses
                    // these four steps.
                    CreatePlaylistDialog.this.setCancelable(false);
                    positiveButton.setEnabled(false);
                    negativeButton.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    String taskName = "VideoArhivaServis.addPlayLista";
                    String taskInfo = "";
                    ApiManager.getInstance(requireContext()).getWebApi().createPlaylist(taskName, taskInfo, ApiManager.getInstance(requireContext()).getWebPreferencesKey(), 1, LayoutUtils.textOf(titleInput)).enqueue(new TelleZoCallback<Integer>() {
                        @Override
                        public void onResponse(Call<ResultVA<Integer>> call, Response<ResultVA<Integer>> response) {
                            // Sets success from the response envelope, so it must run before
                            // success is read.
                            super.onResponse(call, response);
                            if (success) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new PlaylistCreatedEvent());
                                CreatePlaylistDialog.this.dismiss();
                            } else {
                                // Each callback is new per click, so any response that leaves
                                // success false, including a non-2xx status, gets this same
                                // message.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new CreatePlaylistErrorEvent(getString(R.string.video_archive_playlist_exists)));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultVA<Integer>> call, Throwable t) {
                            // A transport failure gets the connection message instead.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new CreatePlaylistErrorEvent(getString(R.string.error_message_internet_connection)));
                        }
                    });
                }
            }
        });
        return v;
    }

    /**
     * Counterpart of the lock in the positive-button handler: it restores cancelability, both
     * buttons and the hidden progress bar, then shows the toast.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onErrorEvent(CreatePlaylistErrorEvent event){
        setCancelable(true);
        positiveButton.setEnabled(true);
        negativeButton.setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down, so onErrorEvent is not called for events
        // posted after this.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Failure notice for a create request, holding the text to show in a toast.
     */
    public static class CreatePlaylistErrorEvent{

        public String message;

        public CreatePlaylistErrorEvent(String message) {
            this.message = message;
        }
    }
}
