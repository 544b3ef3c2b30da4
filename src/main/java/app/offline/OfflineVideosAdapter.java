/*
 * Shows the list of offline videos in a RecyclerView, one row per video with its name and a delete
 * button. Submitted lists are diffed through DiffCallback: rows are matched by uri and rebound
 * only when the uri or name changed. Each bind attaches a click listener that opens the player and
 * a delete listener that passes the video to the DeleteClickListener given to the constructor,
 * which does the removal.
 */
package app.offline;

import app.util.LayoutUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;


import kotlin.jvm.internal.Intrinsics;

public final class OfflineVideosAdapter extends androidx.recyclerview.widget.ListAdapter<OfflineVideo, RecyclerView.ViewHolder> {
    public final DeleteClickListener deleteClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        OfflineVideo offlineVideo = (OfflineVideo) item;
        DeleteClickListener listener = this.deleteClickListener;
        Intrinsics.checkNotNullParameter(offlineVideo, "offlineVideo");
        Intrinsics.checkNotNullParameter(listener, "deleteClickListener");
        View itemView = viewHolder.itemView;
        TextView nameTextView = (TextView) itemView.findViewById(R.id.offlineVideoNameTextView);
        Intrinsics.checkNotNullExpressionValue(nameTextView, "offlineVideoNameTextView");
        nameTextView.setText(offlineVideo.name);
        // Listeners are replaced on every bind, so a recycled row view always acts on the video it
        // was last bound to rather than an earlier one.
        itemView.setOnClickListener(new OfflineVideoClickListener(itemView, offlineVideo, listener));
        ((ImageButton) itemView.findViewById(R.id.deleteOfflineVideoButton)).setOnClickListener(new OfflineVideoDeleteListener(offlineVideo, listener));
        return;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each new holder gets a freshly inflated item_offline_video row.
        return new OfflineVideosAdapter.ViewHolder(LayoutUtils.inflate(parent, R.layout.item_offline_video, parent, false, "LayoutInflater.from(pare\u2026      false\n            )"));
    }

    public OfflineVideosAdapter(DeleteClickListener deleteClickListener) {
        super(new DiffCallback());
        Intrinsics.checkNotNullParameter(deleteClickListener, "deleteClickListener");
        this.deleteClickListener = deleteClickListener;
    }


    /**
     * Receives the video whose delete button was tapped.
     */
    public interface DeleteClickListener {
        void onDeleteClick(OfflineVideo offlineVideo);
    }


    public static final class DiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback<OfflineVideo> {

        /**
         * Uses OfflineVideo.equals, so a row whose uri stays but whose name changes counts as the
         * same item with new contents and is rebound in place.
         */
        @Override
        public boolean areContentsTheSame(OfflineVideo oldItem, OfflineVideo newItem) {
            OfflineVideo oldVideo = (OfflineVideo) oldItem;
            OfflineVideo newVideo = (OfflineVideo) newItem;
            Intrinsics.checkNotNullParameter(oldVideo, "oldItem");
            Intrinsics.checkNotNullParameter(newVideo, "newItem");
            return Intrinsics.areEqual(oldVideo, newVideo);
        }

        /**
         * Identity is the uri alone, so two entries with the same uri are treated as the same item
         * by the diff.
         */
        @Override
        public boolean areItemsTheSame(OfflineVideo oldItem, OfflineVideo newItem) {
            OfflineVideo oldVideo = (OfflineVideo) oldItem;
            OfflineVideo newVideo = (OfflineVideo) newItem;
            Intrinsics.checkNotNullParameter(oldVideo, "oldItem");
            Intrinsics.checkNotNullParameter(newVideo, "newItem");
            return Intrinsics.areEqual(oldVideo.uri, newVideo.uri);
        }
    }


    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
