/*
 * Shows the student's current and total attendance percentages. On view creation it gets
 * AttendanceBaViewModel and shows the progress bar. If the view model has no LiveData yet, it
 * creates one and sends the web request, whose AttendanceBaCallback later puts the result, or
 * null, into that LiveData. The observer hides the progress bar on every value and, when a student
 * is present, writes two labels with the percentage bold and coloured. Views are found through a
 * per-fragment id cache that onDestroyView clears.
 */
package attendance.ba;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.api.ApiManager;

import com.selmetec.itacademy.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AttendanceBaFragment
  extends Fragment
{
  /**
   * Maps view ids to views found under the current root view.
   */
  public HashMap viewCache;

  /**
   * Returns null before the view exists or after it is destroyed, because getView() is then null.
   */
  public View findCachedView(int paramInt)
  {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View)this.viewCache.get(Integer.valueOf(paramInt));
    if (view == null)
    {
      View rootView = this.getView();
      if (rootView == null) {
        return null;
      }
      view = rootView.findViewById(paramInt);
      // A null from findViewById is stored as well, but get then returns null again, so the lookup
      // is simply repeated on the next call.
      this.viewCache.put(Integer.valueOf(paramInt), view);
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Clearing drops references to the destroyed views, so a recreated layout is never served
    // stale views; the next onViewCreated fills the cache from the new root view.
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle paramBundle)
  {
    // A ViewModelProvider scoped to the fragment returns the same view model across view
    // recreation, so the LiveData and the pending request survive it.
    ViewModel localObject = new ViewModelProvider(this).get(AttendanceBaViewModel.class);
    AttendanceBaViewModel localAttendanceBaViewModel = (AttendanceBaViewModel)localObject;
    // Resolved once and captured by the observer for both colour spans.
    final int i = ContextCompat.getColor(view.getContext(), R.color.total_black);
    ProgressBar attendanceBar = (ProgressBar)findCachedView(R.id.progressBar);
    // Shown on every view creation and hidden by the first value the observer gets, including the
    // null from a failed request.
    attendanceBar.setVisibility(View.VISIBLE);
    // the request is sent only once per view model
    if (localAttendanceBaViewModel.attendanceData == null)
    {
      // The LiveData must exist before the request is sent because AttendanceBaCallback.onSuccess
      // asserts it is non-null. On error the callback resets the field to null, so a later
      // onViewCreated sends the request again.
      localAttendanceBaViewModel.attendanceData = new MutableLiveData<>();
      ApiManager localApiManager = ApiManager.getInstance(localAttendanceBaViewModel.getApplication());
      // Sends the request asynchronously; the callback writes the decoded AttendanceBa into
      // attendanceData, or null on error.
      localApiManager.getWebApi().attendanceBa("PrisustvoServis.getPrisustvoPredavanjima", "", localApiManager.getWebPreferencesKey(), 1).enqueue(new AttendanceBaCallback(localAttendanceBaViewModel, localAttendanceBaViewModel.getApplication()));
    }
    LiveData attendanceLiveData = localAttendanceBaViewModel.attendanceData;
    // This is non-null here because the branch above creates the LiveData when it is missing.
    Intrinsics.checkNotNull(attendanceLiveData);
    // Observing with the view lifecycle owner removes the observer when the view is destroyed, so
    // a recreated view does not stack observers. LiveData also redelivers the latest value, so
    // cached data shows without a new request.
    attendanceLiveData.observe(getViewLifecycleOwner(), new Observer()
    {
      @Override
      public final void onChanged(Object paramAnonymousObject)
      {
        AttendanceBa attendance = (AttendanceBa)paramAnonymousObject;
        ProgressBar attendanceBar = (ProgressBar)findCachedView(R.id.progressBar);
        attendanceBar.setVisibility(View.GONE);
        // A null value means the request failed; a response without a Student also leaves the
        // labels unchanged.
        if ((attendance != null ? attendance.getStudent() : null) != null)
        {
          SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(getString(R.string.attendance_ba_current_attendance));
          // k marks where the number starts, so the spans cover only the number: a 10-character
          // label plus " 87.50%" gets spans from 10 to 17.
          int k = localSpannableStringBuilder.length();
          // Uses the default locale, so the decimal separator may be a comma; %% gives a literal
          // percent sign.
          String str1 = String.format(" %.2f%%", new Object[] { Float.valueOf(attendance.getStudent().getTotalPercent()) });
          localSpannableStringBuilder.append((CharSequence)str1);
          // StyleSpan(1) is Typeface.BOLD and flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
          localSpannableStringBuilder.setSpan(new StyleSpan(1), k, localSpannableStringBuilder.length(), 33);
          localSpannableStringBuilder.setSpan(new ForegroundColorSpan(i), k, localSpannableStringBuilder.length(), 33);
          ((TextView)findCachedView(R.id.currentAttendanceTextView)).setText((CharSequence)localSpannableStringBuilder, TextView.BufferType.SPANNABLE);
          // The builder is reused for the second label; clear removes its text and its spans.
          localSpannableStringBuilder.clear();
          localSpannableStringBuilder.append((CharSequence)getString(R.string.attendance_ba_total_attendance));
          // m marks where the second number starts, so the same span logic applies to it.
          int m = localSpannableStringBuilder.length();
          String str2 = String.format(" %.2f%%", new Object[] { Float.valueOf(attendance.getStudent().getTotalPercentAll()) });
          localSpannableStringBuilder.append((CharSequence)str2);
          localSpannableStringBuilder.setSpan(new StyleSpan(1), m, localSpannableStringBuilder.length(), 33);
          localSpannableStringBuilder.setSpan(new ForegroundColorSpan(i), m, localSpannableStringBuilder.length(), 33);
          ((TextView)findCachedView(R.id.totalAttendanceTextView)).setText((CharSequence)localSpannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup vp, Bundle paramBundle)
  {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return layoutInflater.inflate(R.layout.fragment_attendance_ba, vp, false);
  }
}
