/*
 * Groups NamedItem entries under a label: either an empty list with a given label, or a given list
 * with an empty label.
 */
package app.model.dto;

import app.model.parcel.NamedItem;

import java.util.ArrayList;
import java.util.List;

public class NameSet {
    public List<NamedItem> entries;
    public String label;

    public NameSet(String label) {
        this.entries = new ArrayList<>();
        this.label = label;
    }

    public NameSet(List<NamedItem> entries) {
        this.entries = entries;
        this.label = "";
    }
}
