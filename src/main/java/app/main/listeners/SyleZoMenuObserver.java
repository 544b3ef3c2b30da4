/*
 * Adjusts the main activity's navigation drawer and profile image when a user profile is posted to
 * MainViewModel.userLiveData.
 */
package app.main.listeners;

import app.model.Profile;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import androidx.lifecycle.Observer;

/**
 * Implementation of an observer of changes of {@link MainViewModel#userLiveData},
 * this implementation can respond to those changes.
 * It accesses fields of {@link MainActivity}
 */
public final class SyleZoMenuObserver implements Observer {
    public final MainActivity activity;

    public SyleZoMenuObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        MainActivity this_ = this.activity;
        Profile data = (Profile) t;
        // A null profile leaves the drawer and the image untouched.
        if (data != null) {
            this_.navigationView.getMenu().findItem(R.id.drawer_main_edu_tv).setVisible(true);
            // A non-empty study type that differs from this fixed identifier shows the traditional
            // group with attendance and hides optional course selection; a null, empty or matching
            // value hides the whole group.
            if (data.studyTypeUid != null && !data.studyTypeUid.isEmpty() && !data.studyTypeUid.equals("9701beeb-56a6-102b-85dd-2441d878d2b3")) {

                this_.navigationView.getMenu().setGroupVisible(R.id.drawer_main_traditional_group, true);
                this_.navigationView.getMenu().findItem(R.id.drawer_main_attendance).setVisible(true);
                this_.navigationView.getMenu().findItem(R.id.drawer_main_selection_optional_courses).setVisible(false);

            } else {

                this_.navigationView.getMenu().setGroupVisible(R.id.drawer_main_traditional_group, false);

            }
            // When hasPhone() is true, Picasso loads data.phone into profileImage and shows
            // no_profile_image until it arrives; the null callback means the load result is not
            // reported.
            if (data.hasPhone()) {
                RequestCreator load = Picasso.get().load(data.phone);
                load.placeholder(R.drawable.no_profile_image);
                load.into(this_.profileImage, null);
            }
        }
    }
}
