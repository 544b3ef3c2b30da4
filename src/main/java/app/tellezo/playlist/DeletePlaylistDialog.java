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

/**
 * Deletes the playlist chosen in the spinner; the buttons stay locked until success closes the
 * dialog or onErrorEvent unlocks them.
 */
public class DeletePlaylistDialog extends g.l.b.c {

    public static final String TAG = DeletePlaylistDialog.class.getSimpleName();

    public List<Course> playlists;

    public Spinner spinner;

    public ProgressBar progressBar;

    public Button positiveButton;

    public Button negativeButton;

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        P0(1, c0);
        Bundle args = g_4;
        // arg_playlists must be present and non-empty so the spinner has a Course selected when
        // the button is pressed.
        playlists = args.getParcelableArrayList("arg_playlists");
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_delete_playlist, container, false);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        spinner = (Spinner) v.findViewById(R.id.spinner);
        negativeButton = (Button) v.findViewById(R.id.dialog_delete_playlist_negative_button);
        positiveButton = (Button) v.findViewById(R.id.dialog_delete_playlist_positive_button);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeletePlaylistDialog.this.M0(false, false);
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restored in onErrorEvent when the request fails.
                DeletePlaylistDialog.this.O0(false);
                positiveButton.setEnabled(false);
                negativeButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                String taskName = "VideoArhivaServis.delPlayLista";
                String taskInfo = "";
                // The spinner items are the Course objects from playlists, so this cast matches
                // the adapter built in p0.
                Course playlist = (Course) spinner.getSelectedItem();
                ApiManager.getInstance(o()).getWebApi().deletePlaylist(taskName, taskInfo, ApiManager.getInstance(o()).getWebPreferencesKey(), 1, playlist.courseId).enqueue(new TelleZoCallback<Integer>() {
                    @Override
                    public void onResponse(Call<ResultVA<Integer>> call, Response<ResultVA<Integer>> response) {
                        super.onResponse(call, response);
                        if(success) {
                            m.a.a.c.c().f(new PlaylistDeletedEvent());
                            DeletePlaylistDialog.this.M0(false, false);
                        }
                        else {
                            // Any unsuccessful response is reported with the empty_deleted
                            // message.
                            m.a.a.c.c().f(new DeletePlaylistErrorEvent(E(R.string.video_archive_playlist_empty_deleted)));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultVA<Integer>> call, Throwable t) {
                        m.a.a.c.c().f(new DeletePlaylistErrorEvent(E(R.string.error_message_internet_connection)));
                    }
                });
            }
        });
        return v;
    }

    /**
     * Brings back the progress bar, O0 and both buttons, then shows the message.
     */
    @m.a.a.j_2
    public void onErrorEvent(DeletePlaylistErrorEvent event){
        progressBar.setVisibility(View.INVISIBLE);
        O0(true);
        positiveButton.setEnabled(true);
        negativeButton.setEnabled(true);
        Toast.makeText(o(), event.message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void p0(View view, Bundle savedInstanceState) {
        spinner.setAdapter(new ObservableListAdapter(o(), playlists));
        // Paired with n(this) in X.
        m.a.a.c.c().k(this);
    }

    @Override
    public void X() {
        super.X();
        m.a.a.c.c().n(this);
    }

    public static class DeletePlaylistErrorEvent{

        public String message;

        public DeletePlaylistErrorEvent(String message) {
            this.message = message;
        }
    }
}
