/*
 * Holds one exercise's data as plain fields and flattens it into an Android Parcel so it can
 * travel inside Bundles and Intents. writeToParcel writes the nine fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package fenvario.yoga.poses.beginner.Main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One exercise from the "ex" table, with the time and break it has in a plan (0 where it is
 * listed outside a plan). Passed between screens as a Parcelable.
 */
public class Exercise implements Parcelable {
    private int id;
    private String name, des, image;
    private int sw, fav, type;
    private int time, timebreak;

    public Exercise(int id, String name, String des, String image, int sw, int fav, int type, int time, int timebreak) {
        this.id = id;
        this.name = name;
        this.des = des;
        this.image = image;
        this.sw = sw;
        this.fav = fav;
        this.type = type;
        this.time = time;
        this.timebreak = timebreak;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getImage() {
        return image;
    }

    public int getFav() {
        return fav;
    }

    /**
     * Changes only this object; an Exercise already written into a Bundle keeps the fav it had
     * then.
     */
    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getTime() {
        return time;
    }

    public int getTimebreak() {
        return timebreak;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, three strings, five ints. A field
     * added or moved on one side only shifts every value read after it.
     */
    protected Exercise(Parcel in) {
        id = in.readInt();
        name = in.readString();
        des = in.readString();
        image = in.readString();
        sw = in.readInt();
        fav = in.readInt();
        type = in.readInt();
        time = in.readInt();
        timebreak = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(des);
        dest.writeString(image);
        dest.writeInt(sw);
        dest.writeInt(fav);
        dest.writeInt(type);
        dest.writeInt(time);
        dest.writeInt(timebreak);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild Exercise objects from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Exercise> CREATOR = new Creator<Exercise>() {
        @Override
        public Exercise createFromParcel(Parcel in) {
            return new Exercise(in);
        }

        @Override
        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };
}
