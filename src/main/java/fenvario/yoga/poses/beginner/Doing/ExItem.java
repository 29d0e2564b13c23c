/*
 * Holds one row of a workout's exercise list as Frag_Break_GIF.prePareList builds it: the exercise
 * id, its time, the rest taken from the workout's category row, and the repeat-side code.
 */
package fenvario.yoga.poses.beginner.Doing;

public class ExItem {
    private int exID;
    private int time;
    /**
     * Filled from the category table's _rest column. Every item built by one prePareList call
     * whose guides rows share a category row gets the same value.
     */
    private int breakTime;
    /**
     * Compared with "L", "R" and the exercise's side string in prePareList to pick the name suffix
     * and the image.
     */
    private String repeatSide;

    public ExItem(int exID, int time, int breakTime, String repeatSide) {
        this.exID = exID;
        this.time = time;
        this.breakTime = breakTime;
        this.repeatSide = repeatSide;
    }

    public int getExID() {
        return exID;
    }

    @SuppressWarnings("unused")
    public void setExID(int exID) {
        this.exID = exID;
    }

    public int getTime() {
        return time;
    }

    @SuppressWarnings("unused")
    public void setTime(int time) {
        this.time = time;
    }

    public int getBreakTime() {
        return breakTime;
    }

    @SuppressWarnings("unused")
    public void setBreakTime(int breakTime) {
        this.breakTime = breakTime;
    }

    public String getRepeatSide() {
        return repeatSide;
    }

    @SuppressWarnings("unused")
    public void setRepeatSide(String repeatSide) {
        this.repeatSide = repeatSide;
    }
}
