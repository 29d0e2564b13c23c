/*
 * Defines VD, a mutable pair of a raw id and an id, along with a list typed for such pairs that
 * starts out empty.
 */
package fenvario.yoga.poses.beginner.Learn;

import java.util.ArrayList;
import java.util.List;

public class VideoID {
    private List<VD> list = new ArrayList<VD>();








    class VD{
        private int rawID;
        private int id;

        public VD(int rawID, int id) {
            this.rawID = rawID;
            this.id = id;
        }

        public int getRawID() {
            return rawID;
        }

        public void setRawID(int rawID) {
            this.rawID = rawID;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
