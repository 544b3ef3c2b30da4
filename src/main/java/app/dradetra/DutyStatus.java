package app.dradetra;

/**
 * Posted when one of a duty's date buttons is tapped; completed tells which one (the planned
 * date's, which may be changed, or the recommended date's).
 */
public final class DutyStatus {
    public final DradeTraDuty duty;
    public final boolean completed;

    public DutyStatus(DradeTraDuty duty, boolean completed) {
        this.duty = duty;
        this.completed = completed;
    }
}
