package app.course.actions;

import org.greenrobot.eventbus.Subscribe;

// Holds a no-op subscriber method only
public class PlaceholderFragment extends BaseCourseListFragment {
  public static final int DEFAULT_CODE = 0;

  /**
   * Takes any event type as Object and ignores it.
   */
  @Subscribe
  public void noUse(Object o) {
  }
}
