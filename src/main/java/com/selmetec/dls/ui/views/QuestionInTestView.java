/*
 * Displays one test question: its text, an optional video or image, and a result mark.
 * setUpQuestion reads a Question and switches child views on and off, finding them through
 * findCachedView, which keeps each id lookup in a map. One MediaController, created with the view,
 * is anchored to and attached to the video view whenever a video question is shown.
 */
package com.selmetec.dls.ui.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.Question;

import com.squareup.picasso.Picasso;

import com.selmetec.itacademy.R;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class QuestionInTestView extends ConstraintLayout {

  public final MediaController mediaController;

  public QuestionInTestView(@NotNull Context context, @NotNull AttributeSet attrs) {
    super(context, attrs);

    mediaController = new MediaController(context);

    inflate(context, R.layout.question_in_test_view, this);
  }

  public final void setUpQuestion(@NotNull Question testItem) {
      String korjenPitanjaText;
      CharSequence charSequence = testItem.text;
      boolean textEmpty = false;
      if (charSequence != null) {
          if (charSequence.length() == 0) {
              textEmpty = true;
          }
          // Null or empty text hides the text view. Locked questions have their HTML flattened to
          // plain text before setHtml; other questions pass their raw text through.
          if (!textEmpty) {
              if (testItem.isLocked()) {
                  korjenPitanjaText = Html.fromHtml(testItem.text).toString();
              } else {
                  korjenPitanjaText = testItem.text;
              }
              HtmlTextView htmlTextView = (HtmlTextView) findCachedView(R.id.questionTextView);
              htmlTextView.setVisibility(View.VISIBLE);
              ((HtmlTextView) findCachedView(R.id.questionTextView)).setHtml(korjenPitanjaText);
          } else {
              HtmlTextView htmlTextView = (HtmlTextView) findCachedView(R.id.questionTextView);
              htmlTextView.setVisibility(View.GONE);
          }
      } else {
          HtmlTextView htmlTextView = (HtmlTextView) findCachedView(R.id.questionTextView);
          htmlTextView.setVisibility(View.GONE);
      }
      String mediaPath = testItem.type;
      // The type field chooses the media. A value starting with "video" is appended to the upload
      // URL, so "video/a.mp4" becomes ".../media/upload/video/a.mp4", and playback starts at once.
      // Any other non-empty value shows the image.
      if (mediaPath != null && mediaPath.startsWith("video")) {
          ImageView imageView = (ImageView) findCachedView(R.id.questionImageView);
          imageView.setVisibility(View.GONE);
          VideoView videoView = (VideoView) findCachedView(R.id.questionVideoView);
          videoView.setVisibility(View.VISIBLE);
          this.mediaController.setAnchorView((VideoView) findCachedView(R.id.questionVideoView));
          ((VideoView) findCachedView(R.id.questionVideoView)).setMediaController(this.mediaController);
          ((VideoView) findCachedView(R.id.questionVideoView)).setVideoPath(new StringBuilder().append("https://www.courses.example/media/upload/").append(testItem.type).toString());
          ((VideoView) findCachedView(R.id.questionVideoView)).start();
      } else {
          String imagePath = testItem.type;
          // The image loads from hint, not from type; type only decides that an image is shown,
          // and tapping it opens it fullscreen. A null or empty type changes neither media view,
          // so a reused view keeps the previous question's media visibility.
          if (imagePath != null && !imagePath.isEmpty()) {
              ((ImageView) findCachedView(R.id.questionImageView)).setOnClickListener(new ImageClickListener(testItem));
              VideoView videoView = (VideoView) findCachedView(R.id.questionVideoView);
              videoView.setVisibility(View.GONE);
              ImageView imageView = (ImageView) findCachedView(R.id.questionImageView);
              imageView.setVisibility(View.VISIBLE);
              Picasso.get().load(testItem.hint).into((ImageView) findCachedView(R.id.questionImageView), null);
          }
      }
      // The mark is visible only when hidden is true. It then shows ok if answered is above zero
      // and fail otherwise, including zero. INVISIBLE keeps the mark's space in the layout.
      if (!testItem.hidden) {
          ImageView resultMarkView = (ImageView) findCachedView(R.id.resultMarkImageView);
          resultMarkView.setVisibility(View.INVISIBLE);
      } else {
          ImageView resultMarkView = (ImageView) findCachedView(R.id.resultMarkImageView);
          resultMarkView.setVisibility(View.VISIBLE);
          if (testItem.answered > 0) {
              ImageView okMarkView = (ImageView) findCachedView(R.id.resultMarkImageView);
              okMarkView.setImageResource(R.drawable.test_result_ok);
              return;
          }
          ImageView failMarkView = (ImageView) findCachedView(R.id.resultMarkImageView);
          failMarkView.setImageResource(R.drawable.test_result_fail);
      }
  }

  /**
   * Id-to-view cache used only by findCachedView, keyed by boxed ints.
   */
  public HashMap _$_findViewCache;

  // Looks a child view up by id once and keeps it for later calls.
  public View findCachedView(int i) {
      // The map is created on the first lookup. An id that isn't found is stored as null, so it is
      // searched again on every later call.
      if (this._$_findViewCache == null) {
          this._$_findViewCache = new HashMap();
      }
      View view = (View) this._$_findViewCache.get(i);
      if (view == null) {
          view = findViewById(i);
          this._$_findViewCache.put(Integer.valueOf(i), view);
      }
      return view;
  }
}
