/*
 * Mutable holder for one Section reference that callers can read or replace.
 */
package app.unitview.listener;

import app.model.Section;

public class UnitHolder {
    public Section unit;

    public UnitHolder(Section unit) {
        this.unit = unit;
    }
}
