/*
 * Carries a picked file's stream, MIME type and name, which defaults to empty.
 */
package app.assignment.ui;

import java.io.InputStream;

public class PickedFile {
    public InputStream stream;
    public String mimeType;
    public String fileName = "";
}
