/*
 * Opens PersonalRecordActivity from the main activity when the attached view is clicked.
 */
package app.main.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.ui.peronalrecord.PersonalRecordActivity;

public final class PersonalRecordClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PersonalRecordClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The main activity launches the screen, not the clicked view's context; the view argument
        // is ignored.
        Activity this_ = this.activity;
        this_.startActivity(new Intent(this_, PersonalRecordActivity.class));
    }
}
