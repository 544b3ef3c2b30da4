/*
 * Walks users through the courses screen and the screens it leads to, under Robolectric, with a
 * test server answering for each user's courses. Static helpers log in, tap the main screen's
 * first tile, lay views out at fixed phone sizes so lists and pager pages create their rows, and
 * read texts back from those views. Screens.waitFor repeats its check until the condition holds,
 * so each step waits for the server's answer before the next tap. Tests that leave and re-enter
 * the courses screen keep its ActivityController to destroy the first instance, so the second
 * shows what the server kept.
 */
package app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.course.actions.BaseCourseListFragment;
import app.course.modules.UnitsFragment;
import app.course.repository.CourseRepositoryFragment;
import app.coursedetails.tabs.CourseArchiveFragment;
import app.coursedetails.tabs.CourseDraviNexFragment;
import app.coursedetails.tabs.CourseModulesFragment;
import app.model.Section;
import app.personalrecord.CertificationViewModel;
import app.personalrecord.PersonalRecordFragment;

import com.google.android.material.tabs.TabLayout;
import com.selmetec.dls.features.certification.RequestCourseCertActivity;
import com.selmetec.dls.features.certification.RequestProgramCertActivity;
import com.selmetec.dls.features.coursedetails.CourseDetailsActivity;
import com.selmetec.dls.features.coursedetails.moduledetails.ModuleDetailsActivity;
import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.dls.features.unitview.UnitViewActivity;
import com.selmetec.dls.ui.courselist.CoursesActivity;
import com.selmetec.dls.ui.peronalrecord.PersonalRecordActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import standin.JobTest;
import standin.Screens;
import standin.StandInProcess;

