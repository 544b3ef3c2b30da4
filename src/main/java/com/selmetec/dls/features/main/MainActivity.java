/*
 * Runs the home screen: a grid of shortcut tiles and a navigation drawer that opens the app's
 * feature screens. onCreate binds the views, builds the tile list, fixes which drawer entries are
 * visible, and wires LiveData sources held in MainViewModel. Each load starts only when the
 * ViewModel has not yet created that source, so an activity recreated with the same ViewModel
 * reuses earlier results instead of requesting them again. Observers given this activity then
 * update tiles, drawer entries and the drawer header as results arrive. onResume sends the user to
 * login whenever the session has no profile, and onNavigationItemSelected maps each drawer id to
 * the screen it opens.
 */
package com.selmetec.dls.features.main;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiManager;
import app.api.ApiResult;
import app.api.SpacingItemDecoration;
import app.finance.pin.FinancePin;
import app.finance.pin.PinDialog;
import app.main.listeners.AccessCheckCallback;
import app.main.listeners.DetailsCallback;
import app.main.listeners.DismissDialogListener;
import app.main.listeners.SyleZoMenuObserver;
import app.main.listeners.ItemStateObserver;
import app.main.listeners.LogoutDialogListener;
import app.main.listeners.MainMenuAdapter;
import app.main.listeners.MainMenuItem;
import app.main.listeners.MainViewModel;
import app.main.listeners.MaterialLinksVisibilityObserver;
import app.main.listeners.PersonalRecordClickListener;
import app.listeners.DlsBaseActivity;
import app.model.Profile;
import app.model.Session;
import app.util.LayoutUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.selmetec.dls.SessionManager;
import com.selmetec.dls.features.attendance.AttendanceActivity;
import com.selmetec.dls.features.borrowedbooks.BorrowedBooksActivity;
import com.selmetec.dls.features.chat.ChatSessionsActivity;
import com.selmetec.dls.features.sylezo.SyleZoActivity;
import com.selmetec.dls.features.exams.ExamsActivity;
import com.selmetec.dls.features.finance.FinanceActivity;
import com.selmetec.dls.features.gradesstatistics.GradesStatisticsActivity;
import com.selmetec.dls.features.learning_support.faq.FaqCoursesActivity;
import com.selmetec.dls.features.learning_support.schedule.ScheduleActivity;
import com.selmetec.dls.features.library.LibraryActivity;
import com.selmetec.dls.features.login.LoginActivity;
import com.selmetec.dls.features.mailbox.MailboxActivity;
import com.selmetec.dls.features.materiallinks.MaterialLinksActivity;
import com.selmetec.dls.features.materials.MaterialMainActivity;
import com.selmetec.dls.features.optionalcoursesselection.OptionalCoursesSelectionActivity;
import com.selmetec.dls.features.schoolattendance.AttendanceStatisticsActivity;
import com.selmetec.dls.features.support.SendEmailActivity;
import com.selmetec.dls.features.thesis.ThesisActivity;
import com.selmetec.dls.features.timetable.TimetableActivity;
import com.selmetec.dls.features.user_services.competencies.CompetentCoursesActivity;
import com.selmetec.dls.features.user_services.learning_diary.DradeTraActivity;
import com.selmetec.dls.features.user_services.notes.NoteCoursesActivity;
import com.selmetec.dls.features.user_services.remaining_obligations.RemainingObligationsActivity;
import com.selmetec.dls.features.user_services.statisticsnew.StatisticsNewActivity;
import com.selmetec.dls.features.tellezo.TelleZoActivity;
import com.selmetec.dls.ui.AppSettingsActivity;
import com.selmetec.dls.ui.StudentCommunicationActivity;
import com.selmetec.dls.ui.courselist.CoursesActivity;
import com.selmetec.itacademy.R;
import com.google.android.material.navigation.NavigationView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Implements the drawer's item listener itself, so every drawer tap arrives in
 * onNavigationItemSelected below.
 */
