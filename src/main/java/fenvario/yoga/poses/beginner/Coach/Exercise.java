/*
 * Exercise holds one pose's data as read from the database and carries it between screens as a
 * Parcelable. Frag_Cate2 builds instances with the full constructor, the grid adapter shows the
 * name and image, and Frag_Show reads the instance it is handed back out of a fragment's argument
 * Bundle. Writing to and reading from a Parcel use one fixed field order, so the two methods must
 * change together.
 */
package fenvario.yoga.poses.beginner.Coach;

import android.os.Parcel;
import android.os.Parcelable;

public class Exercise implements Parcelable{
    private int idExercise;
    private String side, name, des, benifits;
    private String Level;
    private int pt1, pt2;
    private String posttype1;
    private String posttype2;
    /**
     * Stored as an int; every Exercise built by Frag_Cate2 gets 0 here.
     */
    private int isSelected;
    /**
     * Asset file name without folder or extension; readers add the img asset folder in front and
     * ".png" after, so "ex_7" loads img/ex_7.png.
     */
    private String urlImage;
    private String nameIndia;


    /**
     * Leaves benifits, Level, posttype1, posttype2 and nameIndia null and pt1, pt2 zero, so a
     * detail screen built from such an instance has nothing for those fields.
     */
    public Exercise(int idExercise, String name, String des, int isSelected, String side, String urlImage) {
        this.idExercise = idExercise;
        this.name = name;
        this.des = des;
        this.isSelected = isSelected;
        this.side = side;
        this.urlImage = urlImage;

    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    /**
     * Argument order differs from the shorter constructor: side comes before name here, and the
     * ints pt1, pt2 follow the two posttype strings.
     */
    public Exercise(int idExercise, String side, String name, String des, String benifits, String level,
                    String posttype1, String posttype2, int pt1, int pt2, int isSelected, String urlImage, String nameIndia) {
        this.idExercise = idExercise;
        this.side = side;
        this.name = name;
        this.des = des;
        this.benifits = benifits;
        Level = level;
        this.posttype1=posttype1;
        this.posttype2=posttype2;
        this.pt1 = pt1;
        this.pt2 = pt2;
        this.isSelected=isSelected;
        this.urlImage=urlImage;
        this.nameIndia=nameIndia;
    }

    public String getNameIndia() {
        return nameIndia;
    }

    public void setNameIndia(String nameIndia) {
        this.nameIndia = nameIndia;
    }

    public String getPosttype1() {
        return posttype1;
    }

    public void setPosttype1(String posttype1) {
        this.posttype1 = posttype1;
    }

    public String getPosttype2() {
        return posttype2;
    }

    public void setPosttype2(String posttype2) {
        this.posttype2 = posttype2;
    }

    public int getIdExercise() {
        return idExercise;
    }

    public void setIdExercise(int idExercise) {
        this.idExercise = idExercise;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getBenifits() {
        return benifits;
    }

    public void setBenifits(String benifits) {
        this.benifits = benifits;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public int getPt1() {
        return pt1;
    }

    public void setPt1(int pt1) {
        this.pt1 = pt1;
    }

    public int getPt2() {
        return pt2;
    }

    public void setPt2(int pt2) {
        this.pt2 = pt2;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with nameIndia before urlImage
     * in both. A new field must go at the same position in both methods, or every later field
     * reads the wrong value.
     */
    protected Exercise(Parcel in) {
        idExercise = in.readInt();
        side = in.readString();
        name = in.readString();
        des = in.readString();
        benifits = in.readString();
        Level = in.readString();
        pt1 = in.readInt();
        pt2 = in.readInt();
        posttype1 = in.readString();
        posttype2 = in.readString();
        isSelected=in.readInt();
        nameIndia=in.readString();
        urlImage=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idExercise);
        dest.writeString(side);
        dest.writeString(name);
        dest.writeString(des);
        dest.writeString(benifits);
        dest.writeString(Level);
        dest.writeInt(pt1);
        dest.writeInt(pt2);
        dest.writeString(posttype1);
        dest.writeString(posttype2);
        dest.writeInt(isSelected);
        dest.writeString(nameIndia);
        dest.writeString(urlImage);
    }

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, through the protected Parcel
     * constructor above.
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
