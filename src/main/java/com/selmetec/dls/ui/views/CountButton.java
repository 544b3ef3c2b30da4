/*
 * Compound view showing a title and a count, both read from XML attributes when it is inflated.
 * The setters can later replace the count text and recolor it.
 */
package com.selmetec.dls.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import app.locale.ThemeAttrs;

import com.selmetec.itacademy.R;

public class CountButton extends LinearLayout {

  public TextView titleView;
  public TextView countView;

  public CountButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Attributes are read by index into ThemeAttrs.attrs: 3 is the title, 0 the count, 1 the count
    // color (default dls_primary) and 2 whether to show the count (default true). The finally
    // block recycles the array even if a read throws.
    TypedArray typedArray = context.getTheme()
        .obtainStyledAttributes(attrs, ThemeAttrs.attrs, 0, 0);

    String title;
    String count;
    int countColor;
    boolean showCount;

    try {
      title = typedArray.getString(3);
      count = typedArray.getString(0);

      countColor = typedArray.getColor(1,
          ContextCompat.getColor(context, R.color.dls_primary));

      showCount =
          typedArray.getBoolean(2, true);
    } finally {
      typedArray.recycle();
    }

    // Child views exist only after this inflation, so the lookups must follow it.
    LinearLayout.inflate(getContext(), R.layout.view_button_count, this);

    titleView = findViewById(R.id.count_button_text);
    countView = findViewById(R.id.count_button_count);

    titleView.setText(title == null ? "" : title);

    // A missing count shows as "0". When showCount is false the count view is GONE; setCount still
    // changes its text, but it stays hidden.
    if (showCount) {
      countView.setText(count == null ? "0" : count);
      countView.setTextColor(countColor);
    } else {
      countView.setVisibility(GONE);
    }
  }

  public void setCount(int count) {
    setCount(String.valueOf(count));
  }

  public void setCount(String count) {
    countView.setText(count);
  }

  public void setCountColor(@ColorRes int color) {
    countView.setTextColor(ContextCompat.getColor(getContext(), color));
  }
}
