/* Part of the school-server stand-in (see SchoolServer): a refusal, answered as {"error":{"no":…,"message":…}}. */
package standin;

public final class Fault extends RuntimeException {
    final int code;

    public Fault(int code, String message) {
        super(message);
        this.code = code;
    }
}