public class MainActivity extends DlsBaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final int DEFAULT_ID = 0;

    /**
     * Number of grid columns, read from an integer resource in onCreate and again in
     * onConfigurationChanged, so resource qualifiers can give each configuration its own column
     * count.
     */
    public int gridSpanCount;
    /**
     * Gap between tiles in pixels; getDimension returns a float, and the cast drops any fraction,
     * so 12.75 becomes 12.
     */
    public int itemSpacing;
    /**
     * This and the view fields below are null until onCreate binds them, so nothing may touch them
     * earlier.
     */
    public ImageView profileImage;
    public TextView profileName;
    public MainMenuAdapter adapter;
    public MainViewModel viewModel;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public final Callback imageLoaderCallback = new Callback.EmptyCallback() {};

    //////////////////////////////////////////////////////////////////////////////////////////////// CYCLE

    public static void start(Context context) {
        // Static entry point: callers open the home screen through LayoutUtils rather than
        // building the Intent themselves.
        LayoutUtils.startActivity(context, MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, otherwise every lookup returns
        // null.
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        gridSpanCount = getResources().getInteger(R.integer.main_grid_span_count);
        itemSpacing = (int) getResources().getDimension(R.dimen.recycler_view_space_decoration);

        // Index 0 is the drawer's first header view; tapping anywhere on it is handled by
        // PersonalRecordClickListener, and the profile photo and name views are found inside it.
        View headerView = navigationView.getHeaderView(0);
        headerView.setOnClickListener(new PersonalRecordClickListener(this));
        profileImage = headerView.findViewById(R.id.student_profile_image);
        profileName = headerView.findViewById(R.id.student_profile_name);


        // Replaces the up arrow with a menu icon; onOptionsItemSelected treats the home button as
        // the drawer toggle to match.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);

        // Made visible before any of the loads below are started.
        progressBar.setVisibility(View.VISIBLE);

        // A provider scoped to this activity returns the same MainViewModel after the activity is
        // recreated, which is what the null checks on its LiveData fields rely on to skip repeat
        // loads.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        // Tile order in the list is the order handed to the adapter. The ids are not consecutive
        // (100 to 109, then 112, 115, 118), so code matching a tile should use its id, not its
        // position. Four tiles use the five-argument constructor with 0 and false; the rest use
        // the three-argument one.
        ArrayList<MainMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MainMenuItem(100, R.string.main_courses, R.drawable.ic_school_black_24dp, 0, false));
        menuItems.add(new MainMenuItem(101, R.string.main_tasks, R.drawable.ic_assignment_black_24dp, 0, false));
        menuItems.add(new MainMenuItem(102, R.string.main_messages, R.drawable.ic_email_black_24dp, 0, false));

        menuItems.add(new MainMenuItem(103, R.string.main_live_class, R.drawable.ic_ondemand_video_black_24dp));
        menuItems.add(new MainMenuItem(104, R.string.main_live_chat, R.drawable.ic_chat_bubble_black_24dp, 0, false));

        menuItems.add(new MainMenuItem(105, R.string.main_calendar, R.drawable.ic_today_black_24dp));
        menuItems.add(new MainMenuItem(106, R.string.main_my_downloads, R.drawable.ic_file_download_black_24dp));
        menuItems.add(new MainMenuItem(107, R.string.main_edu_tv, R.drawable.ic_action_edu_tv_2));
        menuItems.add(new MainMenuItem(108, R.string.main_homework, R.drawable.ic_assignment_turned_in_black_24dp));
        menuItems.add(new MainMenuItem(109, R.string.main_documents, R.drawable.ic_description_black_24dp));
        menuItems.add(new MainMenuItem(112, R.string.main_grades, R.drawable.ic_star_black_24dp));
        menuItems.add(new MainMenuItem(115, R.string.main_violence_prevention, R.drawable.ic_info_black_24dp));
        menuItems.add(new MainMenuItem(118, R.string.main_absence, R.drawable.ic_attendance_no));

        adapter = new MainMenuAdapter(menuItems);
        // The grid uses gridSpanCount columns; with 13 tiles and 3 columns, for example, it shows
        // five rows, the last holding one tile.
        recyclerView.setLayoutManager(new GridLayoutManager(this, gridSpanCount));
        recyclerView.addItemDecoration(new SpacingItemDecoration(itemSpacing));
        recyclerView.setAdapter(adapter);

        // Drawer navigation listener and menu item visibility
        navigationView.setNavigationItemSelectedListener(this);
        // findItem returns null if the menu resource lacks these ids, and getSubMenu would then
        // throw, so the ids here must stay in step with the drawer menu resource.
        SubMenu userServicesMenu = navigationView.getMenu().findItem(R.id.user_services_item).getSubMenu();

        // Drawer visibility is fixed here: competences, learning diary, schedule and library are
        // shown, exams is hidden.
        userServicesMenu.findItem(R.id.competences_item).setVisible(true);
        userServicesMenu.findItem(R.id.learning_diary_item).setVisible(true);

        SubMenu learningSupportMenu = navigationView.getMenu().findItem(R.id.learning_support_item).getSubMenu();

        learningSupportMenu.findItem(R.id.schedule_item).setVisible(true);
        learningSupportMenu.findItem(R.id.drawer_main_library).setVisible(true);
        learningSupportMenu.findItem(R.id.drawer_main_exams).setVisible(false);

        // With no profile the name is left blank rather than failing; otherwise first and last
        // name are joined with one space, so X and Y give "X Y". onResume handles the missing
        // profile by leaving for login.
        Session session = SessionManager.getSession();
        profileName.setText(session.profile == null ? "" : session.profile.firstName + " " + session.profile.lastName);

        // Data sources are created and loaded on first use
        if (viewModel.userLiveData == null) {
            // The LiveData is created before the task runs so the task has a target to post to;
            // because the field stays non-null in the ViewModel, the task runs once per ViewModel
            // lifetime.
            viewModel.userLiveData = new MutableLiveData<>();
            viewModel.new LoadProfileTask().execute(new Void[0]);
        }
        // Observing with this activity as lifecycle owner means the observer stops receiving
        // values once the activity is destroyed; a recreated activity registers a fresh one and
        // gets the latest value.
        viewModel.userLiveData.observe(this, new SyleZoMenuObserver(this));

        if (viewModel.statesLiveData == null) {
            viewModel.statesLiveData = new MutableLiveData<>();
            viewModel.new LoadStatesTask().execute(new Void[0]);
        }
        viewModel.statesLiveData.observe(this, new ItemStateObserver(this));

        if (viewModel.accessLiveData == null) {
            viewModel.accessLiveData = new MutableLiveData<>();
            // Asks the web API whether the material links entry is active, passing the stored web
            // preferences key; AccessCheckCallback receives the ViewModel and Application, not the
            // activity.
            ApiManager apiManager = ApiManager.getInstance(viewModel.getApplication());
            Call<ApiResult<Boolean>> materialLinksActive = apiManager.getWebApi()
                    .isMaterialLinksActive("SlanjeMaterijalaServis.StavkaAktivna", "", apiManager.getWebPreferencesKey(), 1);
            Application application = viewModel.getApplication();
            materialLinksActive.enqueue(new AccessCheckCallback(viewModel, application));
        }
        // MaterialLinksVisibilityObserver reacts to the access result; it is registered on every
        // onCreate, even when the request was made by an earlier instance.
        viewModel.accessLiveData.observe(this, new MaterialLinksVisibilityObserver(this));

        // The finances drawer entry is visible only while detailsData holds a non-null value, so
        // it stays hidden until a pin result arrives.
        viewModel.detailsData.observe(this, new Observer() {
            @Override
            public void onChanged(Object pin) {
                navigationView.getMenu().findItem(R.id.drawer_main_finances).setVisible(pin != null);
            }
        });

        // The finance pin request is sent only when detailsLiveData has no value yet, and
        // DetailsCallback receives the ViewModel to store the result.
        if (viewModel.detailsLiveData.getValue() == null) {
            ApiManager apiManager = ApiManager.getInstance(viewModel.getApplication());
            apiManager.getWebApi().financePin("FinansijeServis.Pin", "", apiManager.getWebPreferencesKey(), 1)
                    .enqueue(new DetailsCallback(viewModel));
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs each time this screen returns to the foreground, so a session cleared
        // elsewhere leads back to login here.
        Profile profile = SessionManager.getSession().profile;
        if (profile == null) {
            LoginActivity.start(this);
            // finish removes the home screen from the back stack, and the return keeps the code
            // below from using the null profile.
            finish();
            return;
        }

        // The photo is loaded only when flagged as changed and a location exists; the value in
        // profile.phone is passed to Picasso as the image location. Clearing the flag afterwards
        // stops a reload on every resume.
        if (profile.photoChanged && profile.hasPhone()) {
            Picasso.get()
                    .load(profile.phone)
                    .into(profileImage, null);

            profile.photoChanged = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Views and resource values are re-read after a configuration change, and the new column
        // count is applied to the existing layout manager so the grid re-flows without a new
        // adapter.
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        gridSpanCount = getResources().getInteger(R.integer.main_grid_span_count);
        itemSpacing = (int) getResources().getDimension(R.dimen.recycler_view_space_decoration);

        ((GridLayoutManager)recyclerView.getLayoutManager()).setSpanCount(gridSpanCount);
    }

    ////////////////////////////////////////////////////////////////////////////////////// NAVIGATION

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed is ExitHandler asked to
        // handle it.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            ExitHandler.handle();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        // The drawer is closed before the id is examined, so it also closes for ids that fall to
        // the default case.
        drawerLayout.closeDrawer(Gravity.START);

        switch (item.getItemId()) {
            case R.id.drawer_main_attendance:
                startActivity(new Intent(this, AttendanceActivity.class));
                break;

            case R.id.drawer_main_attendance_statistics:
                startActivity(new Intent(this, AttendanceStatisticsActivity.class));
                break;

            case R.id.drawer_main_borrowed_books:
                startActivity(new Intent(this, BorrowedBooksActivity.class));
                break;

            case R.id.drawer_main_ccd:
                // Opens an external web page with ACTION_VIEW, leaving the choice of app to the
                // system.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.career-portal.example/"));
                startActivity(intent);
                break;

            case R.id.drawer_main_chat:
                startActivity(new Intent(this, ChatSessionsActivity.class));
                break;

            case R.id.drawer_main_courses:
                startActivity(new Intent(this, CoursesActivity.class));
                break;

            case R.id.drawer_main_edu_tv:
                startActivity(new Intent(this, SyleZoActivity.class));
                break;

            case R.id.drawer_main_exams:
                startActivity(new Intent(this, ExamsActivity.class));
                break;

            case R.id.drawer_main_finances:
                // Gating works in three cases: no pin value opens FinanceActivity directly; a pin
                // value that is not logged in shows PinDialog instead; a logged-in pin opens
                // FinanceActivity.
                FinancePin pin = viewModel.detailsData.getValue();
                if (pin != null && !pin.isLoggedIn()) {
                    new PinDialog().show(getSupportFragmentManager(), "FinancePinDialog");

                } else {
                    startActivity(new Intent(this, FinanceActivity.class));
                }
                break;

            case R.id.drawer_main_grade_statistics:
                startActivity(new Intent(this, GradesStatisticsActivity.class));
                break;

            case R.id.drawer_main_library:
                startActivity(new Intent(this, LibraryActivity.class));
                break;

            case R.id.drawer_main_logout:
                // Logout needs confirmation: the positive button runs LogoutDialogListener with
                // this activity, and the negative button uses a shared listener instance.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(this.getString(R.string.app_name));
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage(this.getString(R.string.personal_record_confirm_logout));
                builder.setPositiveButton(getString(R.string.yes), new LogoutDialogListener(this));
                builder.setNegativeButton(getString(R.string.no), DismissDialogListener.instance);
                builder.show();
                break;

            case R.id.drawer_main_material_links:
                startActivity(new Intent(this, MaterialLinksActivity.class));
                break;

            case R.id.drawer_main_materials:
                startActivity(new Intent(this, MaterialMainActivity.class));
                break;

            case R.id.drawer_main_messages:
                startActivity(new Intent(this, MailboxActivity.class));
                break;

            case R.id.drawer_main_selection_optional_courses:
                startActivity(new Intent(this, OptionalCoursesSelectionActivity.class));
                break;

            case R.id.drawer_main_settings:
                startActivity(new Intent(this, AppSettingsActivity.class));
                break;

            case R.id.drawer_main_support:
                intent = new Intent(this, SendEmailActivity.class);
                // The support screen is opened with the chat_option extra set to false.
                intent.putExtra("chat_option", false);
                startActivity(intent);
                break;

            case R.id.drawer_main_thesis:
                startActivity(new Intent(this, ThesisActivity.class));
                break;

            case R.id.drawer_main_timetable:
                startActivity(new Intent(this, TimetableActivity.class));
                break;

/////////////////// DRAWER USER SERVICES /////////////////////////////////////

            case R.id.competences_item:
                startActivity(new Intent(this, CompetentCoursesActivity.class));
                break;

            case R.id.learning_diary_item:
                startActivity(new Intent(this, DradeTraActivity.class));
                break;

            case R.id.notes_item:
                startActivity(new Intent(this, NoteCoursesActivity.class));
                break;

            case R.id.remaining_duties_item:
                startActivity(new Intent(this, RemainingObligationsActivity.class));
                break;

            case R.id.statistics_item:
                startActivity(new Intent(this, StatisticsNewActivity.class));
                break;

            case R.id.video_archive_item:
                // This screen is opened through its own static start helper instead of a plain
                // Intent.
                TelleZoActivity.start(this);
                break;

            case R.id.student_communication_item:
                startActivity(new Intent(this, StudentCommunicationActivity.class));
                break;
///////////////////////////////////////////////////////////////////////////////

            case R.id.schedule_item:
                startActivity(new Intent(this, ScheduleActivity.class));
                break;

            case R.id.faq_item:
                startActivity(new Intent(this, FaqCoursesActivity.class));
                break;

            default:
                // Returning false tells NavigationView the item was not handled, so it is not
                // shown as selected; every handled id reaches the return true below.
                return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button, which shows the menu icon set in onCreate, toggles the drawer; other
        // items return false without reaching the base class.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
            return true;
        }
        return false;
    }
}
