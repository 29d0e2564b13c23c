package fenvario.yoga.poses.beginner.Workout;

/**
 * One plan of the list: a cate_guides row with its exercise count and total exercise time
 * (seconds), both counted from its guides rows.
 */
public class PlanWorkout {
    private int id_plan;
    private String name_plan;
    private int numberExercise;
    private int restTime;
    private int tongThoiGian;

    public PlanWorkout(int id_plan, String name_plan, int numberExercise, int restTime, int tongThoiGian) {
        this.id_plan = id_plan;
        this.name_plan = name_plan;
        this.numberExercise = numberExercise;
        this.restTime = restTime;
        this.tongThoiGian = tongThoiGian;
    }

    public int getId_plan() {
        return id_plan;
    }

    public String getName_plan() {
        return name_plan;
    }

    public void setName_plan(String name_plan) {
        this.name_plan = name_plan;
    }

    public int getNumberExercise() {
        return numberExercise;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public int getTongThoiGian() {
        return tongThoiGian;
    }
}
