/*
 * Reacts to a document row click by starting DocumentDownloadService and passing it the clicked
 * Document.
 */
package app.document;

import android.content.Context;
import android.content.Intent;

import com.selmetec.dls.features.documents.DocumentDownloadService;

public final class DocumentDownloadStarter implements DocumentListAdapter.OnDocumentClickListener {
    public final Context host;

    @Override
    public void onDocumentClick(Document document) {
        Context context = host;
        Intent intent = new Intent(context, DocumentDownloadService.class);
        // Document is Parcelable, so it travels in the intent as an extra under the key
        // "document".
        intent.putExtra("document", document);
        context.startService(intent);
    }

    public DocumentDownloadStarter(Context host) {
        this.host = host;
    }
}
