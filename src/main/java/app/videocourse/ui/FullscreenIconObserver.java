/*
 * Switches the fullscreen button to the exit icon when the observed value is true and to the enter
 * icon when false; a null value fails when unboxed.
 */
package app.videocourse.ui;

import androidx.lifecycle.Observer;

import com.selmetec.itacademy.R;

/**
 * Updates the icon of {@link VideoPlayerFragment#fullscreenButton} to the current
 * fullscreen state.
 */
public final class FullscreenIconObserver implements Observer {
  public final VideoPlayerFragment fragment;

  @Override
  public final void onChanged(Object input) {
    Boolean isFullscreen = (Boolean) input;
    fragment.fullscreenButton.setImageResource(isFullscreen
        ? R.drawable.ic_fullscreen_exit_24dp
        : R.drawable.ic_fullscreen_24dp);
  }

  public FullscreenIconObserver(VideoPlayerFragment fragment) {
    this.fragment = fragment;
  }
}
