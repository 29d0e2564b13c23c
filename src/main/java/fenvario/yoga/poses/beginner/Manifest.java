/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package fenvario.yoga.poses.beginner;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="fenvario.yoga.poses.beginner.permission.C2D_MESSAGE";
    }
}
