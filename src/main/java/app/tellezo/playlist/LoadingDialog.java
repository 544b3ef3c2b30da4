package app.tellezo.playlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetec.itacademy.R;

/**
 * Shows the text from arg_message.
 */
public class LoadingDialog extends g.l.b.c {

    public static final String TAG = LoadingDialog.class.getSimpleName();

    public String message;

    public TextView messageView;

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        P0(1, c0);
        Bundle args = g_4;
        // Read here but shown in p0, because messageView only exists after W.
        message = args.getString("arg_message");
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_alc_loading, container, false);
        messageView = (TextView) v.findViewById(R.id.dialog_loading_message);
        return v;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Posted on every dismiss, before the h0 check.
        m.a.a.c.c().f(new LoadingDismissedEvent());
        if(!h0) {
            M0(true, true);
        }
    }

    @Override
    public void p0(View view, Bundle savedInstanceState) {
        messageView.setText(message);
    }
}
