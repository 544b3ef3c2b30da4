/*
 * Serializable attachment record with a link, a size and submission and grading flags. The nested
 * holder carries content as a stream together with its MIME type and file name.
 */
package app.model;

import java.io.InputStream;
import java.io.Serializable;

public class Attachment2 implements Serializable {

	public int id;
	public String name;
	public String description;
	public String link;
	public int size;

	public String comment = "";
	public boolean submitted = false;
	public boolean graded = false;

	public AttachmentContent content;

	public Attachment2() {
	}

	public Attachment2(int id) {
		this.id = id;
	}

	public static class AttachmentContent {
		public InputStream stream;
		public String mimeType;
		public String fileName = "";
	}
}
