/*
 * List adapter for Course items that also keeps, in playlists, the list it was given.
 */
package app.tellezo.playlist;

import android.content.Context;

import app.api.ObservableListAdapter;
import app.exam.model.Course;

import java.util.List;

public class PlaylistAdapter extends ObservableListAdapter<Course> {

    public List<Course> playlists;

    public PlaylistAdapter(Context context, List<Course> objects) {
        super(context, objects);
        playlists = objects;
    }
}
