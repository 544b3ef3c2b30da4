/*
 * Binds WatchRecord rows in the session grid and gives each row listeners that post EventBus
 * events for play, add, download and remove. On every bind it reads the download manager to choose
 * between a download button and a progress bar. The sessions list and the removable flag are
 * public and set from outside: TelleZoFragment refills the list and sets the flag, and the remove
 * listener deletes from the list.
 */
package app.tellezo.playlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.DateFormatter;
import app.offline.DownloadController;
import app.offline.DownloadManagerHolder;
import app.exam.model.WatchRecord;

import com.selmetec.itacademy.R;

import java.util.List;

public class VideoSessionAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so changes made by callers show only after a notify call.
     */
    public List<WatchRecord> sessions;
    /**
     * Applies to every row; it is set before notifyDataSetChanged so rebinding shows or hides the
     * remove buttons.
     */
    public boolean removable;

    public VideoSessionAdapter(List<WatchRecord> sessions) {
        this.sessions = sessions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SessionViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_session, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderItem, int position) {
        SessionViewHolder holder = (SessionViewHolder) holderItem;
        WatchRecord session = sessions.get(position);
        // Listeners are recreated on each bind so they capture the session now shown in this
        // holder.
        holder.itemView.setOnClickListener(new SessionPlayClickListener(this, session));
        DownloadController controller =
            DownloadManagerHolder.getDownloadController(holder.itemView.getContext());
        com.google.android.exoplayer2.offline.DownloadManager manager = DownloadManagerHolder.getDownloadManager(controller.context);
        List<com.google.android.exoplayer2.offline.Download> ds = manager.getCurrentDownloads();
        // Only the first download task is checked. When there is none, or it is not downloading,
        // itemName is empty.
        String itemName = ds.size() != 0 && ds.get(0).state == com.google.android.exoplayer2.offline.Download.STATE_DOWNLOADING ? com.google.android.exoplayer2.util.Util.fromUtf8Bytes(ds.get(0).request.data) : "";

        // The running download's request data, decoded as UTF-8, is matched against the row title.
        // Example: only the row whose title equals that decoded text shows the progress bar, and
        // every other row shows the button.
        if (itemName.equals(session.title)) {
            holder.downloadButton.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.VISIBLE);
        } else {
            // Both views are set in each branch because a recycled holder keeps the visibility
            // left by its previous row.
            holder.downloadProgress.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(session.title);
        holder.courseText.setText(session.getCourseName());
        // if watch date present display it
        if (session.watchDate == null) {
            holder.dateText.setText(session.getFormattedCreatedDate());
            // The watched icon is hidden explicitly so a recycled row does not keep it.
            holder.watchedImage.setVisibility(View.GONE);
        } else {
            holder.dateText.setText(DateFormatter.formatDate(session.watchDate));
            holder.watchedImage.setVisibility(View.VISIBLE);
        }
        // removable is applied on every bind, so a change takes effect after the next notify.
        holder.removeButton.setVisibility(removable ? View.VISIBLE : View.GONE);
        holder.removeButton.setOnClickListener(new SessionRemoveClickListener(this, session, holder));
        holder.addButton.setOnClickListener(new SessionAddClickListener(this, session));
        holder.downloadButton.setOnClickListener(new SessionDownloadClickListener(this, holder, session));
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets values.
     */
    public static class SessionViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView courseText;
        public TextView dateText;
        public ImageView watchedImage;
        public ImageButton removeButton;
        public ImageButton addButton;
        public ImageButton downloadButton;
        public ProgressBar downloadProgress;

        public SessionViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_video_session_name);
            courseText = itemView.findViewById(R.id.item_video_session_course_name);
            dateText = itemView.findViewById(R.id.item_video_session_date);
            watchedImage = itemView.findViewById(R.id.watchedImageView);
            removeButton = itemView.findViewById(R.id.item_video_session_remove_button);
            addButton = itemView.findViewById(R.id.item_video_session_add_button);
            downloadButton = itemView.findViewById(R.id.videoSessionDownloadButton);
            downloadProgress = itemView.findViewById(R.id.downloadItemProgressBar);
        }
    }
}
