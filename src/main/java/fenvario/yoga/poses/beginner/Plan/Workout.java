/*
 * Carries one workout plan's id, name, image, description and type, and flattens them into a
 * Parcel so the whole object fits in a Bundle. writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package fenvario.yoga.poses.beginner.Plan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of "plans", handed from WorkoutAdapter to Frag_Workouts_Detail under "BUNDLE_SEND".
 */
public class Workout implements Parcelable {
    private int wId;
    private String nameW, image, des;
    private int type;

    public Workout(int wId, String nameW, String image, String des, int type) {
        this.wId = wId;
        this.nameW = nameW;
        this.image = image;
        this.des = des;
        this.type = type;
    }

    public int getwId() {
        return wId;
    }

    public String getNameW() {
        return nameW;
    }

    public String getImage() {
        return image;
    }

    public String getDes() {
        return des;
    }

    /**
     * Order is int, three strings, int, matching writeToParcel; type is carried through the parcel
     * along with the rest.
     */
    protected Workout(Parcel in) {
        wId = in.readInt();
        nameW = in.readString();
        image = in.readString();
        des = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wId);
        dest.writeString(nameW);
        dest.writeString(image);
        dest.writeString(des);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild Workout objects from a Parcel.
     */
    public static final Creator<Workout> CREATOR = new Creator<Workout>() {
        @Override
        public Workout createFromParcel(Parcel in) {
            return new Workout(in);
        }

        @Override
        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };
}
