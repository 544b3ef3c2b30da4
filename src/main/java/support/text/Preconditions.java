package support.text;

/**
 * Argument checks of CharSlice, each naming the argument in its message.
 */
public final class Preconditions {
  private Preconditions() {
  }

  public static void checkNotNull(String name, Object value) {
    if (value == null) {
      throw new NullPointerException(name + " must not be null");
    }
  }

  public static void checkNonNegative(String name, int value) {
    if (value < 0) {
      throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }
  }
}
