/*
 * Checks that readBytes returns a whole stream's bytes and returns null, rather than throwing,
 * when a read fails.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamUtilTest {

  @Test
  public void readsTheWholeStreamAcrossBuffersAndGivesNullWhenAReadFails() {
    byte[] data = new byte[25_000];
    for (int i = 0; i < data.length; i++) {
      // The cast wraps each value, so 255 becomes -1 and 256 becomes 0, and the data repeats every
      // 256 bytes.
      data[i] = (byte) i;
    }
    assertArrayEquals(data, StreamUtil.readBytes(new ByteArrayInputStream(data), "f"));

    // Every read throws, so the failure comes on the first read.
    InputStream failing = new InputStream() {
      @Override public int read() throws IOException {
        throw new IOException("gone");
      }
    };
    assertNull(StreamUtil.readBytes(failing, "f"));
  }
}
