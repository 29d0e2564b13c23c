package fenvario.yoga.poses.beginner.Learn;

/**
 * One category row: its id (matched against CatId in the cate table), the name shown and the
 * image file under assets/c.
 */
public class MuscleItem {
    private int catid;
    private String name;
    private String path;

    public MuscleItem(int catid, String name, String path) {
        this.catid = catid;
        this.name = name;
        this.path = path;
    }

    public int getCatid() {
        return catid;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
