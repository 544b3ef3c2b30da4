/*
 * Reads an input stream to its end into a byte array, in chunks of 10000 bytes, and returns null
 * if any read fails. The caller keeps ownership of the stream and closes it.
 */
package app.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil {
  public static final String TAG = "b";

  public static byte[] readBytes(InputStream inputStream, String fileName) {
    byte[] bytes = null;
    ByteArrayOutputStream baos = new ByteArrayOutputStream(100 * 100);
    try {
      byte[] buffer = new byte[100 * 100];
      int length;
      do {
        length = inputStream.read(buffer, 0, buffer.length);
        if (length > 0) {
          baos.write(buffer, 0, length);
          baos.flush();
        }
      } while (length > 0);
      // Reached only after end of stream, so a failed read skips it and null is returned.
      bytes = baos.toByteArray();
      baos.close();
    } catch (IOException e) {
      Log.e(TAG, "loadBytesFromStream: ", e);
    }
    return bytes;
  }
}
