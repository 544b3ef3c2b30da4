package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Small steps the screens and models share: inflating a row, starting a screen, reading an edit
 * field, and building the texts of toString() and of request URLs.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /**
     * Inflates the layout from the parent's context into root, attached or not. The message
     * names the call in the null check.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach, String message) {
        View view = inflate(parent, layoutId, root, attach);
        if (view == null) {
            throw new NullPointerException(message);
        }
        return view;
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    public static View inflateLayout(ViewGroup parent, int layoutId, ViewGroup root, boolean attach, String message) {
        return inflate(parent, layoutId, root, attach, message);
    }

    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return inflate(parent, layoutId, root, attach);
    }

    /**
     * Sets String.format(format, args[0..count)) on the text view and returns the view with the id
     * found in parent.
     */
    public static View setFormattedTextAndFind(Object[] args, int count, String format, String message,
                                               TextView textView, View parent, int id) {
        String text = String.format(format, Arrays.copyOf(args, count));
        if (text == null) {
            throw new NullPointerException(message);
        }
        textView.setText(text);
        return parent.findViewById(id);
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    /**
     * Starts the activity from context after checking that the named argument is not null.
     */
    public static void startActivityChecked(Object argument, String name, Context context, Class<?> activityClass) {
        if (argument == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        startActivity(context, activityClass);
    }

    /**
     * The edit field's text as it is, not trimmed.
     */
    public static String textOf(EditText editText) {
        return editText.getText().toString();
    }

    public static String getText(EditText editText) {
        return textOf(editText);
    }

    public static Bundle stringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder createBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder newBuilderAppending(String start, String next) {
        return builder(start).append(next);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendAndToString(StringBuilder builder, Object value, String end) {
        return appendAndBuild(builder, value, end);
    }

    public static String appendBooleanAndBuild(StringBuilder builder, boolean value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendBooleanAndToString(StringBuilder builder, boolean value, String end) {
        return appendBooleanAndBuild(builder, value, end);
    }

    public static String closeWithInt(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String closeWithString(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }
}
