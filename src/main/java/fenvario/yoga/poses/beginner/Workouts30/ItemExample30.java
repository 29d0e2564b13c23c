/*
 * Carries one exercise (id, name, description, repetition count, image path and side value) and
 * can be written to a Parcel and rebuilt from it, for example to travel in a Bundle. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them. Any field that is
 * added or moved must be changed in both together, or the later fields read the wrong data.
 */
package fenvario.yoga.poses.beginner.Workouts30;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemExample30 implements Parcelable {
    private int ex_id;
    private String nameEx, desEx;
    private int repsEx;
    private String pathImage;
    private int side;

    public ItemExample30(int ex_id, String nameEx, String desEx, int repsEx, String pathImage, int side) {
        this.ex_id = ex_id;
        this.nameEx = nameEx;
        this.desEx = desEx;
        this.repsEx = repsEx;
        this.pathImage = pathImage;
        this.side = side;
    }

    public int getEx_id() {
        return ex_id;
    }

    public void setEx_id(int ex_id) {
        this.ex_id = ex_id;
    }

    public String getNameEx() {
        return nameEx;
    }

    public void setNameEx(String nameEx) {
        this.nameEx = nameEx;
    }

    public String getDesEx() {
        return desEx;
    }

    public void setDesEx(String desEx) {
        this.desEx = desEx;
    }

    public int getRepsEx() {
        return repsEx;
    }

    public void setRepsEx(int repsEx) {
        this.repsEx = repsEx;
    }

    public String getPathImage() {
        return pathImage;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public int getSide() {
        return side;
    }

    public void setSide(int side) {
        this.side = side;
    }

    protected ItemExample30(Parcel in) {
        ex_id = in.readInt();
        nameEx = in.readString();
        desEx = in.readString();
        repsEx = in.readInt();
        pathImage = in.readString();
        side = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<ItemExample30> CREATOR = new Creator<ItemExample30>() {
        @Override
        public ItemExample30 createFromParcel(Parcel in) {
            return new ItemExample30(in);
        }

        @Override
        public ItemExample30[] newArray(int size) {
            return new ItemExample30[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(ex_id);
        parcel.writeString(nameEx);
        parcel.writeString(desEx);
        parcel.writeInt(repsEx);
        parcel.writeString(pathImage);
        parcel.writeInt(side);
    }
}
