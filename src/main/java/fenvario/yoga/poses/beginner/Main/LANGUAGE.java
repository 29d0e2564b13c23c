package fenvario.yoga.poses.beginner.Main;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LANGUAGE {
    /**
     * Applies the language chosen in Settings (MY_LANGUAGE 1 to 4 = en, es, pt, de) to the
     * context's resources. With nothing chosen the device language stays.
     */
    public void catDatLang(Context context){
        int chosen = context.getSharedPreferences(KEY_STRING.SHAREPRE, Context.MODE_PRIVATE)
                .getInt(KEY_STRING.MY_LANGUAGE, 0);
        if (chosen < 1 || chosen > 4) {
            return;
        }
        Locale locale = new Locale(new String[]{"en", "es", "pt", "de"}[chosen - 1]);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration conf = resources.getConfiguration();
        conf.locale = locale;
        resources.updateConfiguration(conf, resources.getDisplayMetrics());
    }
    /**
     * Returns an empty string for every context.
     */
    public static String getLang(Context context){
        return "";

    }
}
