/*
 * Fills the extend dialog once payment options arrive. If extension is not allowed, the title
 * shows the reason and extendDataResult is cleared. Otherwise the period adapter is refilled from
 * the prices, its checks are reset, and the list and confirm button get their click listeners.
 */
package app.course.actions;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import java.util.List;

import app.course.extend.ExtendPaymentData;

/**
 * On paid options list been retrieved
 */
public final class PaymentOptionsObserver implements Observer<ExtendPaymentData> {
  public final ExtendCourseDialog dialog;
  public final TextView titleView;
  public final ListView listView;
  public final Button confirmButton;

  public PaymentOptionsObserver(final ExtendCourseDialog dialog, final TextView titleView, final ListView listView, final Button confirmButton) {
    this.dialog = dialog;
    this.titleView = titleView;
    this.listView = listView;
    this.confirmButton = confirmButton;
  }

  @Override
  public void onChanged(@Nullable final ExtendPaymentData extendPaymentData) {
    if (extendPaymentData == null) return;

    if (!extendPaymentData.getCanExtend()) {
      titleView.setText(extendPaymentData.getForbiddenReason());
      dialog.viewModel.extendDataResult.setValue(null);
    } else {
      final ExtendCourseDialog.ExtendPeriodAdapter periodAdapter = dialog.periodAdapter;
      final List<ExtendPaymentData.Price> prices = extendPaymentData.getPrices();
      periodAdapter.periods.clear();
      periodAdapter.periods.addAll(prices);
      // A fresh array sized to the new list leaves every row unchecked. It also keeps checked the
      // same length as periods, which PaymentOptionClickListener loops over.
      periodAdapter.checked = new boolean[periodAdapter.periods.size()];
      periodAdapter.notifyDataSetChanged();
      // The title view serves as the price view, so a tap replaces the title with the chosen price
      // and days.
      listView.setOnItemClickListener(new PaymentOptionClickListener(dialog, extendPaymentData, confirmButton, titleView));
      confirmButton.setOnClickListener(new PayExtendClickListener(dialog));
    }
  }
}
