/*
 * Dialog button listener whose only effect is to dismiss the dialog it is attached to; one shared
 * instance serves every dialog because it keeps no state.
 */
package app.dravinex.threads;

import android.content.DialogInterface;

import com.selmetec.dls.features.learning_support.dravinex.DraviNexThreadListActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int noResult = DraviNexThreadListActivity.NO_RESULT;
        dialog.dismiss();
    }
}
