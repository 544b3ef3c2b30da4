package support.text;

public final class IntIndex {
  public final int[][] levels = new int[256][];

  public final int[] counts = new int[256];


  /**
   * Searches the first {@code toIndex} elements of the sorted array for {@code key}. Returns the
   * index of the key, or {@code -(insertion point + 1)} if it is absent.
   */
  public static int binarySearch(int[] a, int toIndex, int key) {
    int low = 0;
    int high = toIndex - 1;

    while (low <= high) {
      // The unsigned shift keeps mid non-negative even if low + high overflows int.
      int mid = (low + high) >>> 1;
      int midVal = a[mid];

      if (midVal < key)
        low = mid + 1;
      else if (midVal > key)
        high = mid - 1;
      else
        return mid; // key found
    }
    // A key below every element gives -1; toIndex 0 always gives -1.
    return -(low + 1);  // key not found.
  }

}
