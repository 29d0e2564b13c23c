/*
 * Builds the settings screen: onCreateView opens the app's SQLite database, binds the views and
 * shows the saved language label, then wires the click and switch handlers. Switch states and the
 * chosen language are stored in the "mysharepre" preferences, written with commit on each change.
 * Rows send intents to other apps, put the reminder fragment into the activity's maincontent
 * container, restart the app through Splash after a language is picked, or reset preferences and
 * tables after a confirmation. The database field is shared by resetData and onDestroyView, which
 * closes it only if it is still open.
 */
package fenvario.yoga.poses.beginner.Setting;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import fenvario.yoga.poses.beginner.Main.Splash;
import fenvario.yoga.poses.beginner.R;
import fenvario.yoga.poses.beginner.Reminder.Frag_Reminder;

public class Frag_Setting extends Fragment {

    /**
     * These rows are LinearLayouts despite the txt prefix. khaibaovaAnhXa must bind each of them
     * before xuLyOnClickListenner runs, because that method calls into every one of them.
     */
    private LinearLayout linearLanguage,
            txtResetData, txtReminder, txtContactUs
            , txtShareApp, txtRatingApp, txtMoreApp;
    private SwitchCompat swichcompatSound, swichCompatScreenOn;
    /**
     * Read from preferences while the switches are set up. The switch listeners write preferences
     * directly and never update these fields.
     */
    private boolean isSoundOn;
    private boolean isScreen;
    /**
     * Opened in onCreateView and used only by resetData, so every reset runs against the
     * connection made for the current view.
     */
    private SQLiteDatabase database;
    private LinearLayout linearDateTimeFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        getActivity().setTitle(getString(R.string.setting));
        // The same private data.sqlite is opened each time the view is created, and resetData or
        // onDestroyView closes it.
        database = getActivity().openOrCreateDatabase
                ("data.sqlite", Context.MODE_PRIVATE, null);
        // Views are bound first because both of the next calls dereference the fields assigned
        // there.
        khaibaovaAnhXa(view);
        xuLyOnClickListenner();
        xuLyonSwichCompat();
        return view;
    }


    /**
     * Sound is stored as an int (1 or 0) and screen-on as the text "true" or "false". A missing
     * key defaults to on, so after a reset both switches show checked.
     */
    private void xuLyonSwichCompat() {
        final SharedPreferences sharedPreferences = getActivity().
                getSharedPreferences("mysharepre", Context.MODE_PRIVATE);
        int issoundon = sharedPreferences.getInt("issoundon", 1);
        if (issoundon == 1) {
            isSoundOn = true;
        } else {
            isSoundOn = false;
        }
        swichcompatSound.setChecked(isSoundOn);
        swichcompatSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The boolean becomes 1 or 0. Unchecking stores 0, which the next read here turns
                // into false.
                editor.putInt("issoundon", b ? 1 : 0);
                editor.commit();
            }
        });


        // b + "" writes "true" or "false". Any other stored text reads as off.
        String isscreen = sharedPreferences.getString("isScreen", "true");

        if (isscreen.equals("true")) {
            isScreen = true;
        } else {
            isScreen = false;

        }

        swichCompatScreenOn.setChecked(isScreen);
        swichCompatScreenOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("isScreen", b + "");
                editor.commit();
            }

        });
    }


    /**
     * Attaches one handler per row. Handlers that call startActivity or getActivity depend on the
     * fragment still being attached when the user taps.
     */
    private void xuLyOnClickListenner() {
        linearLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        txtContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String subject = getString(R.string.email);
                // ACTION_SENDTO with a mailto URI offers only apps that send to an address, here
                // the address held in the email string resource. If no such app exists, the catch
                // drops the exception and the tap does nothing.
                String url = "mailto:" + subject;
                Intent i = new Intent(Intent.ACTION_SENDTO);
                i.setData(Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {

                }
            }
        });
        txtShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text is the formatted td_share_text with the app name and an empty
                // second argument, then a blank line, then a store web link built from the package
                // name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.td_share_text
                        , getString(R.string.app_name), "") + "\n\n" +
                        "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        txtRatingApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String youtube_link = getActivity().getPackageName();
                try {
                    // The market scheme opens the store app. If no app handles it, the catch opens
                    // the same details page as an https link.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + youtube_link)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + youtube_link)));
                }
            }
        });
        txtReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Frag_Reminder fragmentReminder = new Frag_Reminder();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().
                        beginTransaction();
                // The four animations are enter, exit, pop-enter and pop-exit, so pressing back
                // plays the reverse slide.
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // Adding the replace to the back stack makes back return to this settings
                // fragment.
                transaction.replace(R.id.maincontent, fragmentReminder).addToBackStack(null);
                transaction.commit();
            }
        });
        txtMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Searches the store by publisher, using the rh_group string. The http web
                    // search is the fallback when no app handles the market scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + getString(R.string.rh_group))));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q="
                                    + "pub:" + getString(R.string.rh_group))));
                }
            }
        });
        txtResetData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Nothing is reset until the positive button is pressed. resetData closes the
                // database, and recreate then rebuilds the activity so every screen rereads the
                // cleared preferences and tables. During that rebuild onDestroyView sees the
                // closed connection and skips closing it again.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.td_reset_current_level)
                        .setMessage(R.string.reset_app_tip)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                resetData();
                                getActivity().recreate();

                            }

                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();


            }
        });
        linearLanguage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialogSelectLang();
            }

            private void showDialogSelectLang() {
                Context context = Frag_Setting.this.getActivity();
                final String[] list = new String[]{"en", "es", "pt", "de"};
                String[] langname = new String[]{"English", "Spanish", "Portugu\u00e9s", "Deutsch"};
                AlertDialog.Builder b = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View viewLang = inflater.inflate(R.layout.dialog_language, null);
                b.setView(viewLang);

                final RadioGroup group = (RadioGroup) viewLang.findViewById(R.id.rg);
                final String[] finalLangname = langname;
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                        // The position is the checked button's index among the group's children,
                        // not its view id. The children of dialog_language's RadioGroup must
                        // therefore be laid out in the same order as list and langname.
                        int selected = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));

                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("mysharepre", Context.MODE_PRIVATE).edit();
                        editor.putInt("MY_LANGUAGE", selected + 1);
                        editor.putString("LLLL", finalLangname[selected]);
                        editor.commit();

                        String lang = list[selected];
                        Resources resources = Frag_Setting.this.getActivity().getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        Configuration conf = resources.getConfiguration();
                        // Configuration.setLocale exists from API 17. Older versions assign the
                        // public locale field instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            conf.setLocale(new Locale(lang.toLowerCase()));
                        } else {
                            conf.locale = new Locale(lang);
                        }
                        // Updating the resources' configuration alone does not redraw screens that
                        // are already built. Starting Splash and finishing this activity reloads
                        // the UI so every string comes from the new locale.
                        resources.updateConfiguration(conf, dm);
                        Intent refresh = new Intent(Frag_Setting.this.getActivity(), Splash.class);
                        Frag_Setting.this.startActivity(refresh);
                        Frag_Setting.this.getActivity().finish();


                    }
                });
                // The only button just closes the dialog. A language takes effect as soon as a
                // radio button is checked.
                b.setPositiveButton(context.getString(R.string.cancel), null);
                b.create().show();

            }
        });
    }

    /**
     * This clears every preference, including sound, screen and language, so the language label
     * falls back to "English". It empties reminder and summer, zeroes the exercise progress
     * columns, and removes each user plan (an id above 1 that is not in plans) together with its
     * guides. The database is closed at the end.
     */
    private void resetData() {


        // clear removes every key, so later reads fall back to their defaults. Sound and screen-on
        // become on and the language label becomes "English".
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("mysharepre", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();

        // xoa reminder
        database.delete("reminder", null, null);
        //xoa summer
        database.delete("summer", null, null);
        //update exercise
        ContentValues contentvalues = new ContentValues();
        // The progress columns are written as the text "0" for every row, since update has no
        // where clause.
        contentvalues.put("selected", "0");
        contentvalues.put("_L", "0");
        contentvalues.put("_R", "0");
        database.update("exercises", contentvalues, null, null);

        //delete the user's plans: the app's own plans (in plans) are kept with their guides
        List<Integer> listid = new ArrayList<>();
        String[] collumns_cate = new String[]{"id"};
        Cursor cursor_cate = database.
                query("cate_guides", collumns_cate, "id NOT IN (SELECT WorkId FROM plans)", null, null, null, null);
        listid.clear();
        while (cursor_cate.moveToNext()) {
            int id = cursor_cate.getInt(0);
            // Category id 1 is kept, along with its guides, as is every plan of the app.
            if (id > 1) {
                listid.add(id);
            }
        }
        cursor_cate.close();
        for (int i = 0; i < listid.size(); i++) {
            // Guides are deleted before their category row. Both deletes compare id to the
            // number's text with LIKE and no wildcard, so only that id matches.
            database.delete("guides", "id" + " LIKE ?", new String[]{listid.get(i) + ""});
            database.delete("cate_guides", "id" + " LIKE ?", new String[]{listid.get(i) + ""});

        }

        // Closing here leaves the field unusable until onCreateView opens a new connection, which
        // the following recreate causes.
        database.close();

    }


    private void khaibaovaAnhXa(View view) {
        linearLanguage = (LinearLayout) view.findViewById(R.id.linearLanguage);
        txtResetData = (LinearLayout) view.findViewById(R.id.txtResetData);
        txtReminder = (LinearLayout) view.findViewById(R.id.txtReminder);
        txtContactUs = (LinearLayout) view.findViewById(R.id.txtContactUs);
        txtShareApp = (LinearLayout) view.findViewById(R.id.txtShareApp);
        txtRatingApp = (LinearLayout) view.findViewById(R.id.txtRatingApp);
        txtMoreApp = (LinearLayout) view.findViewById(R.id.txtMoreApp);


        swichcompatSound = (SwitchCompat) view.findViewById(R.id.swichcompatSound);
        swichCompatScreenOn = (SwitchCompat) view.findViewById(R.id.swichCompatScreenOn);
        // Shows the saved language name, or "English" when none has been chosen or after a reset.
        TextView txt_nameLanguage = (TextView) view.findViewById(R.id.txt_nameLanguage);
        SharedPreferences p = Frag_Setting.this.getActivity().getSharedPreferences("mysharepre", Context.MODE_PRIVATE);
        String namelg = p.getString("LLLL", "English");
        txt_nameLanguage.setText(namelg);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Puts the app name back as the title when this fragment leaves, replacing the settings
        // title set in onCreateView.
        getActivity().setTitle(getString(R.string.app_name));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // resetData may have closed it already.
        if (database.isOpen()) database.close();
    }
}
