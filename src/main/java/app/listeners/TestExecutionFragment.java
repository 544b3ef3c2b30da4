/*
 * Shows one test question and collects or displays its answer. onCreate reads position, count and
 * the Question from the arguments, onCreateView binds the views, and onViewCreated fills the
 * header, shows the question text in either the iframe WebView or questionView, and builds the
 * answer controls chosen by item.id before loading the comment HTML. setProperText2 renders HTML
 * labels; when assets are allowed, PreviewImageGetter and ImageLoadTask show a placeholder and
 * swap in each downloaded picture. FullscreenChromeClient shares customView, customViewCallback,
 * rootLayout and contentView to show WebView fullscreen content. onSaveInstanceState writes
 * selections under the keys onViewCreated reads back, and the lifecycle methods pause, resume and
 * destroy both WebViews.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.api.DateFormatter;
import app.test.gap.FlowLayout;
import app.test.gap.GapTextView;
import app.test.gap.TextTestItemView;
import app.model.ConnectQuestion;
import app.model.FillInQuestion;
import app.model.MultipleChoiceQuestion;
import app.model.Question;
import app.model.QuestionForm;
import app.model.RadioQuestion;

import com.selmetec.dls.DlsApp;
import com.selmetec.dls.ui.views.QuestionInTestView;
import com.selmetec.itacademy.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

public class TestExecutionFragment extends Fragment
{
    /**
     * Log tag used by ImageLoadTask when a download fails.
     */
    public static final String TAG = TestExecutionFragment.class.getSimpleName();

    /**
     * Visible only when the question has no media; setUserVisibleHint pauses its cached video
     * view.
     */
    public QuestionInTestView questionView;

    /**
     * rootLayout receives the fullscreen view from FullscreenChromeClient, and contentView is
     * hidden while it is attached; customView is non-null exactly between onShowCustomView and
     * onHideCustomView.
     */
    public FrameLayout rootLayout;
    public View contentView, customView;
    /**
     * Read from the arguments in onCreate; its id selects which answer controls onViewCreated
     * builds, and most methods dereference it without a null check.
     */
    public Question item;
    /**
     * Handed over by onShowCustomView; onHideCustomView calls it to tell the WebView the
     * fullscreen view is gone, then clears it.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;

    public TextView positionText, pointsText;
    public WebView commentWebView, iframeWebView;
    public LinearLayout commentTitleLayout, commentTextLayout;

    public LinearLayout radioLayout, checkboxLayout;
    /**
     * Created lazily and shared by both WebViews. Because customView is a field of the fragment,
     * only one fullscreen view can exist at a time across the two WebViews.
     */
    public WebChromeClient chromeClient;
    /**
     * textLayout hosts the free-text answer view; fillLayout hosts both the gap form and the
     * connect rows.
     */
    public ViewGroup textLayout, fillLayout;

    /**
     * position and count only feed the header text. The four spacing values are pixels converted
     * from dp in onCreate.
     */
    public int position, count;
    public int marginLarge, dividerHeight, paddingSide, marginSmall;

    /**
     * Wraps an HTML fragment in a full page with zero margin and padding and a Helvetica div, so
     * it can be passed to WebView.loadData. For example, "x" becomes the header, then "<p>x</p>",
     * then "</div></body></html>".
     */
    public final String buildHtml(String HTMLBody)
    {
        String HTMLHeader = "<html>";
        HTMLHeader = HTMLHeader + "<head>";
        HTMLHeader = HTMLHeader + "</head>";
        HTMLHeader = HTMLHeader + "<body style=\"margin: 0; padding: 0\">\n";
        HTMLHeader = HTMLHeader + "<div style=\"margin: 0; padding: 0; font-family: Helvetica;\">";

        // Every backtick becomes an apostrophe before the body is wrapped.
        HTMLBody = HTMLBody.replace("`", "\'");
        // isCoveredWithP is true when the trimmed body does NOT start with "<p>", i.e. when a
        // paragraph still has to be added. "  <p>a</p>" is left unwrapped; "a<br>b" gets "<p>" and
        // "</p>" around it.
        boolean isCoveredWithP = !HTMLBody.trim().startsWith("<p>");
        String HTMLPage = isCoveredWithP ? HTMLHeader + "<p>" : HTMLHeader;
        HTMLPage = HTMLPage + HTMLBody;
        HTMLPage = isCoveredWithP ? HTMLPage + "</p>" : HTMLPage;
        HTMLPage = HTMLPage + "</div>";
        HTMLPage = HTMLPage + "</body>";
        HTMLPage = HTMLPage + "</html>";

        // loadData supplies no base URL, so a relative script path could not be fetched. Pages
        // containing this marker get that script path rewritten to an absolute one.
        if (HTMLPage.contains("Wirisformula"))
        {
            HTMLPage = HTMLPage.replace("/linkdl/script","https://www.courses.example/linkdl/script");
        }

        return HTMLPage;
    }

    /**
     * Html.ImageGetter used by setProperText2 for every img tag in the second parse. It returns a
     * placeholder at once and starts one ImageLoadTask per image; it keeps the TextView so the
     * task can redraw it later.
     */
    public class PreviewImageGetter implements Html.ImageGetter
    {
        public TextView textView;

        public PreviewImageGetter(TextView textView)
        {
            this.textView = textView;
        }

        @Override
        public Drawable getDrawable(String source)
        {
            // Return a drawable with the preview image
            Drawable image;
            // Level 0 holds the placeholder. The downloaded bitmap is later added as level 1 on
            // the same drawable, so the span already inside the text picks it up without
            // re-parsing.
            final LevelListDrawable dPreview = new LevelListDrawable();
            image = ContextCompat.getDrawable(
                    this.textView.getContext(), R.drawable.image_getter_preview);
            dPreview.addLevel(0, 0, image);
            // The span sizes itself from the drawable's bounds; without them the placeholder would
            // take no space.
            dPreview.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());

            // Get the image in a background thread
            new ImageLoadTask().execute(source, dPreview, this.textView);
            // Returned before the download finishes. Html.fromHtml stores this object in an image
            // span inside the Spanned.
            return dPreview;
        }
    }

    // Fetches the image at the URL
    public class ImageLoadTask extends AsyncTask<Object, Void, Object>
    {
        /**
         * Filled from the arguments in doInBackground and read by onPostExecute on the UI thread.
         */
        public LevelListDrawable levelDrawable;
        public TextView textView;

        /**
         * Expects exactly three arguments in this order: the source String, the LevelListDrawable,
         * and the TextView. Any other type makes the casts throw ClassCastException. It returns
         * null when the download fails or when BitmapFactory cannot decode the bytes.
         */
        @Override
        public Object doInBackground(Object... args)
        {
            Bitmap image = null;
            String source = (String) args[0];
            levelDrawable = (LevelListDrawable) args[1];
            textView = (TextView) args[2];

            // Same relative-to-absolute script rewrite as buildHtml, but it is applied only while
            // getContext() is non-null.
            if (source.contains("/linkdl/script"))
            {
                // getContext() is only used as a check that the fragment is still attached.
                if (getContext() != null)
                {
                    source = source.replace("/linkdl/script","https://www.courses.example/linkdl/script");
                }
            }

            try
            {
                // A relative source that was not rewritten makes new URL throw
                // MalformedURLException. That is an IOException, so it lands in the catch below
                // and the result is null.
                URL sourceUrl = new URL(source);
                InputStream stream = sourceUrl.openStream();
                try
                {
                    image = BitmapFactory.decodeStream(stream);
                }
                finally
                {
                    // The finally closes the stream even when decoding throws.
                    stream.close();
                }
            }
            catch (IOException e)
            {
                Log.e(TAG, "doInBackground: ", e);
            }
            return image;
        }

        @Override
        public void onPostExecute(Object imageResult)
        {
            // Runs on the UI thread with the value doInBackground returned.
            Bitmap bitmap = (Bitmap) imageResult;
            // Add the image to the level list drawable
            if (bitmap != null && getContext() != null)
            {
                BitmapDrawable dImage = new BitmapDrawable(getResources(), bitmap);
                levelDrawable.addLevel(1, 1, dImage);
                // The image is drawn at twice its pixel size; a 100x40 bitmap occupies 200x80 px
                // in the text.
                levelDrawable.setBounds(0, 0, 2*bitmap.getWidth(), 2*bitmap.getHeight());
                levelDrawable.setLevel(1);
                // Setting the same Spanned again forces the TextView to lay out once more, taking
                // in the new bounds and level.
                textView.setText(textView.getText());
            }
        }
    }

    /**
     * Renders text as HTML on any TextView, such as buttons, radio buttons, checkboxes or plain
     * labels. An optional base64 image is shown as the left compound drawable. assetExists turns
     * on a second parse that fetches img sources through PreviewImageGetter.
     */
    public void setProperText2(TextView tvBtn, String text, boolean assetExists, String base64Image)
    {
        // An empty string means no icon. isEmpty is called directly, so base64Image must not be
        // null.
        if (!base64Image.isEmpty())
        {
            try
            {
                // Base64.decode throws IllegalArgumentException on malformed input. The icon is
                // then skipped and logged, but the text below is still set.
                byte[] decoded = Base64.decode(base64Image, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                BitmapDrawable imgItem = new BitmapDrawable(getResources(), decodedByte);
                tvBtn.setCompoundDrawablesWithIntrinsicBounds(imgItem, null, null, null);
            }
            catch (IllegalArgumentException e)
            {
                Log.e("ZadatakFragment", "setProperText(TextView tvBtn, String text, String base64Image)", e);
            }
        }

        Spanned spanned = Html.fromHtml(text);
        if (assetExists)
        {
            // The first fromHtml decodes entities. Markup that arrived escaped, such as "&lt;img
            // ...&gt;", therefore becomes real tags for this second parse. The second parse is the
            // one that fetches images.
            spanned = Html.fromHtml(spanned.toString(),
                    new PreviewImageGetter(tvBtn), null);
        }

        tvBtn.setText(spanned);
    }

    /**
     * ArrayAdapter whose rows go through setProperText2 with no icon; htmlEnabled is passed as
     * assetExists, so it enables image fetching per row.
     */
    public class FillOptionsAdapter extends ArrayAdapter<String>
    {
        public String[] items;
        public boolean htmlEnabled;
        public FillOptionsAdapter(String[] items, boolean htmlEnabled)
        {
            super(TestExecutionFragment.this.getContext(), R.layout.item_dialog_fill, items);
            this.items = items;
            this.htmlEnabled = htmlEnabled;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent)
        {
            TextView view;
            // A recycled row is reused as is and must be a TextView, because of the cast below. A
            // new row gets 8 raw pixels of padding, not dp.
            if (convertView == null)
            {
                view = new TextView(getContext());
                view.setPadding(8, 8, 8, 8);
                convertView = view;
            }
            setProperText2((TextView) convertView, items[position], htmlEnabled, "");
            return convertView;
        }
    }

    /**
     * Shows WebView fullscreen content, for example a video, in place of the whole fragment
     * content, and restores the fragment when it ends.
     */
    public class FullscreenChromeClient extends WebChromeClient
    {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback)
        {
            // if a view already exists then immediately terminate the new one
            if (customView != null)
            {
                // A second request while one is showing is refused by reporting it hidden at once.
                // The existing view stays in place.
                callback.onCustomViewHidden();
                return;
            }

            customView = view;
            customViewCallback = callback;
            // The custom view fills rootLayout, and contentView is hidden so only the fullscreen
            // content is visible.
            customView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            rootLayout.addView(customView);
            contentView.setVisibility(View.GONE);

            // Applies on API level 19 and below only.
            if (Build.VERSION.SDK_INT <= 19)
            {
                CharSequence text = "Exit fullscreen here --->";
                CharSequence buttonText = "Exit";
                // Snackbar.make walks up from the custom view to a CoordinatorLayout or the content
                // frame, and the action hides the custom view.
                Snackbar.make(customView, text, Snackbar.LENGTH_INDEFINITE)
                        .setAction(buttonText, new CustomViewHideListener(this)).show();
            }

        }

        @Override
        public void onHideCustomView()
        {
            // Undoes onShowCustomView in reverse: detach the view, clear the field, show the
            // content again.
            rootLayout.removeView(customView);
            customView = null;
            contentView.setVisibility(View.VISIBLE);
            try
            {
                // When called with nothing shown, customViewCallback is null. The
                // NullPointerException is caught and logged, so the fields are still reset.
                customViewCallback.onCustomViewHidden();
            }
            catch (NullPointerException e)
            {
                Log.e("FSWebChromeClient", "onHideCustomView: ", e);
            }

            customViewCallback = null;
        }
    }

    /**
     * Converts the dp spacing constants to pixels and reads position, count and item from the
     * arguments. item must be supplied, because onViewCreated dereferences it without a check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // For example, at a screen density of 2.0, 8 dp is 16 px, 4 dp is 8 px, 1 dp is 2 px and
        // 1.5 dp is 3 px.
        marginLarge = DateFormatter.dpToPx(getContext(), 8.0f);
        marginSmall = DateFormatter.dpToPx(getContext(), 4.0f);
        dividerHeight = DateFormatter.dpToPx(getContext(), 1f);
        paddingSide = DateFormatter.dpToPx(getContext(), 1.5f);

        Bundle args = getArguments();
        // Without arguments, position and count stay 0 and item stays null.
        if (args != null)
        {
            position = args.getInt("position");
            count = args.getInt("count");
            // The stored value must be a Serializable subclass of Question, or the cast throws.
            item = (Question) args.getSerializable("item");
        }

        // The instance and its fields, including item and chromeClient, survive configuration
        // changes. Only the views are rebuilt through onCreateView and onViewCreated.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_test_execution_holder, container, false);

        questionView = view.findViewById(R.id.questionInTestView);
        contentView = view.findViewById(R.id.view_content);
        rootLayout = view.findViewById(R.id.layout_root);
        iframeWebView = view.findViewById(R.id.web_view_iframe);
        commentWebView = view.findViewById(R.id.webTestItemCommentText);

        positionText = view.findViewById(R.id.txtTestItemPosition);
        pointsText = view.findViewById(R.id.txtTestItemPoints);
        commentTitleLayout = view.findViewById(R.id.layoutTestItemCommentTitle);
        commentTextLayout = view.findViewById(R.id.layoutTestItemCommentText);

        radioLayout = view.findViewById(R.id.layoutTestItemDataRadioButton);
        checkboxLayout = view.findViewById(R.id.layoutTestItemDataCheckbox);
        textLayout = view.findViewById(R.id.layoutTestItemDataText);
        fillLayout = view.findViewById(R.id.layoutTestItemDataFill);
        // The views bound here are replaced on every onCreateView. Later methods use the fields,
        // so they refer to the current view tree only.
        return view;
    }

    /**
     * Resumes both WebViews and the WebView timers paused in onPause.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // Undoes onPause, including the process-wide timer pause.
        commentWebView.onResume();
        iframeWebView.onResume();
        iframeWebView.resumeTimers();
    }

    /**
     * Builds the question view, the answer controls for item.id and the comment area. It also
     * restores selections saved by onSaveInstanceState when savedInstanceState has them.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState)
    {
        // The header is filled from the format resource, with position and count as its two
        // arguments.
        positionText.setText(String.format(
                getString(R.string.test_num_questions), position, count));
        // Exactly 1 point uses the fixed singular string; any other value, including 0, goes
        // through the formatted plural string.
        pointsText.setText(this.item.points == 1 ? getString(R.string.test_num_points1) :
                String.format(getString(R.string.test_num_points), this.item.points));

        // Media questions put their text into the iframe WebView instead of questionView.
        if (this.item.hasMedia())
        {
            questionView.setVisibility(View.GONE);
            iframeWebView.setVisibility(View.VISIBLE);

            // Reused if it already exists, because the retained instance keeps it across view
            // recreation.
            if (chromeClient == null) {
                chromeClient = new FullscreenChromeClient();
            }
            iframeWebView.setWebChromeClient(chromeClient);
            iframeWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            // JavaScript is needed for embedded players to run. The wide viewport with overview
            // mode fits wide media to the screen width.
            iframeWebView.getSettings().setJavaScriptEnabled(true);
            iframeWebView.getSettings().setLoadWithOverviewMode(true);
            iframeWebView.getSettings().setUseWideViewPort(true);
            iframeWebView.getSettings().setSupportZoom(false);

            // Parsing the built page with fromHtml drops the wrapper tags and decodes entities.
            // Markup that arrived escaped, such as &lt;iframe ...&gt;, therefore reaches the
            // WebView as real tags, while the wrapper's styles are lost.
            String data = Html.fromHtml(buildHtml(this.item.text)).toString();
            iframeWebView.loadData(data, "text/html; charset=utf-8", "UTF-8");
        }
        else
        {
            questionView.setVisibility(View.VISIBLE);
            questionView.setUpQuestion(this.item);
        }

        // Filled only by the connect case, from saved state.
        String[] values = null;
        // The ids map to RadioQuestion (1), MultipleChoiceQuestion (8), ConnectQuestion (4),
        // QuestionForm (5) and FillInQuestion (3). The cast in each case throws if id and class
        // disagree. Any other id adds no answer controls.
        switch (item.id)
        {
            case 1:
                // -1 matches no index, so nothing is checked when no state was saved.
                int selected = -1;
                if (savedInstanceState != null && savedInstanceState.containsKey("radio_checked_index"))
                {
                    selected = savedInstanceState.getInt("radio_checked_index");
                }

                // labels, optionTexts, enabled, required and visible are indexed by the same i.
                // Each must have at least optionValues.size() entries.
                RadioQuestion radioItem = (RadioQuestion) item;
                for (int i = 0; i < radioItem.optionValues.size(); ++i)
                {
                    // A divider goes between options, never before the first one. onSaveInstanceState therefore has
                    // to skip non-RadioButton children when counting.
                    if (i > 0)
                    {
                        View dividerView = new View(getContext());
                        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                dividerHeight);
                        dividerParams.setMargins(0, marginSmall, 0, marginSmall);
                        dividerView.setLayoutParams(dividerParams);
                        dividerView.setBackgroundColor(
                                ContextCompat.getColor(requireContext(), R.color.very_light_gray));
                        radioLayout.addView(dividerView);
                    }
                    RadioButton radioButton = new RadioButton(getContext());
                    // The tag holds the option index, skipping dividers.
                    radioButton.setTag(i);
                    radioButton.setLayoutParams(new RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_text_size));
                    radioButton.setPadding(0, 0, 8, 0);
                    // The optionTexts entry is the base64 icon, and isLocked() decides whether
                    // images in the label are fetched.
                    setProperText2(radioButton, radioItem.labels.get(i), radioItem.isLocked(), radioItem.optionTexts.get(i));
                    radioButton.setTypeface(DlsApp.typefaces.getDefaultTypeface());
                    // A hidden item is shown as a result, so its buttons cannot be changed and get
                    // no listener.
                    if (item.hidden)
                    {
                        radioButton.setEnabled(false);
                    }
                    else
                    {
                        // radioLayout is a LinearLayout, not a RadioGroup, so the layout does not
                        // make the buttons mutually exclusive by itself.
                        radioButton.setOnCheckedChangeListener(new RadioGroupCheckListener(this, radioItem));
                    }

                    // The enabled checks are complementary, so at most one colour applies: green
                    // for enabled and required, red for enabled and not required, blue for not
                    // enabled but visible.
                    if (item.hidden)
                    {
                        // Selected and correct
                        if (radioItem.enabled.get(i) && radioItem.required.get(i))
                        {
                            radioButton.setBackgroundColor(
                                    ContextCompat.getColor(requireContext(), R.color.test_green));
                            radioButton.setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.total_white));
                        }
                        // Selected but incorrect
                        else if (radioItem.enabled.get(i) && !radioItem.required.get(i))
                        {
                            radioButton.setBackgroundColor(
                                    ContextCompat.getColor(requireContext(), R.color.test_red));
                            radioButton.setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.total_white));
                        }
                        // Not selected, but correct
                        if (!radioItem.enabled.get(i) && radioItem.visible.get(i))
                        {
                            radioButton.setBackgroundColor(
                                    ContextCompat.getColor(requireContext(), R.color.test_blue));
                            radioButton.setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.total_white));
                        }
                    }

                    radioLayout.addView(radioButton);
                    // Checked after the button is added and its listener set, so the listener also
                    // sees the restored state.
                    if (i == selected)
                    {
                        radioButton.setChecked(true);
                    }
                }
                radioLayout.setVisibility(View.VISIBLE);
                break;

            case 8:
                // An empty string matches no "[i]" below, so nothing is checked.
                String checked = "";
                if (savedInstanceState != null && savedInstanceState.containsKey("check_checked_index_list"))
                {
                    checked = savedInstanceState.getString("check_checked_index_list");
                }

                checkboxLayout.removeAllViews();
                checkboxLayout.setVisibility(View.VISIBLE);
                MultipleChoiceQuestion checkItem = (MultipleChoiceQuestion) item;

                // optionIds drives the count; labels, optionValues, selected, required and visible
                // must have the same length.
                for (int i = 0; i < checkItem.optionIds.size(); ++i)
                {
                    if (i > 0)
                    {
                        View dividerView = new View(getContext());
                        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                dividerHeight);
                        dividerParams.setMargins(0, marginSmall, 0, marginSmall);
                        dividerView.setLayoutParams(dividerParams);
                        dividerView.setBackgroundColor(
                                ContextCompat.getColor(requireContext(), R.color.very_light_gray));
                        checkboxLayout.addView(dividerView);
                    }

                    CheckBox checkBox = new CheckBox(getContext());
                    checkBox.setTag(i);
                    checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    checkBox.setPadding(0, 0, 8, 0);
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_text_size));
                    // Here optionValues holds the base64 icon, unlike the radio case, which uses
                    // optionTexts.
                    setProperText2(checkBox, checkItem.labels.get(i), checkItem.isLocked(), checkItem.optionValues.get(i));
                    checkBox.setTypeface(DlsApp.typefaces.getDefaultTypeface());
                    if (item.hidden)
                    {
                        checkBox.setEnabled(false);
                    }
                    else
                    {
                        // The listener gets only the question, not the fragment, unlike the radio
                        // listener.
                        checkBox.setOnCheckedChangeListener(new CheckBoxCheckListener(checkItem));
                    }

                    if (item.hidden)
                    {
                        // The same three-colour scheme as the radio case, driven by selected
                        // instead of enabled.
                        if (checkItem.selected.get(i) && checkItem.required.get(i))
                        {
                            checkBox.setBackgroundColor(
                                    ContextCompat.getColor(requireContext(), R.color.test_green));
                            checkBox.setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.total_white));
                        }
                        else if (checkItem.selected.get(i) && !checkItem.required.get(i))
                        {
                            checkBox.setBackgroundColor(
                                    ContextCompat.getColor(requireContext(), R.color.test_red));
                            checkBox.setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.total_white));
                        }
                        if (!checkItem.selected.get(i) && checkItem.visible.get(i))
                        {
                            checkBox.setBackgroundColor(
                                    ContextCompat.getColor(requireContext(), R.color.test_blue));
                            checkBox.setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.total_white));
                        }
                    }

                    checkboxLayout.addView(checkBox);

                    if (checked != null)
                    {
                        // The brackets keep indexes apart. "[1]" is not found in "[10]", and a
                        // saved "[0][2]" checks the first and third boxes.
                        String value = new StringBuilder("[").append(String.valueOf(i)).append("]").toString();
                        if (checked.contains(value))
                        {
                            checkBox.setChecked(true);
                        }
                    }
                }
                break;

            case 4:
                // Saved entries look like "leftId=rightId", for example "12=5", as written by onSaveInstanceState.
                if (savedInstanceState != null && savedInstanceState.containsKey("connect_values_list"))
                {
                    values = savedInstanceState.getStringArray("connect_values_list");
                }

                // Each pair produces, in order, a divider (from the second pair on), any result
                // feedback, and then a row holding the left text and the answer box.
                fillLayout.removeAllViews();
                fillLayout.setVisibility(View.VISIBLE);
                ConnectQuestion connectForm = (ConnectQuestion) item;

                // A fresh FlowLayout per row lets the words and the answer box wrap across lines.
                FlowLayout leftLayout = new FlowLayout(getContext());
                FlowLayout.FlowLayoutParams leftParams = new FlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                leftParams.setMargins(marginLarge, marginLarge, marginLarge, marginLarge);

                for (int i = 0; i < connectForm.pairIds.size(); i++)
                {

                    String left = connectForm.labels.get(i);
                    // An unlocked label is split into one TextView per word so FlowLayout can wrap
                    // between words. A locked label is kept as a single view rendered through
                    // setProperText2 with image fetching.
                    if (!connectForm.isLocked())
                    {
                        // Split the text into words
                        left = left.replace("<br />", " ");
                        Vector<String> keyv = new Vector<>();
                        int pos;
                        String remaining = left;
                        // For example, "a  b<br />c" becomes "a  b c" and yields "a", "b", "c";
                        // the blank piece between the double spaces is dropped by the trim check.
                        while ((pos = remaining.indexOf(" ")) >= 0)
                        {
                            String key = remaining.substring(0, pos);
                            if (key.trim().length() > 0)
                            {
                                keyv.addElement(key);
                            }
                            remaining = remaining.substring(pos + 1);
                        }
                        if (remaining.trim().length() > 0)
                        {
                            keyv.addElement(remaining);
                        }

                        String[] words = new String[keyv.size()];
                        if (keyv.size() > 0)
                        {
                            for (int k = 0; k < keyv.size(); k++)
                            {
                                words[k] = keyv.elementAt(k);
                            }
                        }
                        for (String word : words)
                        {
                            TextView wordTV = new TextView(getContext());
                            wordTV.setPadding(paddingSide, marginSmall, paddingSide, marginSmall);
                            wordTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_text_size));
                            // Each word is parsed with fromHtml on its own.
                            wordTV.setText(Html.fromHtml(word));
                            wordTV.setTypeface(DlsApp.typefaces.getDefaultTypeface());
                            leftLayout.addView(wordTV);
                        }
                    }
                    else
                    {
                        //locked
                        TextView leftTV = new TextView(getContext());
                        leftTV.setPadding(paddingSide, marginSmall, paddingSide, marginSmall);
                        leftTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_text_size));
                        setProperText2(leftTV, left, connectForm.isLocked(), "");
                        leftTV.setTypeface(DlsApp.typefaces.getDefaultTypeface());
                        leftLayout.addView(leftTV);
                    }

                    LinearLayout.LayoutParams listTVParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    listTVParams2.setMargins(marginSmall, marginSmall, marginSmall, marginSmall);

                    // Shows the chosen right-hand text, with "....." as a hint while empty. Its
                    // tag is the pair index.
                    TextView choiceTV = new TextView(getContext());
                    choiceTV.setLayoutParams(listTVParams2);
                    choiceTV.setPadding(marginLarge, 0, marginLarge, 0);
                    choiceTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.total_white));
                    choiceTV.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.total_white));
                    choiceTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_text_size));
                    choiceTV.setGravity(Gravity.CENTER_HORIZONTAL);
                    choiceTV.setHint(".....");
                    choiceTV.setTypeface(DlsApp.typefaces.getDefaultTypeface());
                    choiceTV.setTag(i);

                    // While answering, a saved "pairId=rightIndex" entry is restored. The prefix
                    // includes "=", so pair 1 does not match "12=5". "-1" means no choice, and the
                    // first usable entry wins.
                    if (!item.hidden)
                    {
                        if (values != null)
                        {
                            for (String value : values)
                            {
                                String str = String.valueOf(connectForm.pairIds.get(i)) + "=";
                                if (value.startsWith(str))
                                {
                                    String result = value.substring(str.length());
                                    if (!result.equalsIgnoreCase("-1"))
                                    {
                                        // result must be an integer string, or Integer.valueOf
                                        // throws NumberFormatException.
                                        setProperText2(choiceTV,
                                                connectForm.getRightText(Integer.valueOf(result)),
                                                connectForm.isLocked(), "");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        // In results, matchedIndexes holds the user's right-hand index, with -1
                        // when nothing was chosen.
                        int matchedIndex = connectForm.matchedIndexes.get(i);
                        // -1 == no match found
                        if (matchedIndex != -1)
                        {
                            // text of matched index on right
                            setProperText2(choiceTV,
                                    connectForm.getRightText(matchedIndex),
                                    connectForm.isLocked(), "");
                        }
                        else
                        {
                            setProperText2(choiceTV, "",
                                    connectForm.isLocked(), "");
                        }
                    }

                    // The sky-blue container is the tap target. AnswerChoiceClickListener receives
                    // choiceTV, so it can change the displayed answer.
                    LinearLayout layoutChoiceTV = new LinearLayout(getContext());
                    layoutChoiceTV.setClickable(true);
                    layoutChoiceTV.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.sky_blue));

                    if (item.hidden)
                    {
                        layoutChoiceTV.setEnabled(false);
                    }
                    else
                    {
                        layoutChoiceTV.setOnClickListener(new AnswerChoiceClickListener(this,
                                connectForm, choiceTV));
                    }

                    layoutChoiceTV.addView(choiceTV);
                    leftLayout.addView(layoutChoiceTV);
                    if (i>0)
                    {
                        View dividerView = new View(getContext());
                        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                dividerHeight);
                        dividerParams.setMargins(0, marginSmall, 0, marginSmall);
                        dividerView.setLayoutParams(dividerParams);
                        dividerView.setBackgroundColor(
                                ContextCompat.getColor(requireContext(), R.color.very_light_gray));
                        fillLayout.addView(dividerView);
                    }

                    // In results: a correct pair shows the "correct" string in green. A wrong
                    // choice shows getMatchedRight(i) in red. An unanswered pair shows
                    // getMatchedRight(i) in blue.
                    if (this.item.hidden)
                    {
                        // Correct and selected
                        if (connectForm.correctFlags.get(i))
                        {
                            TextView successTV = new TextView(getContext());
                            successTV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            successTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_text_size));
                            successTV.setText(getString(R.string.test_result_correct));
                            successTV.setTypeface(DlsApp.typefaces.getDefaultTypeface());
                            successTV.setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.test_green));
                            fillLayout.addView(successTV);
                        }
                        else
                        {
                            boolean hasMatchedIndex = (
                                    connectForm.matchedIndexes.get(i) != -1 &&
                                    !connectForm.correctFlags.get(i));
                            // If incorrect selection made
                            if (hasMatchedIndex)
                            {
                                TextView errorTV = new TextView(getContext());
                                errorTV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                errorTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_text_size));
                                setProperText2(errorTV,
                                        connectForm.getMatchedRight(i),
                                        connectForm.isLocked(), "");
                                errorTV.setTypeface(DlsApp.typefaces.getDefaultTypeface());
                                errorTV.setTextColor(
                                        ContextCompat.getColor(requireContext(), R.color.test_red));
                                fillLayout.addView(errorTV);
                            }
                            // If  not matched in the first place
                            if (connectForm.matchedIndexes.get(i) == -1)
                            {
                                TextView correctTV = new TextView(getContext());
                                correctTV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                correctTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_text_size));
                                setProperText2(correctTV,
                                        connectForm.getMatchedRight(i),
                                        connectForm.isLocked(), "");
                                correctTV.setTypeface(DlsApp.typefaces.getDefaultTypeface());
                                correctTV.setTextColor(
                                        ContextCompat.getColor(requireContext(), R.color.test_blue));
                                fillLayout.addView(correctTV);
                            }
                        }
                    }
                    // The finished row goes after its divider and feedback, and a new FlowLayout
                    // is started for the next pair.
                    fillLayout.addView(leftLayout);
                    leftLayout = new FlowLayout(getContext());
                    leftParams = new FlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    leftParams.setMargins(marginLarge, marginLarge, marginLarge, marginLarge);
                }

                if (leftLayout.getChildCount() > 0)
                {
                    fillLayout.addView(leftLayout);
                }
                break;
            // The gap form draws itself through GapTextView and ServiceHolder. onSaveInstanceState
            // stores nothing for this case.
            case 5:
                fillLayout.removeAllViews();
                fillLayout.setVisibility(View.VISIBLE);
                QuestionForm form = (QuestionForm) item;
                GapTextView questionText = new GapTextView(requireContext(), new ServiceHolder(form));
                questionText.setUp(form);
                fillLayout.addView(questionText);
                break;
            // The free-text answer is handled by TextTestItemView and RepositoryHolder, and like
            // case 5 it is not saved in onSaveInstanceState.
            case 3:
                textLayout.removeAllViews();
                textLayout.setVisibility(View.VISIBLE);
                FillInQuestion textForm = (FillInQuestion) item;
                TextTestItemView textView = new TextTestItemView(requireContext(), new RepositoryHolder(textForm));
                textView.setUp(textForm);
                textLayout.addView(textView);
                break;
        }

        // item.image holds the comment HTML. When it is null or empty, the comment title and text
        // areas are hidden.
        String image = this.item.image;
        if (image != null && !image.isEmpty())
        {
            commentTitleLayout.setVisibility(View.VISIBLE);
            commentTextLayout.setVisibility(View.VISIBLE);
            commentWebView.setVisibility(View.VISIBLE);
            commentWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            // Only comments containing "iframe" or "audio controls" get JavaScript and the
            // fullscreen client. Other comments load with default WebView settings.
            if (this.item.image.contains("iframe") || this.item.image.contains("audio controls"))
            {
                if (this.chromeClient == null) {
                    this.chromeClient = new FullscreenChromeClient();
                }
                commentWebView.setWebChromeClient(this.chromeClient);
                commentWebView.getSettings().setJavaScriptEnabled(true);
                commentWebView.getSettings().setLoadWithOverviewMode(true);
                commentWebView.getSettings().setUseWideViewPort(true);
            }
            // Unlike the question text, the built page is loaded as is, without the fromHtml pass.
            commentWebView.loadData(buildHtml(this.item.image), "text/html; charset=utf-8", "utf-8");
        }
        else
        {
            commentTitleLayout.setVisibility(View.GONE);
            commentTextLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the current answers under the keys onViewCreated reads back. Only radio, checkbox and connect
     * questions are saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Each key written here matches the one onViewCreated reads for the same id.
        String[] values = null;
        switch (item.id)
        {
            case 1:
                // With no view there are no buttons to read, so nothing is stored.
                if (getView() != null)
                {
                    int index = 0;
                    // Only RadioButtons are counted, so dividers do not shift the index. With
                    // children [rb0, divider, rb1, divider, rb2] and rb2 checked, the stored index
                    // is 2. Only the first checked button is stored.
                    for (int i = 0; i < radioLayout.getChildCount(); ++i)
                    {
                        View childView = radioLayout.getChildAt(i);
                        if (childView instanceof RadioButton)
                        {
                            if (((RadioButton) childView).isChecked())
                            {
                                outState.putInt("radio_checked_index", index);
                                break;
                            }
                            index++;
                        }
                    }
                }
                break;
            case 8:
                if (getView() != null)
                {
                    int index = 0;
                    StringBuilder valueBuilder = new StringBuilder();

                    // Produces, for example, "[0][2]" when the first and third boxes are checked.
                    for (int i = 0; i < checkboxLayout.getChildCount(); ++i)
                    {
                        View childView = checkboxLayout.getChildAt(i);
                        if (childView instanceof CheckBox)
                        {
                            if (((CheckBox) childView).isChecked())
                            {
                                valueBuilder.append("[").append(index).append("]");
                            }
                            index++;
                        }
                    }

                    // This is always stored when the view exists, even as "", which restores with
                    // nothing checked.
                    outState.putString("check_checked_index_list", valueBuilder.toString());
                }
                break;
            case 4:
                // The connect case reads from the model, not the views, so it works even when
                // getView() is null.
                ArrayList<String> valuesList = new ArrayList<>();
                ConnectQuestion connectForm = (ConnectQuestion) item;

                for (int i = 0; i < connectForm.pairIds.size(); ++i)
                {
                    String value = String.valueOf(connectForm.selectedIndexes.get(i));
                    if (value.length() > 0)
                    {
                        // For example, pairIds [12, 7] and selectedIndexes [5, -1] give "12=5" and
                        // "7=-1"; on restore, "7=-1" fills nothing.
                        value = connectForm.pairIds.get(i) + "=" + value;
                        valuesList.add(value);
                    }
                }

                // Nothing is stored when the question has no pairs.
                if (valuesList.size() > 0)
                {
                    values = new String[valuesList.size()];
                    values = valuesList.toArray(values);
                    outState.putStringArray("connect_values_list", values);
                }
                break;
        }
    }

    /**
     * Pauses both WebViews when isVisibleToUser is false and resumes them when it is true. Nothing
     * is touched while the view is null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists or after it is gone; the early return avoids
        // touching unbound WebViews.
        if (this.getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            commentWebView.onResume();
            iframeWebView.onResume();
        }
        else
        {
            commentWebView.onPause();
            iframeWebView.onPause();
            if (this.item.hasMedia())
            {
                // Reloading the question page replaces the document, which stops anything playing
                // inside it.
                String data = Html.fromHtml(buildHtml(this.item.text)).toString();
                iframeWebView.loadData(data, "text/html; charset=utf-8", "UTF-8");
            }
            ((VideoView) questionView.findCachedView(R.id.questionVideoView)).pause();
            questionView.mediaController.hide();
        }
    }

    @Override
    public void onStop() {
        // Leaves fullscreen first, so rootLayout is restored and the WebView is notified.
        // chromeClient is non-null here because only it ever sets customView.
        if (customView != null) {
            chromeClient.onHideCustomView();
        }
        super.onStop();
    }

    /**
     * pauseTimers pauses JavaScript timers for every WebView in the process, not only this one. onResume
     * resumes them.
     */
    @Override
    public void onPause() {
        commentWebView.onPause();
        iframeWebView.onPause();
        iframeWebView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The WebViews go with the view tree. The retained fragment binds new ones in the next
        // onCreateView.
        iframeWebView.destroy();
        commentWebView.destroy();
        super.onDestroyView();
    }
}
