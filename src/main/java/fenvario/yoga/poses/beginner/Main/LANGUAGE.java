package fenvario.yoga.poses.beginner.Main;

import android.content.Context;

public class LANGUAGE {
    public void catDatLang(Context context){

    }
    /**
     * Returns an empty string for every context.
     */
    public static String getLang(Context context){
        String lang="";
        return lang;

    }
}
