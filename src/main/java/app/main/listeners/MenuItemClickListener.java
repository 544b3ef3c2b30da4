/*
 * Opens the screen for a main menu item when its row is clicked, choosing the activity by the
 * item's type code. Types 100 to 104 are also the types whose counts MainMenuAdapter.setStates
 * fills; for example, type 102 shows newMessageCount and opens MailboxActivity. Most screens are
 * started through LayoutUtils.startActivity or startActivityChecked, while a few build their
 * Intent directly or call the activity's own start helper.
 */
package app.main.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.LayoutUtils;

import com.selmetec.dls.features.attendance.AttendanceActivity;
import com.selmetec.dls.features.calendar.CalendarDataActivity;
import com.selmetec.dls.features.calendartasks.CalendarTasksActivity;
import com.selmetec.dls.features.chat.ChatSessionsActivity;
import com.selmetec.dls.features.documents.DocumentsActivity;
import com.selmetec.dls.features.sylezo.SyleZoActivity;
import com.selmetec.dls.features.grades.GradesActivity;
import com.selmetec.dls.features.homework.HomeworkListActivity;
import com.selmetec.dls.features.mailbox.MailboxActivity;
import com.selmetec.dls.features.offlinevideo.MyDownloadsActivity;
import com.selmetec.dls.features.schoolattendance.AbsenceActivity;
import com.selmetec.dls.features.timetable.TimetableActivity;
import com.selmetec.dls.features.tellezo.TelleZoActivity;
import com.selmetec.dls.features.violenceprevention.ViolencePreventionActivity;
import com.selmetec.dls.ui.LiveClassSessionsActivity;
import com.selmetec.dls.ui.courselist.CoursesActivity;

/**
 * Listener of a menu item click, this implementation starts
 * a proper activity
 */
public final class MenuItemClickListener implements View.OnClickListener {
    /**
     * The item is captured when the row is bound, and only its type is read here.
     */
    public final MainMenuItem menuItem;

    public MenuItemClickListener(MainMenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        // Any type not listed here, such as 114, 116 or 117, makes the click do nothing.
        switch (this.menuItem.type) {
            case 100:
                // Type 100 receives unreadCourseCount, the first entry of the counts array.
                LayoutUtils.startActivity(context, CoursesActivity.class);
                break;
            case 109:
                // startActivityChecked takes the context twice, along with the fixed string
                // "context"; every checked start below uses the same call shape.
                LayoutUtils.startActivityChecked(context, "context", context, DocumentsActivity.class);
                break;
            case 102:
                // The mailbox and chat sessions are started with a plain Intent instead of
                // LayoutUtils.
                Intent inboxIntent = new Intent(view.getContext(), MailboxActivity.class);
                view.getContext().startActivity(inboxIntent);
                break;
            case 103:
                // Live classes (type 103, counted by liveClassCount) and TelleZo are started with
                // their activity's static start method.
                LiveClassSessionsActivity.start(view.getContext());
                break;
            case 113:
                LayoutUtils.startActivityChecked(context, "context", context, AttendanceActivity.class);
                break;
            case 111:
                LayoutUtils.startActivity(context, TimetableActivity.class);
                break;
            case 101:
                // Type 101 receives obligationCount in setStates.
                LayoutUtils.startActivityChecked(context, "context", context, CalendarTasksActivity.class);
                break;
            case 112:
                LayoutUtils.startActivityChecked(context, "context", context, GradesActivity.class);
                break;
            case 105:
                LayoutUtils.startActivityChecked(context, "context", context, CalendarDataActivity.class);
                break;
            case 108:
                LayoutUtils.startActivity(context, HomeworkListActivity.class);
                break;
            case 104:
                // Type 104 receives chatConsultationCount, the last entry of the counts array.
                Intent chatIntent = new Intent(view.getContext(), ChatSessionsActivity.class);
                view.getContext().startActivity(chatIntent);
                break;
            case 107:
                LayoutUtils.startActivityChecked(context, "context", context, SyleZoActivity.class);
                break;
            case 106:
                LayoutUtils.startActivityChecked(context, "context", context, MyDownloadsActivity.class);
                break;
            case 110:
                TelleZoActivity.start(view.getContext());
                break;
            case 118:
                LayoutUtils.startActivityChecked(context, "context", context, AbsenceActivity.class);
                break;
            case 115:
                LayoutUtils.startActivityChecked(context, "context", context, ViolencePreventionActivity.class);
                break;
        }
    }
}
