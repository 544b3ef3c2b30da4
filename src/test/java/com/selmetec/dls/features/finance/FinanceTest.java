/*
 * Opens the finances through the PIN dialog on the main screen's drawer. pinDialog waits for the
 * main screen's details to load, taps the Finances entry, waits for the fragment tagged
 * FinancePinDialog and returns its Dialog, so the test works on that window's views. The first
 * case refuses a short PIN with a field error and a wrong PIN with an error toast. It then enters
 * the right PIN and reads the finance screen, widens the period with the spinner and opens the
 * debts and a bill's items, each in TransactionInfoDialog. The second case shows that a user whose
 * account has no PIN gets the same error toast.
 */
package com.selmetec.dls.features.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.finance.TransactionInfoDialog;

import com.selmetec.dls.features.main.MainActivity;
import com.selmetec.itacademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import standin.JobTest;
import standin.Screens;

/** The finances: the PIN (a short one and a wrong one refused), then the bill, its debts, the period's transactions and a bill's items. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest extends JobTest {
    /** The PIN dialog, from the drawer's Finances entry of the user's main screen. */
    static Dialog pinDialog(MainActivity main) {
        // The drawer entry is tapped only once the view model's details data holds a value.
        Screens.waitFor(() -> main.viewModel.detailsData.getValue() != null);
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_main_finances, 0);
        Screens.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("FinancePinDialog") != null);
        // The PIN field and the OK button belong to the dialog's window, not the activity's, so
        // later lookups go through this Dialog.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FinancePinDialog")).getDialog();
    }

    @Test
    public void aRightPinShowsTheBillDebtsTransactionsAndBillItems() {
        MainActivity main = Screens.logIn("ana", "ana-pass");
        Dialog pinDialog = pinDialog(main);
        EditText pin = pinDialog.findViewById(R.id.pinEditText);
        // "43" has two digits: the field shows an error and the dialog stays open.
        pin.setText("43");
        pinDialog.findViewById(R.id.okButton).performClick();
        assertNotNull(pin.getError());
        pin.setText("1111");
        pinDialog.findViewById(R.id.okButton).performClick();
        // "1111" is well formed but wrong, so the answer is the generic error toast.
        Screens.waitFor(() -> main.getString(R.string.error_unknown).equals(ShadowToast.getTextOfLatestToast()));
        // peek leaves the queue untouched; null proves the wrong PIN started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        pin.setText("4321");
        pinDialog.findViewById(R.id.okButton).performClick();

        // Only the right PIN starts the finance screen, taken here as the next started activity.
        FinanceActivity finance = Screens.next();
        View screen = finance.getWindow().getDecorView();
        // The screen fills in two steps, so the wait needs both the bill total and a transaction
        // number.
        Screens.waitFor(() -> Screens.texts(screen).contains("1200.0") && Screens.texts(screen).contains("R-103"));
        // The transaction is dated ten days before today, so the expected date is built in the
        // screen's dd.MM.yyyy form for whatever day the test runs.
        String recent = LocalDate.now().minusDays(10).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        // bill 1200, balance 450: 750 paid out; only the transaction of the last 30 days
        assertEquals(List.of("1200.0", "750.0", "300.0", "150.0", "15.11.2026", "150.0", "Last month",
                recent, "Tuition, instalment 3", "150.0", "R-103"), Screens.texts(screen));

        ((Spinner) finance.findViewById(R.id.spinner)).setSelection(2);
        // Spinner position 2 picks a longer period, which brings in the older transaction R-102.
        Screens.waitFor(() -> Screens.texts(screen).contains("R-102"));

        FragmentManager fragments = finance.getSupportFragmentManager();
        // A tap on the total debt opens the debts dialog.
        finance.findViewById(R.id.finance_total_dept).performClick();
        Screens.waitFor(() -> fragments.findFragmentByTag(TransactionInfoDialog.TAG) != null);
        List<String> debts = Screens.texts(((DialogFragment) fragments.findFragmentByTag(TransactionInfoDialog.TAG)).getDialog().getWindow().getDecorView());
        assertTrue(debts.toString(), debts.containsAll(List.of("Tuition, instalment 4", "01.12.2026", "Exam fee", "05.12.2026")));
        ((DialogFragment) fragments.findFragmentByTag(TransactionInfoDialog.TAG)).dismiss();
        // This waits until the dialog is gone, so the next lookup by the same tag finds the new
        // dialog and not this one.
        Screens.waitFor(() -> fragments.findFragmentByTag(TransactionInfoDialog.TAG) == null);

        Screens.texts(screen);
        // A tap on the transaction's account opens that bill's items in a dialog of the same
        // class.
        finance.findViewById(R.id.item_finance_transaction_account).performClick();
        Screens.waitFor(() -> fragments.findFragmentByTag(TransactionInfoDialog.TAG) != null);
        View items = ((DialogFragment) fragments.findFragmentByTag(TransactionInfoDialog.TAG)).getDialog().getWindow().getDecorView();
        Screens.waitFor(() -> Screens.texts(items).contains("Library card"));
        // Items come as name, quantity and amount: 140.0 + 10.0 = 150.0, the transaction's total.
        assertEquals(List.of("Tuition", "1", "140.0", "Library card", "1", "10.0"), Screens.texts(items));
        // Closing the dialogs leaves the finance screen open.
        assertFalse(finance.isFinishing());
    }

    @Test
    public void aPinForAnAccountWithoutOneIsRefused() {
        // ivan's account has no PIN.
        MainActivity main = Screens.logIn("ivan", "ivan-pass");
        Dialog pinDialog = pinDialog(main);
        ((EditText) pinDialog.findViewById(R.id.pinEditText)).setText("4321");
        pinDialog.findViewById(R.id.okButton).performClick();
        Screens.waitFor(() -> main.getString(R.string.error_unknown).equals(ShadowToast.getTextOfLatestToast()));
        // As with the wrong PIN, no screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
