/*
 * Shows one lesson's details in a dialog and loads the lecturer and location pictures for it.
 * onCreate reads the lesson from the arguments, onCreateView binds the views, and onViewCreated
 * fills in the text and the export button. onActivityCreated then starts a loader, and
 * onLoadFinished decodes the base64 picture strings in its response to bitmaps. The lesson and the
 * view fields are shared state, and the lifecycle order sets them before they are used.
 */
package app.timetable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ResultEnvelope;

import com.selmetec.itacademy.R;

import retrofit2.Response;

public class TimetableImagesFragment extends androidx.fragment.app.DialogFragment implements androidx.loader.app.LoaderManager.LoaderCallbacks {

    // ui
    public TextView courseView;
    public TextView subjectView;
    public TextView lecturerView;
    public TextView descriptionView;
    public TextView locationView;
    public TextView startTimeView;
    public ImageView lecturerImageView;
    public ImageView locationImageView;
    public ImageButton exportButton;

    // params
    public Lesson lesson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_timetable_popup_images, container, false);

        // bind views
        courseView = rootView.findViewById(R.id.dialog_timetable_popup_course);
        subjectView = rootView.findViewById(R.id.dialog_timetable_popup_subject);
        lecturerView = rootView.findViewById(R.id.dialog_timetable_popup_lecturer);
        descriptionView = rootView.findViewById(R.id.dialog_timetable_popup_description);
        locationView = rootView.findViewById(R.id.dialog_timetable_popup_location);
        startTimeView = rootView.findViewById(R.id.dialog_timetable_popup_start_time);
        lecturerImageView = rootView.findViewById(R.id.dialog_timetable_popup_lecturer_image);
        locationImageView = rootView.findViewById(R.id.dialog_timetable_popup_location_image);
        exportButton = rootView.findViewById(R.id.exportTimetableImageButton);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE; theme 0 keeps the default theme.
        setStyle(1, 0);

        // The lesson comes from the "arg_timetable" argument. Both onViewCreated and onCreateLoader read it, so it must be
        // present before either runs.
        Bundle args = getArguments();
        lesson = args.getParcelable("arg_timetable");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // bind data
        courseView.setText(lesson.course);
        subjectView.setText(lesson.subject);
        lecturerView.setText(lesson.lecturer);
        descriptionView.setText(lesson.description);
        // Only the location gets a prefix; the other views show the lesson's values as they are.
        locationView.setText(String.format("Location: %s", lesson.location));
        startTimeView.setText(lesson.getStartTime());
        exportButton.setOnClickListener(new ExportEventClickListener(this));
    }

    @Override
    public androidx.loader.content.Loader<Response<ResultEnvelope>> onCreateLoader(int id, Bundle args) {
        // Uses the lesson set in onCreate, which runs before onActivityCreated starts the loader.
        return new TimetableImageRequest(requireContext(), lesson.lecturerId, lesson.locationId);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader loader, Object data) {
        // A null result is reported as a connection problem, a failed one as its HTTP code and
        // message.
        Response response = (Response) data;
        if (response == null) {
            Toast.makeText(requireContext(), R.string.error_message_internet_connection, Toast.LENGTH_SHORT).show();
        } else if (response.isSuccessful()) {
            Bitmap lecturerImage = decodeBitmap(((ResultEnvelope) response.body()).result.lecturerImage);
            if (lecturerImage != null) {
                lecturerImageView.setImageBitmap(lecturerImage);
            }

            Bitmap locationImage = decodeBitmap(((ResultEnvelope) response.body()).result.locationImage);
            if (locationImage != null) {
                locationImageView.setImageBitmap(locationImage);
            }
        } else {
            Toast.makeText(requireContext(), response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader loader) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts loader id 0 with no arguments. onCreateLoader builds it from the lesson's lecturer and
        // location ids.
        androidx.loader.app.LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * Returns null for null, empty or the literal text "null", and for text that decodeBase64
     * rejects.
     */
    public final Bitmap decodeBitmap(String base64ByteString) {
        if (base64ByteString == null || base64ByteString.equals("null") || base64ByteString.isEmpty())
            return null;
        byte[] decodedBytes;
        byte[] rawBytes = decodeBase64(base64ByteString);
        if (rawBytes != null) {
            decodedBytes = okio.ByteString.of(rawBytes).toByteArray();
        } else {
            return null;
        }
        // BitmapFactory returns null for bytes it cannot read as an image, which onLoadFinished checks before
        // setting a view.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    // Base64 decoding that accepts both the standard and the URL-safe alphabet; null on malformed input
    private static byte[] decodeBase64(String input) {
        // ignore trailing padding and whitespace
        int limit = input.length();
        // Example: an input of length 6 ending in "=\n" gives limit 4. Trimming stops at the first
        // other character from the end, so padding in the middle is later rejected.
        while (limit > 0) {
            char c = input.charAt(limit - 1);
            if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                break;
            }
            limit--;
        }

        // Upper bound on output, 6 bits per remaining character, computed in long so that large
        // inputs do not overflow; limit 10 gives 7 slots.
        byte[] out = new byte[(int) (limit * 6L / 8L)];
        int outCount = 0;
        int inCount = 0;
        int word = 0;
        for (int pos = 0; pos < limit; pos++) {
            char c = input.charAt(pos);
            int bits;
            // 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 (97 - 71 = 26) and '0'..'9' to 52..61 (48
            // + 4 = 52).
            if (c >= 'A' && c <= 'Z') {
                bits = c - 65;
            } else if (c >= 'a' && c <= 'z') {
                bits = c - 71;
            } else if (c >= '0' && c <= '9') {
                bits = c + 4;
            } else if (c == '+' || c == '-') {
                // Mapping '+' and '-' both to 62, and '/' and '_' both to 63, is what lets either
                // alphabet decode.
                bits = 62;
            } else if (c == '/' || c == '_') {
                bits = 63;
            } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                continue;
            } else {
                // Any other character, including '=' before the end, rejects the whole input.
                return null;
            }

            // word is never reset. Older groups shift past bit 23 and are dropped by the byte
            // casts, which keep bits 16-23, 8-15 and 0-7 of the latest 24.
            word = (word << 6) | (byte) bits;
            inCount++;
            if (inCount % 4 == 0) {
                out[outCount++] = (byte) (word >> 16);
                out[outCount++] = (byte) (word >> 8);
                out[outCount++] = (byte) word;
            }
        }

        // One leftover character cannot form a byte. Two carry 12 bits, shifted up 12 to give one
        // byte; three carry 18 bits, shifted 6 to give two. Example: two characters of value 16
        // give word 1040, shifted to 4259840, whose bits 16-23 are 65.
        int tail = inCount % 4;
        if (tail == 1) {
            return null;
        } else if (tail == 2) {
            word = word << 12;
            out[outCount++] = (byte) (word >> 16);
        } else if (tail == 3) {
            word = word << 6;
            out[outCount++] = (byte) (word >> 16);
            out[outCount++] = (byte) (word >> 8);
        }

        // Without whitespace the count always fills the array; only inner whitespace leaves slots
        // unused, e.g. limit 10 with two spaces gives 7 slots but 6 bytes.
        if (outCount == out.length) {
            return out;
        }
        byte[] trimmed = new byte[outCount];
        System.arraycopy(out, 0, trimmed, 0, outCount);
        return trimmed;
    }
}
