package fenvario.yoga.poses.beginner.Reminder;

import java.util.List;

/**
 * One row of the reminder table: its id, the "HH:MM" text, one flag per weekday (Sunday first),
 * the repeat flag and the raw hour and minute.
 */
public class Reminder {
    private int id;
    private String time;
    private List<Boolean> listState;
    private boolean isRepeat;
    private int hour, minute;

    public Reminder(int id, String time, List<Boolean> listState, boolean isRepeat, int hour, int minute) {
        this.id = id;
        this.time = time;
        this.listState = listState;
        this.isRepeat = isRepeat;
        this.hour = hour;
        this.minute = minute;
    }

    public String getTime() {
        return time;
    }

    public List<Boolean> getListState() {
        return listState;
    }
}
