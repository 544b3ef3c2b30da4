package app.support;

/**
 * The StringBuilder steps of the request URLs and toString() texts.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /**
     * The service URL followed by its query: the start of a request URL.
     */
    public static StringBuilder startQuery(String url, String query) {
        return new StringBuilder(url).append(query);
    }

    /**
     * Appends the value, then the name of the next parameter.
     */
    public static StringBuilder appendParam(String value, StringBuilder builder, String nextName) {
        return builder.append(value).append(nextName);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return builderOf(start);
    }

    public static String appendAndToString(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String finishWithInt(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String finishWithString(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }
}