/** The courses screen, reached from the main screen's Courses tile, and the screens it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoursesJobTest extends JobTest {
    /** The main screen's Courses tile: the courses screen (its controller, so that the user can leave it) with its lists loaded. */
    static ActivityController<CoursesActivity> openCourses(MainActivity main) {
        // Without a measure and layout pass the RecyclerView has no child views and
        // findViewHolderForAdapterPosition would give null; exact 480 by 800 pixel specs lay the
        // tiles out.
        RecyclerView tiles = main.recyclerView;
        tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 480, 800);
        // Adapter position 0 is the Courses tile.
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The controller of the activity the click started, kept so the caller can later pause,
        // stop and destroy it.
        ActivityController<CoursesActivity> courses = Screens.nextController();
        // Waits for the pager's adapter, so callers never read tabs or pages before the lists are
        // in place.
        Screens.waitFor(() -> courses.get().viewPager.getAdapter() != null);
        return courses;
    }

    public static CoursesActivity openCourses(String user) {
        // Each test account's password is its name followed by "-pass", as in ana-pass.
        return openCourses((MainActivity) Screens.logIn(user, user + "-pass")).get();
    }

    /**
     * Tab titles in display order, used both to assert a screen's tabs and to find a tab's index
     * by its title.
     */
    static List<String> tabs(TabLayout tabLayout) {
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabs.add(tabLayout.getTabAt(i).getText().toString());
        }
        return tabs;
    }

    /** Taps a tab, and gives the page it shows. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(Activity activity, TabLayout tabLayout, ViewPager pager, String title) {
        // Titles must match exactly: an absent one gives -1, and getTabAt then returns null.
        int index = tabs(tabLayout).indexOf(title);
        tabLayout.getTabAt(index).select();
        // A condition that holds at once makes waitFor return after its first check; it stands as
        // a step between the selection and the layout pass.
        Screens.waitFor(() -> true);
        layOut(activity);
        // The tag is the one FragmentPagerAdapter gives its pages, pager id and item id; with the
        // default item id equal to the position, a pager with id 5 tags its third page
        // "android:switcher:5:2". The cast is unchecked, so asking for the wrong page type fails
        // with ClassCastException where the caller assigns it.
        return (T) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }

    static BaseCourseListFragment page(CoursesActivity courses, String title) {
        // All three course lists are BaseCourseListFragment pages, so the generic tab helper
        // yields that type here.
        return tab(courses, courses.tabLayout, courses.viewPager, title);
    }

    /** A phone-sized layout pass of the screen, as its window would make (lists then hold their rows). */
    static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Exact 480 by 1600 pixel specs give every view, ViewPager pages included, real bounds,
        // and lists bind only rows that fit.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
    }

    /** The rows of a course list, laid out. */
    static List<View> rows(BaseCourseListFragment page) {
        RecyclerView list = page.recyclerView;
        // 2000 pixels tall leaves room for every row these tests expect; RecyclerView creates
        // children only for rows that fit, so a longer list would lose its lower rows here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        // Children come in layout order, so index 0 is the top row.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> titles(BaseCourseListFragment page) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(page)) {
            titles.add(text(row, R.id.titleTextView));
        }
        return titles;
    }

    static String text(View view, int id) {
        // The view must hold a TextView with this id; the cast fails otherwise.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the option button (pause, activate, extend) of a course's row, and confirms the dialog it opens. */
    static void optionConfirmed(BaseCourseListFragment page, int row) {
        // The latest dialog before the tap is kept so the wait below can tell the new dialog from
        // one that is still recorded.
        Dialog before = ShadowDialog.getLatestDialog();
        rows(page).get(row).findViewById(R.id.optionImageButton).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void toast(String text) {
        // Waits until the latest toast has exactly this text, which also means the server's answer
        // has been handled before the lists are read.
        Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the item at a list position (headers counted), as a finger would. */
    static void tapItem(ListView list, int position) {
        // getView with a null convertView builds a fresh row to pass along; performItemClick calls
        // the list's item-click listener with that view, the position and the adapter's id, so
        // positions count whatever the adapter counts.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    @Test
    public void eachListShowsTheUsersCoursesOfItsKindAndOnlyRunningOnesOpen() {
        CoursesActivity courses = openCourses("ana");
        // The set of tabs follows the kinds of course the user has; ana has running, paused and
        // other courses.
        assertEquals(List.of("Active", "Paused", "Other"), tabs(courses.tabLayout));
        BaseCourseListFragment active = page(courses, "Active");
        assertEquals(List.of("Java basics", "Databases"), titles(active));
        // Row 0 of Active is Java basics, whose progress and Required label are read here.
        assertEquals("40%", text(rows(active).get(0), R.id.accomplishedTextView));
        assertEquals("Required", text(rows(active).get(0), R.id.requiredTextView));
        // a running course's row shows the day it ends
        assertEquals("30.06.2027", text(rows(active).get(0), R.id.dateDaysCompletedTextView));
        BaseCourseListFragment paused = page(courses, "Paused");
        assertEquals(List.of("Networks"), titles(paused));
        // A paused row shows the days its pause may still last instead of an end day.
        assertEquals("Pause days left: 34", text(rows(paused).get(0), R.id.dateDaysCompletedTextView));
        // a paused course does not open, nor does one that ended
        rows(paused).get(0).performClick();
        BaseCourseListFragment other = page(courses, "Other");
        assertEquals(List.of("Web design", "Algorithms"), titles(other));
        // Row 1 of Other is Algorithms, a course that has ended.
        rows(other).get(1).performClick();
        // getNextStartedActivity removes what it returns, so null here means neither the paused
        // row's click nor the ended row's click started anything.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A running course opens its details screen.
        rows(page(courses, "Active")).get(0).performClick();
        assertEquals(CourseDetailsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTestCourseIsListedUnderTests() {
        CoursesActivity courses = openCourses("marko");
        // marko has a test course and no paused one, so the middle tab is Tests.
        assertEquals(List.of("Active", "Tests", "Other"), tabs(courses.tabLayout));
        assertEquals(List.of("Java certification test"), titles(page(courses, "Tests")));
    }

    @Test
    public void aPausedCourseMovesToThePausedListAndBackAsTheServerKeepsIt() {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        ActivityController<CoursesActivity> first = openCourses(main);
        BaseCourseListFragment active = page(first.get(), "Active");
        // Databases has not been started: the server refuses to pause it
        optionConfirmed(active, 1);
        // The refusal arrives as a toast and the Active list keeps both courses.
        toast("A course that has not started cannot be paused.");
        assertEquals(List.of("Java basics", "Databases"), titles(active));
        // Row 0, Java basics, is paused; it leaves Active and is listed first under Paused.
        optionConfirmed(active, 0);
        toast("The course has been paused.");
        assertEquals(List.of("Databases"), titles(active));
        BaseCourseListFragment pausedNow = page(first.get(), "Paused");
        assertEquals(List.of("Java basics", "Networks"), titles(pausedNow));
        // the pause may last the whole days up to its last day, 29 June 2027, shown at once
        String daysLeft = "Pause days left: " + ChronoUnit.DAYS.between(LocalDateTime.now(ZoneOffset.UTC), LocalDateTime.of(2027, 6, 29, 0, 0));
        // ChronoUnit.DAYS counts whole days only, so 10.5 days between now in UTC and the last day
        // of the pause shows as 10.
        assertEquals(daysLeft, text(rows(pausedNow).get(0), R.id.dateDaysCompletedTextView));
        // back, and in again: the server lists it as paused
        first.pause().stop().destroy();
        // A new courses screen from the same main screen after the first is destroyed, so its
        // lists come from a fresh load.
        CoursesActivity second = openCourses(main).get();
        BaseCourseListFragment paused = page(second, "Paused");
        assertEquals(List.of("Java basics", "Networks"), titles(paused));
        assertEquals(daysLeft, text(rows(paused).get(0), R.id.dateDaysCompletedTextView));
        assertEquals(List.of("Databases"), titles(page(second, "Active")));
        // activated from today
        optionConfirmed(page(second, "Paused"), 0);
        // Activating row 0 of Paused returns Java basics to Active ahead of Databases, and
        // Networks stays paused.
        toast("The course is active again.");
        assertEquals(List.of("Networks"), titles(page(second, "Paused")));
        assertEquals(List.of("Java basics", "Databases"), titles(page(second, "Active")));
    }

    @Test
    public void withATestsTabACourseActivatedFromPausedShowsInActiveAtOnce() {
        // ivan's tabs are Active, Tests and Paused, so Paused is page 2.
        CoursesActivity courses = openCourses("ivan");
        assertEquals(List.of("Active", "Tests", "Paused"), tabs(courses.tabLayout));
        // settled on Paused, as a device's pager does once it has scrolled, the Active page is taken down
        courses.viewPager.setCurrentItem(2, false);
        // The course is activated while the Active page is not shown, and Paused is empty
        // afterwards.
        optionConfirmed(page(courses, "Paused"), 0);
        toast("The course is active again.");
        assertEquals(List.of(), titles(page(courses, "Paused")));
        // Back on Active without a smooth scroll; the page must now list Networks ahead of Java
        // basics.
        courses.viewPager.setCurrentItem(0, false);
        assertEquals(List.of("Networks", "Java basics"), titles(page(courses, "Active")));
    }

    /** A tap on a course of the Active list: its details. */
    static CourseDetailsActivity openCourse(CoursesActivity courses, int row) {
        // The row index counts from the top of the Active list only.
        rows(page(courses, "Active")).get(row).performClick();
        // Screens.next gives the activity the tap started; it is laid out at once so its tabs and
        // pages exist.
        CourseDetailsActivity details = Screens.next();
        layOut(details);
        return details;
    }

    @Test
    public void aCourseShowsItsModulesWallAndArchiveAndACourseWithoutThemOnlyItsModules() {
        CoursesActivity courses = openCourses("ana");
        CourseDetailsActivity details = openCourse(courses, 0);
        // ana's first course has all four tabs, while row 1, Databases, shows only Modules.
        assertEquals(List.of("Modules", "Wall", "Archive", "Repository"), tabs(details.tabLayout));
        CourseModulesFragment modules = tab(details, details.tabLayout, details.viewPager, "Modules");
        // The modules load after the tab is shown, so the wait comes before laying out again, when
        // their rows exist.
        Screens.waitFor(() -> modules.course.modules.size() == 2);
        layOut(details);
        List<String> texts = new ArrayList<>();
        // Texts are trimmed so surrounding spaces or line breaks do not affect the match; the
        // assert's message lists every text found.
        Screens.texts(details).forEach(text -> texts.add(text.trim()));
        assertTrue(texts.toString(), texts.containsAll(List.of("Java basics", "Variables, types and control flow.", "Getting started", "Types and variables")));
        CourseDraviNexFragment wall = tab(details, details.tabLayout, details.viewPager, "Wall");
        // allPosts holds the post and its reply, but wallPosts starts with a single entry, id 1.
        Screens.waitFor(() -> wall.course.allPosts.size() == 2);
        // the reply is shown in its thread, the post with its author
        assertEquals(List.of(1), List.of(wall.course.wallPosts.get(0).id));
        layOut(details);
        assertTrue(Screens.texts(details).contains("Who has the slides of week 2?"));
        CourseArchiveFragment archive = tab(details, details.tabLayout, details.viewPager, "Archive");
        // The archive loads its one entry after the tab is shown, and the layout pass after it
        // puts its title on screen.
        Screens.waitFor(() -> archive.course.archives.size() == 1);
        layOut(details);
        assertTrue(Screens.texts(details).contains("Java basics, first steps"));

        CourseDetailsActivity databases = openCourse(courses, 1);
        assertEquals(List.of("Modules"), tabs(databases.tabLayout));
    }

    @Test
    public void aUnitShowsItsPageMediaAndNoteAndIsReviewedWhenItsTimeIsUp() throws Exception {
        CourseDetailsActivity details = openCourse(openCourses("ana"), 0);
        CourseModulesFragment modules = tab(details, details.tabLayout, details.viewPager, "Modules");
        Screens.waitFor(() -> modules.course.modules.size() == 2);
        tapItem(modules.getView().findViewById(R.id.listCourseModules), 1);
        ModuleDetailsActivity module = Screens.next();
        layOut(module);
        // A module has only Units and Repository tabs.
        assertEquals(List.of("Units", "Repository"), tabs(module.tabLayout));
        UnitsFragment units = tab(module, module.tabLayout, module.viewPager, "Units");
        assertTrue(Screens.texts(module).containsAll(List.of("Getting started", "Tools and the first program", "Installing the JDK", "Hello world")));
        // Position 1 of the units list opens Installing the JDK.
        tapItem(units.listView, 1);
        UnitViewActivity unit = Screens.next();
        // Waits until the unit is loaded and the activity says it is resumed, so the reading timer
        // runs before time is advanced.
        Screens.waitFor(() -> unit.getLoadedUnit() != null && unit.resumed);
        Section loaded = unit.getLoadedUnit();
        assertEquals("Installing the JDK", unit.titleTextView.getText().toString());
        // The unit's HTML goes through loadDataWithBaseURL, whose last data Robolectric's WebView
        // shadow records.
        assertTrue(shadowOf(unit.webView).getLastLoadDataWithBaseURL().data.contains("Download the JDK and run the installer."));
        assertEquals(1, unit.mediaListView.getAdapter().getCount());
        // the unit knows its note (601, "Use the installer, not the archive.") by its id
        assertEquals("601", loaded.noteId);
        // the first unit has no previous one
        assertFalse(unit.findViewById(R.id.unitPreviousButton).isEnabled());
        // showUnit(-1) returns false, as there is no unit before the first.
        assertFalse(unit.showUnit(-1));
        // eight seconds of reading time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // From 00:08 the nine further seconds below reach 00:00 after eight of them, with one to
        // spare.
        assertEquals("00:08", unit.timerTextView.getText().toString());
        // Idling in one-second steps runs each tick the timer posts, one per second.
        for (int i = 0; i < 9; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("00:00", unit.timerTextView.getText().toString());
        // Once time is up the unit is marked completed, set to 1 after the server call.
        Screens.waitFor(() -> loaded.completed == 1);
        // The recorded request is matched as one whole encoded form string, both empty licence
        // entries included, so any change to its parameters or their order fails here.
        assertTrue(StandInProcess.requests().contains("data[method]=JsonPregledKursa.setPregledanaJedinica&data[licence][]=&data[licence][]="));
        // opened again, the time is spent: a few seconds are left
        tapItem(units.listView, 1);
        UnitViewActivity again = Screens.next();
        Screens.waitFor(() -> again.getLoadedUnit() != null && again.resumed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second into the second opening the timer reads 00:06, two less than the first
        // opening read at the same point.
        assertEquals("00:06", again.timerTextView.getText().toString());
    }

    @Test
    public void aRepositoryFileIsDownloadedOnceAndKept() throws Exception {
        CourseDetailsActivity details = openCourse(openCourses("ana"), 0);
        CourseRepositoryFragment repository = tab(details, details.tabLayout, details.viewPager, "Repository");
        // The adapter fills only after the server answers.
        Screens.waitFor(() -> repository.adapter.getCount() > 0);
        layOut(details);
        // the course's own file; a module's files are in that module's repository
        assertEquals(1, repository.adapter.getCount());
        // The course's file is listed by its title.
        assertTrue(Screens.texts(details).contains("Types table"));
        // Tapping the only file starts its download.
        tapItem(repository.listView, 0);
        // The file is stored in the app's external Downloads directory as types-table.txt, while
        // the server path counted at the end is Types-table.txt.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "types-table.txt");
        // Both content and a hidden progress bar are needed before the download counts as
        // finished.
        Screens.waitFor(() -> file.length() > 0 && !repository.progressBar.isShown());
        assertEquals("int 32 bits, long 64 bits", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The viewer intent carries the file's MIME type.
        assertEquals("text/plain", viewer.getType());
        // The first 42 characters are the content scheme, the provider's authority and one slash;
        // the rest of the URI is not checked.
        assertEquals("content://com.selmetec.itacademy.provider/", viewer.getDataString().substring(0, 42));
        // tapped again, the file on the device is opened, not fetched twice
        tapItem(repository.listView, 0);
        // peek leaves the intent in place; the earlier getNextStartedActivity removed the first
        // one, so this is the second tap's.
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // One GET for the file's path, so the second tap opened the stored copy.
        assertEquals(1, StandInProcess.count("GET /dl/repo/Types-table.txt"));
    }

    @Test
    public void aPaidExtensionIsKeptUnpaidItsPaymentPageOpensAndItIsNotOfferedAgain() throws Exception {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        ActivityController<CoursesActivity> first = openCourses(main);
        Dialog before = ShadowDialog.getLatestDialog();
        // Row 1 of Other is Algorithms, the ended course; its option button opens the extension
        // dialog, not a confirmation.
        rows(page(first.get(), "Other")).get(1).findViewById(R.id.optionImageButton).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog extend = ShadowDialog.getLatestDialog();
        ListView periods = extend.findViewById(R.id.extendPeriodListView);
        // The two periods come from the server's price list.
        Screens.waitFor(() -> periods.getAdapter().getCount() == 2);
        assertEquals("30 days (20 EUR)", text(periods.getAdapter().getView(0, null, periods), R.id.periodTextView));
        assertEquals("90 days (50 EUR)", text(periods.getAdapter().getView(1, null, periods), R.id.periodTextView));
        // The extend button stays disabled until a period is chosen.
        assertFalse(extend.findViewById(R.id.extendButton).isEnabled());
        tapItem(periods, 1);
        // Choosing the second period, 90 days, shows its price line.
        assertEquals("Price: 50 EUR for 90 days", ((TextView) extend.findViewById(R.id.messageTextView)).getText().toString());
        extend.findViewById(R.id.extendButton).performClick();
        toast("The course has been extended.");
        assertEquals(List.of("Web design"), titles(page(first.get(), "Other")));
        // After the extension Algorithms leaves Other and heads the Active list.
        assertEquals(List.of("Algorithms", "Java basics", "Databases"), titles(page(first.get(), "Active")));
        // The payment offer is a DialogFragment tagged ListingPaymentDialog, shown after the
        // extension.
        Screens.waitFor(() -> first.get().getSupportFragmentManager().findFragmentByTag("ListingPaymentDialog") != null);
        Dialog payment = ((androidx.fragment.app.DialogFragment) first.get().getSupportFragmentManager().findFragmentByTag("ListingPaymentDialog")).getDialog();
        payment.findViewById(R.id.payNowButton).performClick();
        // Pay now hands a VIEW intent to the browser; its address carries the order and ends with
        // the product and a price of 50, the chosen period's price.
        Intent browser = Screens.nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().startsWith("https://www.campushost.example/school/payment/?order="));
        assertTrue(browser.getDataString(), browser.getDataString().endsWith("&product=produzavanje+kursa&price=50"));
        first.pause().stop().destroy();
        // in again: not paid, so the course is still over, and it is not offered for extension a second time
        CoursesActivity second = openCourses(main).get();
        BaseCourseListFragment other = page(second, "Other");
        // Unpaid, Algorithms is back under Other after the fresh load.
        assertEquals(List.of("Web design", "Algorithms"), titles(other));
        Dialog last = ShadowDialog.getLatestDialog();
        rows(other).get(1).findViewById(R.id.optionImageButton).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != last);
        TextView reason = ShadowDialog.getLatestDialog().findViewById(R.id.messageTextView);
        // The server now gives no periods and this message, so the list stays empty.
        Screens.waitFor(() -> reason.getText().toString().equals("None of your courses can be extended now."));
        assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.extendPeriodListView)).getAdapter().getCount());
    }

    @Test
    public void aCertificateIsOrderedOnceForACompletedCourseAndOnceForTheProgram() throws Exception {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        CoursesActivity courses = openCourses(main).get();
        // Row 0 of Other is Web design, a completed course, whose certificate button is shown.
        View webDesign = rows(page(courses, "Other")).get(0);
        assertEquals(View.VISIBLE, webDesign.findViewById(R.id.requestCertificateButton).getVisibility());
        webDesign.findViewById(R.id.requestCertificateButton).performClick();
        RequestCourseCertActivity request = Screens.next();
        View send = request.findViewById(R.id.sendRequestCertButton);
        // Send is enabled once the request screen has its data.
        Screens.waitFor(send::isEnabled);
        List<String> texts = Screens.texts(request);
        assertTrue(texts.toString(), texts.containsAll(List.of("Web design", "Certificate price: 25 EUR", "English", "Serbian",
                "Serbia, Belgrade, 11000, Main street 5", "Send request (25€)")));
        send.performClick();
        // The confirmation is a framework AlertDialog inside a DialogFragment, hence the
        // android.app cast, unlike the appcompat dialog in optionConfirmed.
        Screens.waitFor(() -> request.getSupportFragmentManager().findFragmentByTag("CourseCertConfirmDialog") != null);
        ((android.app.AlertDialog) ((androidx.fragment.app.DialogFragment) request.getSupportFragmentManager()
                .findFragmentByTag("CourseCertConfirmDialog")).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> request.getSupportFragmentManager().findFragmentByTag("ListingPaymentDialog") != null);
        // After confirming, the screen shows the sent message and a payment offer.
        assertEquals("Your certificate request has been sent.", text(request.getWindow().getDecorView(), R.id.messagesTextView));
        // a second request: the server has the first one
        webDesign.findViewById(R.id.requestCertificateButton).performClick();
        RequestCourseCertActivity second = Screens.next();
        TextView message = second.findViewById(R.id.messagesTextView);
        Screens.waitFor(() -> message.getText().toString().equals("A certificate for this course has already been requested."));
        // The server already has the first request, so sending stays disabled on the second
        // screen.
        assertFalse(second.findViewById(R.id.sendRequestCertButton).isEnabled());

        // The navigation drawer's header opens the personal record.
        main.navigationView.getHeaderView(0).performClick();
        PersonalRecordActivity record = Screens.next();
        View program = record.findViewById(R.id.programCertButton);
        // The program certificate button appears only once the record has loaded.
        Screens.waitFor(() -> program.getVisibility() == View.VISIBLE);
        program.performClick();
        RequestProgramCertActivity programRequest = Screens.next();
        assertTrue(Screens.texts(programRequest).contains("English"));
        programRequest.findViewById(R.id.sendRequestCertButton).performClick();
        Screens.waitFor(() -> "Your certificate request has been sent.".equals(text(programRequest.getWindow().getDecorView(), R.id.messagesTextView)));
        // the personal record no longer offers it
        main.navigationView.getHeaderView(0).performClick();
        PersonalRecordActivity again = Screens.next();
        PersonalRecordFragment fragment = null;
        // The fragment is found by type among the activity's fragments; if several match, the last
        // one wins.
        for (Fragment page : again.getSupportFragmentManager().getFragments()) {
            if (page instanceof PersonalRecordFragment) {
                fragment = (PersonalRecordFragment) page;
            }
        }
        // ViewModelProvider with the same owner and class returns the fragment's existing view
        // model, so this reads the data the screen loaded.
        CertificationViewModel certification = new ViewModelProvider(fragment).get(CertificationViewModel.class);
        Screens.waitFor(() -> certification.certificationLiveData.getValue() != null);
        // With the program request sent, the button stays hidden once the certification data is
        // in.
        assertEquals(View.GONE, again.findViewById(R.id.programCertButton).getVisibility());
    }
}
