/*
 * Click handler that opens the fullscreen image screen for a question. It passes the question's
 * hint as the "url" extra and an empty description.
 */
package com.selmetec.dls.ui.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.Question;

import com.selmetec.dls.ui.FullscreenImageActivity;

import org.jetbrains.annotations.NotNull;

public final class ImageClickListener implements View.OnClickListener {

  public final Question question;

  public ImageClickListener(@NotNull Question question) {
    this.question = question;
  }

  @Override public final void onClick(@NotNull View view) {
    Context context = view.getContext();
    String urlSlikePitanja = this.question.hint;
    String description = "";
    // The context comes from the clicked view, so the listener holds no activity reference of its
    // own.
    Intent intent = new Intent(context, FullscreenImageActivity.class);
    intent.putExtra("url", urlSlikePitanja);
    intent.putExtra("description", description);
    context.startActivity(intent);
  }
}
