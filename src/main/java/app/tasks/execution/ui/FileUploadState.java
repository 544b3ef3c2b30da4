/*
 * States of the task's file tab, drawn by FileStateObserver.
 */
package app.tasks.execution.ui;

public enum FileUploadState {
    SELECT_FILE,
    UPLOAD_FILE,
    LOADING,
    FILE_UPLOADED
}
