/*
 * Posted by the notes dialog after it changes a duty's planned date.
 */
package app.dradetra;

public final class DutyUpdatedEvent {
    public final int dutyId;

    public DutyUpdatedEvent(int dutyId) {
        this.dutyId = dutyId;
    }
}
