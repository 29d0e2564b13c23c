/*
 * Holds the data for one exercise step of a workout: two ids, a time, a repeat-side string, a rest
 * value, a name, a description and a side string. All eight values are set by the constructor, and
 * each has a getter and a setter with no checks or conversions.
 */
package fenvario.yoga.poses.beginner.Doing;

public class ExDoingClass {

    @SuppressWarnings("unused")
    private int idWorkouts;
    private int idExercise;
    private int timeSeconds;
    /**
     * Kept as given; nothing here checks the string's value.
     */
    private String repeatside;
    private int rest;
    private String name;
    private String des;
    /**
     * Stored as a raw string, like repeatside, with no check on what values are allowed.
     */
    private String side;

    /**
     * Stores every argument unchanged, in the same order as the fields. Null strings are accepted.
     */
    @SuppressWarnings("SameParameterValue")
    public ExDoingClass(int idWorkouts, int idExercise, int timeSeconds, String repeatside, int rest, String name, String des, String side) {
        this.idWorkouts = idWorkouts;
        this.idExercise = idExercise;
        this.timeSeconds = timeSeconds;
        this.repeatside = repeatside;
        this.rest = rest;
        this.name = name;
        this.des = des;
        this.side = side;
    }

    @SuppressWarnings("unused")
    public int getIdWorkouts() {
        return idWorkouts;
    }

    @SuppressWarnings("unused")
    public void setIdWorkouts(int idWorkouts) {
        this.idWorkouts = idWorkouts;
    }

    public int getIdExercise() {
        return idExercise;
    }

    @SuppressWarnings("unused")
    public void setIdExercise(int idExercise) {
        this.idExercise = idExercise;
    }

    public int getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public String getRepeatside() {
        return repeatside;
    }

    public void setRepeatside(String repeatside) {
        this.repeatside = repeatside;
    }

    public int getRest() {
        return rest;
    }

    public void setRest(int rest) {
        this.rest = rest;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }
}
