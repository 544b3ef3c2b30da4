/*
 * Lets the user pick an attachment from the camera, an image picker or any openable document,
 * reads the chosen content fully into memory and hands it to the target fragment. Each button
 * starts an external activity with request code 0 (camera) or 1 (picker), and onActivityResult
 * branches on that code. It collects bytes, display name, MIME type and size into an Intent under
 * the extra_file_* and extra_mime_type keys, then calls the target fragment's onActivityResult
 * with the same codes and dismisses. The camera path needs currentPhotoPath, which createImageFile
 * sets and also copies into the arguments so onCreate can restore it if the dialog is recreated
 * while the camera is open.
 */
package app.homework.api;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import app.util.LayoutUtils;

import com.selmetec.itacademy.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Logger;

import okio.Buffer;
import okio.Okio;
import okio.Source;

public class ChooseFileDialog extends DialogFragment {
    public static final String LOG_TAG = ChooseFileDialog.class.getSimpleName();
    public Button cameraButton;
    /**
     * Path of the temporary JPEG the camera writes into; null until createImageFile runs, and read
     * back in onActivityResult for request code 0.
     */
    public String currentPhotoPath;
    public Button fileManagerButton;
    public Button galleryButton;

    /** A dialog with empty arguments, where onCreate and createImageFile keep the photo path. */
    public static ChooseFileDialog newInstance() {
        ChooseFileDialog dialog = new ChooseFileDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores the path createImageFile put into the arguments, so a dialog recreated while
        // the camera app was in front still knows which file to read; the arguments must be set
        // before this runs, since getArguments() is dereferenced without a check.
        this.currentPhotoPath = this.getArguments().getString("arg_current_photo_path");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.getDialog().setTitle(R.string.homework_choose_file_from);
        View inflate = layoutInflater.inflate(R.layout.dialog_choose_file, viewGroup, false);
        this.cameraButton = (Button) inflate.findViewById(R.id.dialog_chose_file_camera);
        this.galleryButton = (Button) inflate.findViewById(R.id.dialog_chose_file_gallery);
        this.fileManagerButton = (Button) inflate.findViewById(R.id.dialog_choose_file_file_manager);
        this.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission the request is made on the host activity and the click
                // ends, so the camera is only launched on a later tap once the permission is
                // granted.
                if (ContextCompat.checkSelfPermission(ChooseFileDialog.this.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    ActivityCompat.requestPermissions(ChooseFileDialog.this.requireActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 33594);
                    return;
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The capture intent is only sent when some app can handle it; otherwise the tap
                // does nothing.
                if (intent.resolveActivity(ChooseFileDialog.this.requireActivity().getPackageManager()) != null) {
                    File file = null;
                    try {
                        // A failed temp-file creation is only logged and leaves file null, which
                        // skips the launch below.
                        file = ChooseFileDialog.createImageFile(ChooseFileDialog.this);
                    } catch (IOException e) {
                        Log.e(ChooseFileDialog.LOG_TAG, "takePicture: ", e);
                    }
                    if (file != null) {
                        // The camera writes into the temp file through a FileProvider content URI
                        // whose authority is the package name plus .provider, which must match a
                        // declared provider for getUriForFile to succeed.
                        intent.putExtra("output", FileProvider.getUriForFile(ChooseFileDialog.this.requireContext(), ChooseFileDialog.this.requireContext().getPackageName() + ".provider", file));
                        intent.setFlags(1);
                        // Request code 0 selects the camera branch in onActivityResult.
                        ChooseFileDialog.this.startActivityForResult(intent, 0);
                    }
                }
            }
        });
        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                // With no app for an image GET_CONTENT a toast is shown and nothing is launched.
                if (intent.resolveActivity(ChooseFileDialog.this.requireActivity().getPackageManager()) == null) {
                    Toast.makeText(ChooseFileDialog.this.requireContext(), "No image app installed.", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent.addCategory("android.intent.category.OPENABLE");
                // Request code 1 is shared with the file-manager button; onActivityResult handles
                // both through the returned content URI.
                ChooseFileDialog.this.startActivityForResult(intent, 1);
            }
        });
        this.fileManagerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("file/*");
                if (intent.resolveActivity(ChooseFileDialog.this.requireActivity().getPackageManager()) == null) {
                    intent.setType("*/*");
                }
                intent.addCategory("android.intent.category.OPENABLE");
                ChooseFileDialog.this.startActivityForResult(intent, 1);
            }
        });
        return inflate;
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        // Any result other than RESULT_OK (-1) returns early: nothing is forwarded and the dialog
        // stays open.
        if (i3 != -1) {
            return;
        }
        Cursor cursor = null;
        byte[] bArr = null;
        String type;
        String str;
        long size;
        Intent result;
        if (i2 != 0) {
            // Picker branch (any request code other than 0): the chosen item is read through the
            // content URI in the returned intent.
            Uri data = intent.getData();
            ContentResolver contentResolver = requireContext().getContentResolver();
            InputStream inputStream;
            try {
                inputStream = contentResolver.openInputStream(data);
            } catch (FileNotFoundException e) {
                Log.e(LOG_TAG, "onActivityResult: ", e);
                inputStream = null;
            }
            if (inputStream != null) {
                // The whole stream is copied into an Okio Buffer and then into one byte array, so
                // the attachment is held entirely in memory; an open or read failure leaves bArr
                // null while name, type and size are still filled below.
                Source source = Okio.source(inputStream);
                Buffer buffer = new Buffer();
                try {
                    buffer.writeAll(source);
                    bArr = buffer.readByteArray();
                } catch (IOException e2) {
                    Log.e(LOG_TAG, "onActivityResult: ", e2);
                    bArr = null;
                } finally {
                    try {
                        source.close();
                    } catch (IOException e4) {
                        Log.e(LOG_TAG, "onActivityResult: ", e4);
                    }
                }
            } else {
                bArr = null;
            }
            // The MIME type comes from the content provider and may be null.
            type = contentResolver.getType(data);
            try {
                // Name and size come from the _display_name and _size columns of the first row;
                // when the query returns null the name is empty and the size 0. The cursor is
                // closed in the finally block either way.
                cursor = contentResolver.query(data, null, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex("_display_name");
                    int columnIndex2 = cursor.getColumnIndex("_size");
                    cursor.moveToFirst();
                    str = cursor.getString(columnIndex);
                    size = cursor.getLong(columnIndex2);
                } else {
                    str = "";
                    size = 0L;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The incoming intent is reused as the result, so the target fragment also gets its
            // data URI next to the added extras.
            result = intent;
        } else {
            // Camera branch: the photo is read from the temp file recorded by createImageFile.
            File file = new File(this.currentPhotoPath);
            Source source = null;
            try {
                Logger logger = Logger.getLogger(Okio.class.getName());
                source = Okio.source(new FileInputStream(file));
                Buffer buffer = new Buffer();
                buffer.writeAll(source);
                bArr = buffer.readByteArray();
            } catch (IOException e3) {
                Log.e(LOG_TAG, "onActivityResult: ", e3);
            } finally {
                if (source != null) {
                    try {
                        source.close();
                    } catch (IOException e5) {
                        Log.e(LOG_TAG, "onActivityResult: ", e5);
                    }
                }
            }
            // Name and size are read before the delete below, because File.length() returns 0 once
            // the file is gone.
            str = file.getName();
            // The MIME type is derived from the file extension, e.g. a path ending in .jpg gives
            // the extension jpg and the type image/jpeg.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(this.currentPhotoPath));
            size = file.length();
            result = new Intent();
            // The temp file is deleted once its bytes are in memory; the result of delete is not
            // checked.
            file.delete();
        }
        result.putExtra("extra_file_byte_array", bArr);
        result.putExtra("extra_file_name", str);
        result.putExtra("extra_mime_type", type);
        result.putExtra("extra_file_size", size);
        // The target fragment receives this dialog's own request and result codes; a target must
        // have been set, as HomeworkCommentsFragment does before showing the dialog.
        getTargetFragment().onActivityResult(i2, i3, result);
        dismiss();
    }

    /**
     * Creates an empty, uniquely named .jpg in the app's external pictures directory, with the
     * prefix built by LayoutUtils.concat from JPEG_, a yyyyMMdd_HHmmss timestamp and _, after
     * which createTempFile adds its own random part. The path goes into both currentPhotoPath and
     * the arguments Bundle so onCreate can recover it; an IOException is thrown when the file
     * cannot be created.
     */
    public static File createImageFile(ChooseFileDialog chooseFileDialog) throws IOException {
        File file = File.createTempFile(LayoutUtils.concat("JPEG_", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()), "_"), ".jpg", chooseFileDialog.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        String path = chooseFileDialog.currentPhotoPath = file.getPath();
        chooseFileDialog.getArguments().putString("arg_current_photo_path", path);
        return file;
    }
}
