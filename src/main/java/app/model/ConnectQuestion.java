/*
 * Matching question that keeps per-pair data in parallel lists indexed by pair. addPair appends a
 * pair with no selection yet. isAnswered requires a selection for every pair. render turns the
 * selections into one form entry per pair under the data[params][data] prefix, built through
 * LayoutUtils and joined by defaultCoord.
 */
package app.model;

import app.util.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class ConnectQuestion extends Question {

	public List<Integer> pairIds = new ArrayList<Integer>();
	public List<Integer> selectedIndexes = new ArrayList<Integer>();
	public List<Integer> matchedIndexes = new ArrayList<Integer>();
	public List<Integer> leftOrders = new ArrayList<Integer>();
	public List<Integer> rightOrders = new ArrayList<Integer>();
	public List<String> rightTexts = new ArrayList<String>();
	public List<String> labels = new ArrayList<String>();
	public List<Boolean> correctFlags = new ArrayList<Boolean>();

	/**
	 * Appends to pairIds, labels and selectedIndexes together, so index i names the same pair in
	 * all three lists. The -1 marks that no right-hand item is chosen yet.
	 */
	public void addPair(int id, String label) {
		pairIds.add(id);
		labels.add(label);
		selectedIndexes.add(-1);
	}

	@Override
	public boolean isAnswered() {
		// An empty pair list counts as answered, because the loop finds no -1.
		for (int value : selectedIndexes) {
			if (value == -1) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String render(String defaultCoord) {
		String[] keys = new String[pairIds.size()];
		for (int i = 0; i < keys.length; i++) {
			Integer key = pairIds.get(i);
			keys[i] = LayoutUtils.newBuilder("spajanje").append(key).toString();
		}
		String[] values = new String[pairIds.size()];
		for (int i = 0; i < values.length; i++) {
			int value = selectedIndexes.get(i);
			// An unselected pair becomes an empty value, so its key is still sent, just with
			// nothing after it.
			String toString = value != -1? String.valueOf(value) : "";
			values[i] = toString;
		}
		String str = "";
		// Both arrays are sized from pairIds, so the lengths always match. With no pairs the
		// result is the empty string.
		if (keys.length > 0 && values.length > 0 && keys.length == values.length) {
			for (int i = 0; i < keys.length; i++) {
				str = LayoutUtils.closeWithString(LayoutUtils.newBuilderAppending(str, "data[params][data]["), keys[i], "]=");
				if (values[i] != null) {
					str = LayoutUtils.newBuilder(str).append(values[i]).toString();
				}
				// The separator goes only between entries, never after the last one.
				if (i + 1 < keys.length) {
					str = LayoutUtils.concat(str, defaultCoord);
				}
			}
		}
		return str;
	}

	public String getMatchedRight(int i) {
		// matchedIndexes holds a right-hand index per pair. A value of -1 yields an empty string
		// instead of a lookup in rightTexts.
		int value = matchedIndexes.get(i);
		return (value != -1)? getRightText(value) : "";
	}

	public String getRightText(int i) {
		return rightTexts.get(i);
	}
}
