/*
 * Multiple-choice question whose options live in parallel lists indexed by option. addOption
 * appends one unselected option. The question counts as answered once any option is selected.
 * render emits one array-style form entry per selected option id, keyed by "check" and the
 * question's order.
 */
package app.model;

import app.util.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceQuestion extends Question {
	public List<String> optionValues = new ArrayList<String>();
	public List<Integer> optionIds = new ArrayList<Integer>();
	public List<Boolean> selected = new ArrayList<Boolean>();
	public List<Boolean> enabled = new ArrayList<Boolean>();
	public List<Boolean> visible = new ArrayList<Boolean>();
	public List<Boolean> required = new ArrayList<Boolean>();
	public List<String> labels = new ArrayList<String>();

	/**
	 * Appends id, label, value and an unselected flag at the same index. enabled, visible and
	 * required are not touched here.
	 */
	public void addOption(int id, String title, String value) {
		optionIds.add(id);
		labels.add(title);
		optionValues.add(value);
		selected.add(false);
	}

	@Override
	public boolean isAnswered() {
		for (boolean b : selected) {
			if (b) return true;
		}
		return false;
	}

	@Override
	public String render(String defaultCoord) {
		String format = LayoutUtils.newBuilder("check").append(order).toString();
		List<Integer> collected = new ArrayList<Integer>();
		// Only selected options contribute an id. With none selected, the result is the empty
		// string.
		for (int i = 0; i < selected.size(); i++) {
			if (selected.get(i)) {
				collected.add(optionIds.get(i));
			}
		}
		Integer[] values = collected.toArray(new Integer[collected.size()]);
		String str = "";
		if (format != null && values != null && values.length > 0) {
			for (int i = 0; i < values.length; i++) {
				// The [] suffix repeats one key per selected id. For example, ids 3 and 7 at order
				// 2 give two check2 entries separated by defaultCoord.
				str += "data[params][data][" + format + "][]=" + values[i];
				if (i + 1 < values.length) {
					str = LayoutUtils.concat(str, defaultCoord);
				}
			}
		}
		return str;
	}
}
