/*
 * Holds one displayed step of a workout plan as plain fields with getters and setters.
 * Fragment_Detail fills it from a guides row joined to its exercises row. The values are the guide
 * id, the exercise name with an optional Left or Right suffix, the exercise id, its description,
 * the plan's name in levelEx, the step time, a side code and an image key such as ex_7 or ex_s_7.
 */
package fenvario.yoga.poses.beginner.Workout;

public class Routine {
    private int id_routines;
    private String nameEx;
    private int idEx;
    private String desEx;
    private String levelEx;
    /**
     * Seconds, copied from the guides time_seconds column.
     */
    private int timeEx;
    private String sideEx;
    /**
     * Holds a key of the form ex_<id> or ex_s_<id> as built by Fragment_Detail.
     */
    private String urlImage;

    public Routine(int id_routines, String nameEx, int idEx, String desEx, String levelEx, int timeEx, String sideEx, String urlImage) {
        this.id_routines = id_routines;
        this.nameEx = nameEx;
        this.idEx = idEx;
        this.desEx = desEx;
        this.levelEx = levelEx;
        this.timeEx = timeEx;
        this.sideEx = sideEx;
        this.urlImage = urlImage;
    }

    public int getId_routines() {
        return id_routines;
    }

    public void setId_routines(int id_routines) {
        this.id_routines = id_routines;
    }

    public String getNameEx() {
        return nameEx;
    }

    public void setNameEx(String nameEx) {
        this.nameEx = nameEx;
    }

    public int getIdEx() {
        return idEx;
    }

    public void setIdEx(int idEx) {
        this.idEx = idEx;
    }

    public String getDesEx() {
        return desEx;
    }

    public void setDesEx(String desEx) {
        this.desEx = desEx;
    }

    public String getLevelEx() {
        return levelEx;
    }

    public void setLevelEx(String levelEx) {
        this.levelEx = levelEx;
    }

    public int getTimeEx() {
        return timeEx;
    }

    public void setTimeEx(int timeEx) {
        this.timeEx = timeEx;
    }

    public String getSideEx() {
        return sideEx;
    }

    public void setSideEx(String sideEx) {
        this.sideEx = sideEx;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }
}
