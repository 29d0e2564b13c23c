/*
 * Pairs a workout id from the summer table with the display name that Frag_Sumary resolved for it,
 * one item per row of the day's list.
 */
package fenvario.yoga.poses.beginner.Summary;

public class SumItem {
    private int WorkID;
    private String Name;

    public SumItem(int workID, String name) {
        WorkID = workID;
        Name = name;
    }

    public int getWorkID() {
        return WorkID;
    }

    public void setWorkID(int workID) {
        WorkID = workID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
