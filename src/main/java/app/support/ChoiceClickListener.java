/*
 * Applies a subject picked from a dialog list: it shows the subject's label and stores the
 * matching type code on the host's outer instance.
 */
package app.support;

import android.content.DialogInterface;

import com.selmetec.dls.features.support.SendEmailActivity;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final SendEmailActivity.SubjectClickListener listener;
    public final String[] subjects;
    public final int[] types;

    public ChoiceClickListener(SendEmailActivity.SubjectClickListener listener, String[] subjects, int[] types) {
        this.listener = listener;
        this.subjects = subjects;
        // subjects and types are parallel arrays indexed by dialog position, so index 2 sets the
        // third label and the third type.
        this.types = types;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SendEmailActivity.SubjectClickListener listener = this.listener;
        dialogInterface.dismiss();
        listener.this$0.subjectTextView.setText(this.subjects[which]);
        listener.this$0.subjectType = this.types[which];
    }
}
