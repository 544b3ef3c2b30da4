/*
 * Handles a dialog choice by dismissing the dialog and opening the test for the ProgressRecord
 * that was picked.
 */
package app.unitview.listener;

import android.content.DialogInterface;

import app.model.ProgressRecord;

import com.selmetec.dls.features.unitview.UnitViewActivity;

import java.util.List;

public final class ItemOpenDialogListener implements DialogInterface.OnClickListener {
    public final UnitViewActivity activity;
    public final List items;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the chosen row index and is used to index items, so items must list the
        // dialog's entries in order.
        activity.openTest((ProgressRecord) items.get(which));
    }

    public ItemOpenDialogListener(UnitViewActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }
}
