package com.selmetec.dls.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.FileBrowserConfirmListener;
import app.listeners.FileBrowserDialogListener;
import app.listeners.FileItemClickListener;
import app.listeners.FileLongClickListener;
import app.listeners.ParentDirectoryListener;

import com.selmetec.itacademy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the user walk the device's folders and pick a file, or the shown folder with the select
 * button. The chosen path goes back as the action of the result intent (a picked file also as its
 * data, a file URI, so that it answers an upload's ACTION_GET_CONTENT). A long press on an entry
 * offers to rename (dialog 4) or delete (dialog 2) it.
 */
public class FileBrowserActivity extends AppCompatActivity {
    /** The folder shown, and after a pick the picked file. */
    public String selectedPath;
    /** The entry that was long-pressed, which dialogs 2 and 4 act on. */
    public File pendingFile;
    public ArrayAdapter<String> adapter;
    public EditText renameField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = findViewById(R.id.listFileBrowser);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new FileItemClickListener(this));
        list.setOnItemLongClickListener(new FileLongClickListener(this));
        findViewById(R.id.btnFileBrowserParent).setOnClickListener(new ParentDirectoryListener(this));
        findViewById(R.id.btnFileBrowserSelect).setOnClickListener(new FileBrowserConfirmListener(this));
        browseTo(Environment.getExternalStorageDirectory().getPath(), true);
    }

    /**
     * Lists the folder's entries by their full paths, folders and files in name order. With
     * remember the folder also becomes selectedPath.
     */
    public void browseTo(String path, boolean remember) {
        if (remember) {
            selectedPath = path;
        }
        ((TextView) findViewById(R.id.txtFileBrowserPath)).setText(path);
        File[] files = new File(path).listFiles();
        List<String> paths = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                paths.add(file.getPath());
            }
        }
        adapter.clear();
        adapter.addAll(paths);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (id) {
        case 1:
            return builder.setItems(new CharSequence[]{getString(R.string.file_browser_rename),
                    getString(R.string.file_browser_delete)}, new FileBrowserDialogListener(this)).create();
        case 2:
            return builder.setMessage(R.string.file_browser_delete_confirm)
                    .setPositiveButton(R.string.file_browser_delete, (dialog, which) -> {
                        pendingFile.delete();
                        browseTo(pendingFile.getParent(), false);
                    })
                    .setNegativeButton(android.R.string.cancel, null).create();
        case 4:
            renameField = new EditText(this);
            return builder.setTitle(R.string.file_browser_rename).setView(renameField)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        pendingFile.renameTo(new File(pendingFile.getParent(), renameField.getText().toString()));
                        browseTo(pendingFile.getParent(), false);
                    })
                    .setNegativeButton(android.R.string.cancel, null).create();
        default:
            return null;
        }
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        // The rename field starts with the pressed entry's current name.
        if (id == 4) {
            renameField.setText(pendingFile.getName());
        }
    }
}
