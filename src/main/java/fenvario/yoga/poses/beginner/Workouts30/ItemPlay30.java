/*
 * Holds one exercise entry (an id, a name, a description, a repetition count, an image path and a
 * side value) and lets Android pass it between components as a Parcel. writeToParcel writes the
 * six fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package fenvario.yoga.poses.beginner.Workouts30;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemPlay30 implements Parcelable {
    private int ex_id;
    private String nameEx;
    private String desEx;
    private int repsEx;
    private String pathImage;
    private int side;
    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ItemPlay30> CREATOR = new Parcelable.Creator<ItemPlay30>() {
        public ItemPlay30 createFromParcel(Parcel in) {
            return new ItemPlay30(in);
        }

        public ItemPlay30[] newArray(int size) {
            return new ItemPlay30[size];
        }
    };

    public ItemPlay30(int ex_id, String nameEx, String desEx, int repsEx, String pathImage, int side) {
        this.ex_id = ex_id;
        this.nameEx = nameEx;
        this.desEx = desEx;
        this.repsEx = repsEx;
        this.pathImage = pathImage;
        this.side = side;
    }

    /**
     * Reads must match writeToParcel in order and type (int, string, string, int, string, int);
     * swapping any two would shift every later field.
     */
    protected ItemPlay30(Parcel in) {
        ex_id = in.readInt();
        nameEx = in.readString();
        desEx = in.readString();
        repsEx = in.readInt();
        pathImage = in.readString();
        side = in.readInt();
    }

    public int getSide() {
        return side;
    }

    public void setSide(int side) {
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

    @Override
    public int describeContents() {
        // Zero means none of the fields carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the wire format the Parcel constructor depends on.
        parcel.writeInt(ex_id);
        parcel.writeString(nameEx);
        parcel.writeString(desEx);
        parcel.writeInt(repsEx);
        parcel.writeString(pathImage);
        parcel.writeInt(side);
    }
}
