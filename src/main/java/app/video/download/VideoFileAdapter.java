/*
 * Feeds a list view with video files, one row per entry showing only its name. The list passed in
 * is stored as the same object, so addAll and any outside change alter the same rows, and addAll
 * then asks the view to redraw.
 */
package app.video.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;
import java.util.Collection;

public final class VideoFileAdapter extends BaseAdapter {
    public final ArrayList<VideoFile> videoFiles;

    public VideoFileAdapter(ArrayList<VideoFile> videoFiles) {
        this.videoFiles = videoFiles;
    }

    public VideoFileAdapter() {
        this(new ArrayList<>());
    }

    /**
     * Appends the files to the list and redraws it.
     */
    public void addAll(Collection<VideoFile> files) {
        videoFiles.addAll(files);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videoFiles.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return videoFiles.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled row is reused as is; only a fresh one is inflated, with false so the inflater
        // does not attach it to the parent, which the list view does itself.
        if (view == null) {
            Context context = null;
            if (parent != null) {
                context = parent.getContext();
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_video_file, parent, false);
        }

        TextView nameTextView = (TextView) view.findViewById(R.id.unitVideoFileName);
        nameTextView.setText(videoFiles.get(position).getName());
        return view;
    }
}
