/*
 * Opens RemainingObligationActivity for the obligation bound to a list row. It takes the Context
 * from the row's view at click time and sends the whole obligation under the
 * "extra_remaining_obligation" key.
 */
package app.obligation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmetec.dls.features.user_services.remaining_obligations.RemainingObligationActivity;

public final class RemainingObligationClickListener implements View.OnClickListener {
    public final RemainingObligationsAdapter.ObligationsCourseHolder itemHolder;
    public final RemainingObligation remainingObligation;

    public RemainingObligationClickListener(RemainingObligationsAdapter.ObligationsCourseHolder obligationsCourseHolder, RemainingObligation remainingObligation2) {
        this.itemHolder = obligationsCourseHolder;
        this.remainingObligation = remainingObligation2;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.itemHolder.itemView;
        Context context = view2.getContext();
        RemainingObligation remainingObligation2 = this.remainingObligation;

        Intent intent = new Intent(context, RemainingObligationActivity.class);
        // The Serializable overload applies here, so the course and its three lists are serialized
        // along with the obligation; the receiving activity has to read this same key.
        intent.putExtra("extra_remaining_obligation", remainingObligation2);
        context.startActivity(intent);
    }
}
