/*
 * Confirmation dialog for deleting one offline video. The video arrives as the
 * "extra_offline_video" parcelable argument, read in onCreate before onCreateDialog uses it. Its
 * name becomes the message, and DeleteClickListener serves both buttons: index 0 deletes and index
 * 1 dismisses.
 */
package app.offline;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.selmetec.itacademy.R;

public final class OfflineDeleteDialog extends androidx.fragment.app.DialogFragment {

  public OfflineVideo offlineVideo;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = this.getArguments();
    this.offlineVideo = arguments != null ?
      (OfflineVideo) arguments.getParcelable("extra_offline_video")
      : null;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog dialog = new AlertDialog.Builder(this.requireContext()).setCancelable(true).setMessage(this.offlineVideo != null ? this.offlineVideo.name : null).setPositiveButton(R.string.delete, new DeleteClickListener(0, this)).setNegativeButton(R.string.cancel, new DeleteClickListener(1, this)).create();
    return dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
