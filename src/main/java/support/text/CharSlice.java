package support.text;

import java.util.Arrays;

/**
 * Provides a subsequence of an array of {@code char}s, without the creation of a new array.
 * Instances of this class are immutable, although they reference a mutable delegate array.
 */
public final class CharSlice implements CharSequence {

  public final char[] chars;

  public final int offset;

  public final int length;

  /**
   * Initializes a new slice of the given array. The caller must not mutate the provided array.
   * The caller must specify a valid range of characters to include.
   *
   * @param chars      The backing array for the characters.
   * @param offset     The index of the first character to include.
   * @param length     The number of characters to include.
   */
  public CharSlice(char[] chars, int offset, int length) {
    Preconditions.checkNotNull("text", chars);
    Preconditions.checkNonNegative("offset", offset);
    Preconditions.checkNonNegative("length", length);

    // A range ending exactly at chars.length is accepted.
    if (offset + length > chars.length) {
      throw new ArrayIndexOutOfBoundsException(
          "The breaks are wrong.");
    }

    this.chars = chars;
    this.offset = offset;
    this.length = length;
  }


  @Override
  public char charAt(int index) {
    // Index 0 reads chars[offset].
    return chars[index + offset];
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CharSlice)) {
      return false;
    }
    CharSlice other = (CharSlice) obj;
    if (length != other.length) {
      return false;
    }
    if (offset != other.offset) {
      return false;
    }
    // Equality compares the whole backing arrays plus offset and length, so slices showing the
    // same text at different offsets are not equal.
    if (!Arrays.equals(chars, other.chars)) {
      return false;
    }
    return true;
  }

  @Override public int hashCode() {
    final int prime = 31;
    // Hashes the whole backing array to stay consistent with equals.
    int result = Arrays.hashCode(chars);
    result = prime * result + offset;
    result = prime * result + length;

    return result;
  }

  @Override
  public int length() {
    return length;
  }

  @Override public CharSequence subSequence(int start, int end) {
    // start and end are relative to this slice: with offset 3, subSequence(1, 4) gives offset 4,
    // length 3.
    return new CharSlice(chars, offset + start, end - start);
  }

  @Override
  public String toString() {
    return new String(chars, offset, length);
  }
}
