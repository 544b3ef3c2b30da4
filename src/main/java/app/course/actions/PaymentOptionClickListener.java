/*
 * When a period row is tapped, checks only that row and records its price as the dialog's selected
 * period. It also enables the confirm button and shows the price and days in the text view.
 */
package app.course.actions;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.selmetec.itacademy.R;

import app.course.extend.ExtendPaymentData;

/**
 * On payment option clicked
 */
public final class PaymentOptionClickListener implements AdapterView.OnItemClickListener {
  public final ExtendCourseDialog dialog;
  public final ExtendPaymentData options;
  public final Button confirmButton;
  public final TextView priceView;

  public PaymentOptionClickListener(final ExtendCourseDialog dialog, final ExtendPaymentData options, final Button confirmButton, final TextView priceView) {
    this.dialog = dialog;
    this.options = options;
    this.confirmButton = confirmButton;
    this.priceView = priceView;
  }

  @Override
  public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
    final ExtendCourseDialog.ExtendPeriodAdapter periodAdapter = dialog.periodAdapter;
    // Only the clicked option stays checked
    for (int index = 0; index < periodAdapter.checked.length; index++) {
      // For example, with three rows and a tap on index 1, checked becomes false, true, false.
      periodAdapter.checked[index] = index == i;
    }
    periodAdapter.notifyDataSetChanged();

    // The row index indexes options.getPrices(), so the adapter rows must keep that list's order.
    // PaymentOptionsObserver fills them from it.
    dialog.selectedPeriod = (ExtendPaymentData.Price) options.getPrices().get(i);
    confirmButton.setEnabled(true);

    priceView.setText(String.format(dialog.getString(R.string.course_extend_payment_2),
            dialog.selectedPeriod.getPrice(), dialog.selectedPeriod.getDays()));
  }}
