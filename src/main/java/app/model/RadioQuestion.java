/*
 * Single-choice question where selectedIndex picks one entry of optionValues, and -1 means no
 * choice. render ignores the delimiter and builds at most one form parameter. For example, order
 * 4, selectedIndex 1 and optionValues [10,20] give "data[params][data][radio4]=20".
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Model Question koja koristi radio-gumbe.
 *
 */
public class RadioQuestion extends Question {

    public List<String> labels = new ArrayList<>();
    public List<Integer> optionValues = new ArrayList<>();
    public List<String> optionTexts = new ArrayList<>();
    public int selectedIndex = -1;
    public List<Boolean> visible = new ArrayList<>();
    public List<Boolean> enabled = new ArrayList<>();
    public List<Boolean> required = new ArrayList<>();

    @Override
    public String render(String delimiter) {
        String name = selectedIndex != -1 ? "radio" + order : null;
        int value = selectedIndex != -1 ? optionValues.get(selectedIndex) : -1;
        // When nothing is selected, or the chosen value is -1, the result is an empty string.
        String result = name != null && value != -1 ? "data[params][data][" + name + "]=" + value : "";
        return result;
    }

    @Override
    public boolean isAnswered() {
        return selectedIndex != -1;
    }

}
