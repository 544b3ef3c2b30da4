/*
 * Shows a message from the arguments in a minimal dialog and posts a LoadingDismissedEvent on the
 * default EventBus whenever it is dismissed.
 */
package app.tellezo.playlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetec.itacademy.R;

public class LoadingDialog extends androidx.fragment.app.DialogFragment {

    public static final String TAG = LoadingDialog.class.getSimpleName();

    public String message;

    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, getTheme());
        Bundle args = getArguments();
        // A required argument, read here and shown only after the view exists.
        message = args.getString("arg_message");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_alc_loading, container, false);
        messageView = (TextView) v.findViewById(R.id.dialog_loading_message);
        return v;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Posted on every dismiss, before the dialog fragment itself is dismissed.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoadingDismissedEvent());
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Applied here because messageView is assigned only in onCreateView. A recreated dialog
        // reads the text again from its arguments in onCreate.
        messageView.setText(message);
    }
}
