/*
 * Shows one forum post passed in the launching Intent as a serialized Article. onCreate fills the
 * header views with the author's picture, name, send date and the post title. It then wraps the
 * post's rendered HTML in a page with its own blockquote and code styles and loads that page into
 * a WebView. The reply button opens the compose screen for the same theme.
 */
package com.selmetec.dls.features.learning_support.forum;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.DateFormatter;
import app.listeners.DlsBaseActivity;
import app.model.Article;
import com.squareup.picasso.Picasso;

import com.selmetec.dls.DlsApp;
import com.selmetec.itacademy.R;

import java.util.Calendar;
import java.util.Date;

public class ForumPostViewActivity extends DlsBaseActivity implements View.OnClickListener {

    /**
     * Stays null until onCreate reads it from the extras, so onClick relies on a post having been
     * delivered.
     */
    public Article post;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layoutForumPostViewReplyBtn) {
            Intent intent = new Intent(this, ForumPostComposeActivity.class);
            // The compose screen gets the post's id and title under the theme keys, so the reply
            // goes to the same theme.
            intent.putExtra("forum_theme_id", post.id);
            intent.putExtra("forum_theme_naziv", post.title);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_post_view);

        View rbtn = findViewById(R.id.layoutForumPostViewReplyBtn);
        rbtn.setOnClickListener(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // If there are no extras or this is null, the method returns and the views keep their
            // layout defaults.
            this.post = (Article) extras.getSerializable("forum_post");

            if (this.post == null) return;

            // Odredimo sliku profila
            String slikaProfila = this.post.contact.phone;
            if (slikaProfila != null) {
                // Spaces are percent-encoded so Picasso can load a path that contains spaces; for
                // example "a b.png" becomes "a%20b.png".
                slikaProfila = slikaProfila.replaceAll(" ", "%20");
                // Postavimo sliku profila
                ImageView img = (ImageView) findViewById(R.id.imgForumPostViewProfileImage);
                // A null callback means a failed load is silently ignored and the ImageView keeps
                // its current content.
                Picasso.get().load(slikaProfila).into(img, null);
            }

            TextView textView = (TextView) findViewById(R.id.txtForumPostViewFullName);
            String fn = String.format("%s %s", this.post.contact.name, this.post.contact.email);
            textView.setText(fn);
            textView.setTypeface(DlsApp.typefaces.getRegularTypeface());

            textView = (TextView) findViewById(R.id.txtForumPostViewSentDate);
            String sd;
            // The post's type.time is taken as epoch milliseconds.
            Date ds = new Date(this.post.type.time);
            // Without custom month names, the formatter's own short month (MMM) is used.
            if (DlsApp.monthNames == null) {
                sd = DateFormatter.format("dd. MMM yyyy. - HH:mm", ds.getTime());
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(ds);
                // Calendar.MONTH is zero-based (January is 0), so it indexes monthNames directly;
                // a March date gives index 2, and the text is the first three characters of that
                // name. Each name must have at least three characters or substring throws.
                int month = cal.get(Calendar.MONTH);
                sd = DateFormatter.format("dd.", ds.getTime());
                sd += " " + DlsApp.monthNames[month].substring(0, 3) + " ";
                sd += DateFormatter.format("yyyy. - HH:mm", ds.getTime());
            }

            textView.setText(sd);

            textView = (TextView) findViewById(R.id.txtForumPostViewSubject);
            String ct = this.post.title;
            // The title may contain HTML markup, which fromHtml turns into styled text.
            textView.setText(Html.fromHtml(ct));
            textView.setTypeface(DlsApp.typefaces.getRegularTypeface());


            String postHtml = this.post.render();
            String postHtmlTmp;

            String styledHTML = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n";

            styledHTML += "<html>\n";
            styledHTML += "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />\n";

            styledHTML += "<head>\n";
            styledHTML += "<style>\n";

            styledHTML += "blockquote {\n";
            styledHTML += "  font-family: serif;\n";
            styledHTML += "  font-style: italic;\n";
            styledHTML += "  width: 100%;\n";
            styledHTML += "  margin: 0.25em 0;\n";
            styledHTML += "  position: relative;\n";
            styledHTML += "  color: #000;\n";
            styledHTML += "  border-left:4px solid #EEEEEE;\n";
            styledHTML += "  background:#FBFBFB;\n";
            styledHTML += "  overflow: auto;\n";
            styledHTML += "}\n";

            styledHTML += "pre, code {\n";
            styledHTML += "  font-family: monospace;\n";
            styledHTML += "  font-size: 1em;\n";
            styledHTML += "  line-height: 1.2em;\n";
            styledHTML += "  white-space: pre;\n";
            styledHTML += "  background-color: #FFFCCC;\n";
            styledHTML += "  color: #000;\n";
            styledHTML += "  border: 1px solid #CCCCCC;\n";
            styledHTML += "  padding: 1em;\n";
            styledHTML += "  margin: 1.2em 1em;\n";
            styledHTML += "  overflow: auto;\n";
            styledHTML += "}\n";

            styledHTML += "</style>\n";
            styledHTML += "</head>\n";

            styledHTML += "<body style=\"margin: 0; padding: 0\">\n";
            styledHTML += "<div style=\"margin: 0; padding: 0; font-family: Helvetica;\">\n";

            // Every backtick in the rendered body becomes an apostrophe before the body is put
            // into the page.
            postHtmlTmp = postHtml.replace("`", "'");


            // A body that does not already start with a paragraph tag (leading whitespace ignored)
            // gets one. The same test on the closing side keeps the tags paired.
            if (!postHtmlTmp.trim().startsWith("<p>")) {
                styledHTML += "<p>\n";
            }

            styledHTML += postHtmlTmp;

            if (!postHtmlTmp.trim().startsWith("<p>")) {
                styledHTML += "</p>\n";
            }

            styledHTML += "</div>\n";
            styledHTML += "</body>\n";
            styledHTML += "</html>\n";

            WebView wv = (WebView) findViewById(R.id.webForumPostViewContent);
            wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            // The charset is given as the encoding argument, so non-ASCII post text is read as
            // UTF-8.
            wv.loadDataWithBaseURL(null, styledHTML, "text/html", "utf-8", null);
        }
    }
}
