/*
 * Dialog button listener that moves focus to the given view as if it had been touched, whichever
 * button was pressed; with a null view it does nothing.
 */
package app.util;

import android.content.DialogInterface;
import android.view.View;

public final class FocusClickListener implements DialogInterface.OnClickListener {
  public final View view;

  public FocusClickListener(View view) {
    this.view = view;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    if (view != null) {
      view.requestFocusFromTouch();
    }
  }
}
