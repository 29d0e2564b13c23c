/*
 * Holds shared constants: database file names and the folder suffix used to build their path,
 * table and column names for SQLite, and key strings for SharedPreferences and for passing values
 * between screens. A name here has to match the stored schema or saved key exactly, since SQLite
 * and SharedPreferences look items up by string; changing a value leaves existing data unreachable
 * under the new name.
 */
package fenvario.yoga.poses.beginner.Main;

public class KEY_STRING {
    /**
     * A second bundled database name; Splash has a copy routine for it that works like the one for
     * DATABASE_NAME.
     */
    public static final String DATABASE_NAME2 = "data2.sqlite";

    /**
     * Column names, matched verbatim against the database schema.
     */
    public static final String COL_ALL = "alll";
    public static final String COL_BEGINNER = "beginner";
    public static final String COL_INTERMEDIATE = "intermediate";
    public static final String COL_EXPERT = "expert";
    public static final String COL_INDIANAME = "indianame";

    public static final String COL_STANDING= "standing";
    public static final String COL_STEATED = "seated";
    public static final String COL_SUPINE="supine";
    public static final String COL_PRONE= "prone";
    public static final String COL_ARMLEG= "armleg";

    public static final String COL_REPEATSIDE= "repeatside";
    public static final String COL_ARM_INVENSION= "arminv";
    public static final String COL_IDEXERCISE= "idexericse";

    /**
     * TABLE_REMINDER receives the row Splash inserts with hour, minute, Time, idReminder,
     * isRepeatOn and day1 to day7.
     */
    public static final String TABLE_EXERCISES = "exercises";
    public static final String TABLE_CATEGORY = "exercices_types";
    public static final String TABLE_NUMBER_DAY = "workout30";

    public static final String TABLE_REMINDER = "reminder";
    public static final String TABLE_PLAN = "plans";
    public static final String TABLE_DAYS = "days";
    public static final String TABLE_DETAIL_PLAN = "plan_detail";
    public static final String TABLE_EX = "ex";
    public static final String TABLE_CATE = "cate";
    public static final String TABLE_DAY_DONE = "day30";
    public static final String TABLE_GUIDE = "guides";
    public static final String TABLE_CATEGORY_GUIDE= "cate_guides";
    public static final String TABLE_SUMMARY="summer";
    public static final String TABLE_FOTO= "foto";

    //sharepre
    public static final String SHAREPRE ="mysharepre";
    public static final String ID_SEND = "id_SEND" ;
    public static final String NAME_SEND = "name_send";
    public static final String STT = "stt_send";
    public static final String LEVEL_SEND = "levellll_send";

    public static final String TOTALTIME = "totaltime_send";
    public static final String FRAG_EXERCISE = "FRAG_EXERCISE";
    public static final String EXERCISE_SEND = "EXERCISE_SEND";

    public static final String SOUND = "issoundon";
    public static final String NAME_EXERCISE_SEND = "name_exercise_send";
    public static final String WORKOUTID = "WORKOUTID";
    public static final String DES_EXERCISE_SEND = "des_exercise_send";
    /**
     * Both begin with a space, so appending one straight to a name gives "Name Right" or "Name
     * Left".
     */
    public static final String RIGHT =" Right";
    public static final String LEFT= " Left";
    /**
     * Holds an int from 1 to 4 that LANGUAGE.catDatLang maps to en, es, pt or de; any other value
     * keeps the device language.
     */
    public static final String MY_LANGUAGE = "MY_LANGUAGE";


    public static final String  CATEGORY_TYPE= "categorytype";
    public static final String  ARG_SECTION_NUMBER = "section_number";


    public static final int REMOVE0000 = 100000;
    /**
     * Splash copies this asset to dataDir + DB_PATH_SUFFIX + DATABASE_NAME; the suffix has slashes
     * at both ends, so the three join directly into a path.
     */
    public static final String DATABASE_NAME = "data.sqlite";
    public static final String DB_PATH_SUFFIX = "/databases/";

    public static final String ID_EXERCISE_SEND = "id_exercise_send";
    public static final String NAME_SAVE = "name_SEND" ;
    public static final String ISHOW = "ISHOW";

    public static final String HEHE ="HEHE" ;
    public static final String BOOLEAN_SEND ="BOOLEAN_SEND" ;
    public static final String BUNDLE_SEND ="BUNDLE_SEND" ;
}
