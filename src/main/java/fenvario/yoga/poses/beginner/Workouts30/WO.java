/*
 * A plain data holder for one workout, storing a name, an init_start value and three day counts,
 * day_easy, day_medium and day_hard. It has no behaviour beyond getters and setters, which read
 * and overwrite the fields directly.
 */
package fenvario.yoga.poses.beginner.Workouts30;

public class WO {
    private int init_start;
    private String nameWorkouts;
    private int day_easy;
    private int day_medium;
    private int day_hard;

    /**
     * Values are stored as given, with no range checks; a null name is accepted.
     */
    public WO(int init_start, String nameWorkouts, int day_easy, int day_medium, int day_hard) {
        this.init_start = init_start;
        this.nameWorkouts = nameWorkouts;
        this.day_easy = day_easy;
        this.day_medium = day_medium;
        this.day_hard = day_hard;
    }

    public int getInit_start() {
        return init_start;
    }

    public void setInit_start(int init_start) {
        this.init_start = init_start;
    }

    public String getNameWorkouts() {
        return nameWorkouts;
    }

    public void setNameWorkouts(String nameWorkouts) {
        this.nameWorkouts = nameWorkouts;
    }

    public int getDay_easy() {
        return day_easy;
    }

    public void setDay_easy(int day_easy) {
        this.day_easy = day_easy;
    }

    public int getDay_medium() {
        return day_medium;
    }

    public void setDay_medium(int day_medium) {
        this.day_medium = day_medium;
    }

    public int getDay_hard() {
        return day_hard;
    }

    public void setDay_hard(int day_hard) {
        this.day_hard = day_hard;
    }
}
