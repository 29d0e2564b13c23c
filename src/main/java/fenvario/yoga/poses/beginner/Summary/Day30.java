/*
 * Holds one cell of the thirty-day grid that Frag_Sumary builds. It stores the day-of-month text
 * to show, whether the summer table has any row for that day, and the day's position, from 1 for
 * 29 days ago to 30 for today.
 */
package fenvario.yoga.poses.beginner.Summary;

public class Day30 {
    private String s;
    private boolean isTapLuyen;
    private int workID;

    public Day30(String s, boolean isTapLuyen,int workID) {

        this.isTapLuyen = isTapLuyen;
        this.workID=workID;
        this.s = s;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public boolean isTapLuyen() {
        return isTapLuyen;
    }

    public void setTapLuyen(boolean tapLuyen) {
        isTapLuyen = tapLuyen;
    }

    public int getWorkID() {
        return workID;
    }

    public void setWorkID(int workID) {
        this.workID = workID;
    }

}
