/*
 * RecyclerView adapter for Document rows. Each holder inflates item_document, and each bind fills
 * in the name, description, file name, size and type icon. Every bind also attaches a new
 * DocumentClickListener that carries the adapter and the row position, so clicks reach the
 * OnDocumentClickListener given to the constructor.
 */
package app.document;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetec.itacademy.R;

import java.util.ArrayList;

public final class DocumentListAdapter extends RecyclerView.Adapter {
    public final ArrayList<Document> documents;
    public final OnDocumentClickListener listener;

    /**
     * defaults is a bit mask. With bit 0 set, list is ignored: defaults 1 gives a new empty list,
     * while defaults 0 keeps the caller's list.
     */
    public DocumentListAdapter(ArrayList list, OnDocumentClickListener listener, int defaults) {
        ArrayList<Document> documents;
        // Bit 0 of defaults: start with an empty list
        if ((defaults & 1) != 0) {
            documents = new ArrayList<>();
        } else {
            documents = list;
        }
        // The caller's list is kept by reference, not copied, so getItemCount and onBindViewHolder
        // always read its current contents.
        this.documents = documents;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DocumentViewHolder
        // instances.
        DocumentViewHolder holder = (DocumentViewHolder) viewHolder;
        Document document = documents.get(position);
        View itemView = holder.itemView;
        TextView documentNameTextView = (TextView) itemView.findViewById(R.id.documentNameTextView);
        documentNameTextView.setText(document.getName());
        TextView documentDesriptionTextView = (TextView) itemView.findViewById(R.id.documentDesriptionTextView);
        documentDesriptionTextView.setText(document.getDescription());
        TextView fileNameTextView = (TextView) itemView.findViewById(R.id.fileNameTextView);
        fileNameTextView.setText(document.getFileName());
        TextView fileSizeTextView = (TextView) itemView.findViewById(R.id.fileSizeTextView);
        fileSizeTextView.setText(document.getFileSize());
        ((ImageView) itemView.findViewById(R.id.fileIconImageView)).setImageResource(document.getIconResId());
        // The listener is replaced on every bind, so a recycled view always reports its newest
        // position.
        holder.itemView.setOnClickListener(new DocumentClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new DocumentViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document, parent, false));
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * Keeps no view references, so onBindViewHolder looks each view up by id on every bind.
     */
    public static final class DocumentViewHolder extends RecyclerView.ViewHolder {
        public DocumentViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnDocumentClickListener {
        void onDocumentClick(Document document);
    }
}
