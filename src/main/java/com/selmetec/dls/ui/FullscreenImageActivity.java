/*
 * Shows one image full screen with Picasso, with an optional HTML description beneath it. The
 * intent supplies the url, the description and the fromDraviNex flag, which caps the image size.
 * When the description contains the "/linkdl/script" marker, its images are fetched through
 * HtmlImageGetter. That getter returns a placeholder at once and lets ImageDownloadTask swap in
 * the downloaded bitmap.
 */
package com.selmetec.dls.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.DlsBaseActivity;
import app.listeners.VisibilityToggleListener;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FullscreenImageActivity extends DlsBaseActivity {

  public static final String TAG = FullscreenImageActivity.class.getSimpleName();

  public ImageView imageView;
  public TextView descriptionView;

  @Override
  public void onCreate(Bundle onCreate) {
    super.onCreate(onCreate);

    setContentView(R.layout.activity_fullscreen_image);
    actionBar.hide();

    Bundle extras = getIntent().getExtras();

    String imageUrl = extras.getString("url");
    String description = extras.getString("description");
    boolean fromDraviNex = extras.getBoolean("fromDraviNex");

    descriptionView = (TextView) findViewById(R.id.txtFullscreenImageDescription);

    // A null or empty description hides the view rather than leaving blank space.
    if(!(description == null) && description.length() > 0) {
    descriptionView.setTypeface(DlsApp.typefaces.getDefaultTypeface());

      if(description.contains("/linkdl/script")) {
        // The inner fromHtml yields text that is itself HTML markup. The outer call parses that
        // markup with the image getter so its img tags load.
        descriptionView.setText(Html.fromHtml(Html.fromHtml(description).toString(), new HtmlImageGetter(), null));
      } else {
        descriptionView.setText(Html.fromHtml(description));
      }
    } else {
      descriptionView.setVisibility(View.GONE);
    }

    imageView = (ImageView) findViewById(R.id.imgFullscreenImage);

    imageView.setOnClickListener(new VisibilityToggleListener(this));

    RequestCreator request = Picasso.get().load(imageUrl);
    if(fromDraviNex) {
      // limit the image to 960x540 and never scale it up
      request.resize(960, 540).centerInside().onlyScaleDown();
    }
    request.into(imageView, null);
  }

  public class HtmlImageGetter implements Html.ImageGetter {

    @Override
    public Drawable getDrawable(String source) {
      // Level 0 holds the launcher icon at its intrinsic size. The download later adds level 1 and
      // switches to it, so the text shows the placeholder until then.
      LevelListDrawable d = new LevelListDrawable();
      Drawable empty = ContextCompat.getDrawable(FullscreenImageActivity.this, R.mipmap.ic_launcher);
      d.addLevel(0, 0, empty);
      d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());

      new ImageDownloadTask().execute(source, d);

      return d;
    }
  }

  public class ImageDownloadTask extends AsyncTask<Object, Void, Bitmap> {

    public LevelListDrawable levelDrawable;

    @Override
    public Bitmap doInBackground(Object... params) {
      String source = (String) params[0];
      levelDrawable = (LevelListDrawable) params[1];

      try {
        // A relative script path is rewritten to an absolute URL on a fixed host so that URL can
        // open it. Every occurrence of the path is replaced.
        if(source.contains("/linkdl/script")) {
          source = source.replace("/linkdl/script", "https://www.courses-host.example/linkdl/script");
        }
        try (InputStream is = new URL(source).openStream()) {
          return BitmapFactory.decodeStream(is);
        }
      } catch (IOException e) {
        // On failure the task returns null, and the placeholder stays in place.
        Log.e(TAG, "doInBackground: ", e);
      }

      return null;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
      if(bitmap != null) {
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        levelDrawable.addLevel(1, 1, drawable);

        int width;
        // Width is capped at the description view's width, and height keeps the aspect ratio using
        // integer division. For example, a 1200x800 bitmap in a 600-wide view gets bounds of
        // 600x400.
        if(descriptionView.getWidth() < bitmap.getWidth()) {
          width = descriptionView.getWidth();
        } else {
          width = bitmap.getWidth();
        }
        int height = width * bitmap.getHeight() / bitmap.getWidth();
        levelDrawable.setBounds(0, 0, width, height);
        levelDrawable.setLevel(1);

        // Setting the same text again makes the TextView lay out its spans with the drawable's new
        // bounds.
        CharSequence t = descriptionView.getText();
        descriptionView.setText(t);
      }
    }
  }
}
