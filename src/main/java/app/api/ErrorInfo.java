package app.api;

/**
 * Represents an API error.
 */
public class ErrorInfo {
}
