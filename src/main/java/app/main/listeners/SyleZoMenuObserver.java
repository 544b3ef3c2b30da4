package app.main.listeners;

import app.model.Profile;
import b.e.a.v;
import b.e.a.z;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import g.o.q;

/**
 * Implementation of an observer of changes of {@link MainViewModel#userLiveData},
 * this implementation can respond to those changes.
 * It accesses fields of {@link MainActivity}
 */
public final class SyleZoMenuObserver implements q {
    public final MainActivity activity;

    public SyleZoMenuObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object t) {
        MainActivity this_ = this.activity;
        Profile data = (Profile) t;
        // A null profile leaves every drawer item as it was.
        if (data != null) {
            // Edu TV is shown for any loaded profile.
            this_.navigationView.getMenu().findItem(R.id.drawer_main_edu_tv).setVisible(true);
            // The traditional group is shown only for a non-empty school id that is not this one.
            if (data.schoolId != null && !data.schoolId.isEmpty() && !data.schoolId.equals("9701beeb-56a6-102b-85dd-2441d878d2b3")) {

                this_.navigationView.getMenu().setGroupVisible(R.id.drawer_main_traditional_group, true);
                this_.navigationView.getMenu().findItem(R.id.drawer_main_attendance).setVisible(true);
                // Optional course selection stays hidden while the traditional group is visible.
                this_.navigationView.getMenu().findItem(R.id.drawer_main_selection_optional_courses).setVisible(false);

            } else {

                this_.navigationView.getMenu().setGroupVisible(R.id.drawer_main_traditional_group, false);

            }
            // The profile image is loaded only when hasPhone() is true; otherwise the current
            // image stays.
            if (data.hasPhone()) {
                z load = v.f(this_.getApplication()).d(data.imageUrl);
                // no_profile_image is assigned before the load is started.
                load.c_3 = R.drawable.no_profile_image;
                load.d(this_.profileImage, null);
            }
        }
    }
}
