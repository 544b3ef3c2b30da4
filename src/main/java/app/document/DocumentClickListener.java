/*
 * Handles a click on one DocumentListAdapter row by passing the Document at that row's bound
 * position to the adapter's listener.
 */
package app.document;

import android.view.View;

public final class DocumentClickListener implements View.OnClickListener {
    public final DocumentListAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        DocumentListAdapter adapter = this.adapter;
        DocumentListAdapter.OnDocumentClickListener listener = adapter.listener;
        // Reads the list at click time, so position must still be in range of adapter.documents
        // when the click arrives.
        listener.onDocumentClick(adapter.documents.get(position));
    }

    public DocumentClickListener(DocumentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
