/*
 * Shows pickable exercises as cards and lets the user add each one to a workout or remove it.
 * Tapping a card's name or icon opens Dialog_View_Ex for that exercise. Its add/delete icon,
 * chosen by the Favorite flag, either removes the exercise at once or asks for a time from 1 to
 * 180 before saving it. Binding and clicks both index filteredList, which the owning fragment
 * swaps through setList while searching, and each holder writes through its own database handle.
 */
package fenvario.yoga.poses.beginner.PickExercise;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

import fenvario.yoga.poses.beginner.Main.Exercise;
import fenvario.yoga.poses.beginner.Main.MainActivity;
import fenvario.yoga.poses.beginner.R;

/**
 * Exercise list for building a plan. The add/delete icon toggles an exercise in workout idWorkout,
 * writing to "ex", "plan_detail" and "guides".
 */
public class Pick_Adapter extends RecyclerView.Adapter<Pick_Adapter.ExViewHolder> {
    private Context mContext;
    private List<Exercise> exerciseList;
    YourFilter filter;
    List<Exercise> filteredList;
    private int idWorkout;
    /**
     * Written as the Break value of every plan_detail row added here.
     */
    private int breakTime;

    public Pick_Adapter(Context mContext, List<Exercise> exerciseList, int idWorkout, int breakTime) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
        // filteredList is the list actually displayed. It starts as the same list object as
        // exerciseList and is replaced through setList when searching.
        this.filteredList = exerciseList;
        this.idWorkout = idWorkout;
        this.breakTime = breakTime;
        filter = new YourFilter(exerciseList, Pick_Adapter.this);
    }

    @Override
    public Pick_Adapter.ExViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exercise_createyourplan_card, parent, false);

        return new ExViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Pick_Adapter.ExViewHolder holder, final int position) {
        // The Favorite flag picks the icon: 0 shows the add image and any other value shows the
        // delete image.
        Exercise item = filteredList.get(position);
        holder.tvnameEx.setText(item.getName());
        String urlC;
        if (item.getFav() == 0) {
            urlC = "file:///android_asset/c/add.png";
        } else {
            urlC = "file:///android_asset/c/delete.png";
        }
        Picasso.with(mContext).load(urlC).into(holder.txtAddtoPlan);


        String url = "file:///android_asset/im/" + item.getImage() + ".png";

        Picasso.with(mContext).load(url).into(holder.imgICON);


    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * Only swaps the list being shown, so the caller must call notifyDataSetChanged afterwards, as
     * YourFilter does.
     */
    public void setList(List<Exercise> exerciseList) {
        this.filteredList = exerciseList;
    }


    public class ExViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvnameEx;
        private SQLiteDatabase database;
        private ImageView imgICON;
        private ImageView txtAddtoPlan;

        public ExViewHolder(View itemView) {
            super(itemView);

            tvnameEx = (TextView) itemView.findViewById(R.id.tv_nameExercise);
            imgICON = (ImageView) itemView.findViewById(R.id.img_iconExercise);
            txtAddtoPlan = (ImageView) itemView.findViewById(R.id.txtaddtobttn);

            itemView.setOnClickListener(this);
            tvnameEx.setOnClickListener(this);
            imgICON.setOnClickListener(this);
            txtAddtoPlan.setOnClickListener(this);

            // Each holder opens its own handle on data.sqlite, and startEditWorkout and its
            // helpers write through it.
            database = mContext.openOrCreateDatabase("data.sqlite", android.content.Context.MODE_PRIVATE, null);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == imgICON.getId() || v.getId() == tvnameEx.getId()) {
                // The adapter position indexes filteredList, so under a search it refers to the
                // filtered list.
                int viTri = getAdapterPosition();
                // This cast holds only when the adapter's context is a MainActivity.
                FragmentManager factManage = ((MainActivity) mContext).getSupportFragmentManager();
                Dialog_View_Ex df = new Dialog_View_Ex();

                Bundle data = new Bundle();
                data.putParcelable("BUNDLE_SEND", filteredList.get(viTri));
                df.setArguments(data);
                df.show(factManage, "");

            } else if (v.getId() == txtAddtoPlan.getId()) {
                startEditWorkout(getAdapterPosition());

            }
        }

        private void startEditWorkout(int vitri) {

            // A Favorite of 1 means the exercise is already in the plan, so the tap removes it at
            // once. Any other value opens the time dialog instead.
            Exercise exercise = filteredList.get(vitri);
            ContentValues values = new ContentValues();

            if (exercise.getFav() == 1) {
                values.put("Favorite", 0);
                exercise.setFav(0);

                // The update has no Language condition, so the flag changes on every language row
                // of this ExIndex.
                database.update("ex", values, "ExIndex LIKE ?",
                        new String[]{exercise.getId() + ""});
                filteredList.set(vitri, exercise);
                notifyDataSetChanged();
                xoaExkhoiPlan(idWorkout, exercise.getId());

            } else
                duaExvaoPlanDetail(exercise.getName(), vitri);

        }

        /**
         * Deletes by workout and exercise together, so every row of this exercise in this workout
         * goes while other workouts keep theirs.
         */
        private void xoaExkhoiPlan(int workID, int Exindex) {
            database.delete("plan_detail", "WorkId LIKE ? AND ExIndex LIKE ?"
                    , new String[]{workID + "", Exindex + ""});
            // DoingActivity plays the plan from guides, so its row goes too.
            database.delete("guides", "id LIKE ? AND idexericse LIKE ?", new String[]{workID + "", Exindex + ""});

        }

        private void duaExvaoPlanDetail(String name, final int vitri) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View v = inflater.inflate(R.layout.addexercisedialog, null);
            builder.setView(v);
            final EditText edt = (EditText) v.findViewById(R.id.edit);
            edt.setFilters(new InputFilter[]{new InputFilterMinMax("1", "180")});
            builder.setTitle(name);
            // The button gets a null listener here and its real one after show, because getButton
            // returns the button only once the dialog is shown. AlertDialog also closes itself
            // after its own listener runs, so setting the listener later lets a blank time keep
            // the dialog open.
            builder.setPositiveButton(mContext.getString(R.string.ok), null);
            final android.app.AlertDialog dialog = builder.create();
            dialog.show();

            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (edt.getText() != null) {
                        // A blank field shows a toast and leaves the dialog open. Any text that is
                        // there has already passed the 1 to 180 filter.
                        if (edt.getText().toString().length() > 0) {

                            Exercise item = filteredList.get(vitri);
                            item.setFav(1);
                            filteredList.set(vitri, item);
                            notifyDataSetChanged();
                            ContentValues values = new ContentValues();
                            values.put("Favorite", 1);
                            item.setFav(1);
                            database.update("ex", values, "ExIndex LIKE ?",
                                    new String[]{item.getId() + ""});
                            ContentValues values1 = new ContentValues();
                            // Time is stored as the typed text, for example "45", next to this
                            // workout's break time.
                            values1.put("WorkId", idWorkout);
                            values1.put("ExIndex", item.getId());
                            values1.put("Time", edt.getText().toString());
                            values1.put("Break", breakTime);
                            database.insert("plan_detail", null, values1);
                            // The same pick as a guides row (the pose's own side), which DoingActivity plays.
                            database.execSQL("INSERT INTO guides (id, idexericse, time_seconds, repeatside) SELECT ?, stt, ?, side FROM exercises WHERE stt = ?",
                                    new Object[]{idWorkout, edt.getText().toString(), item.getId()});

                            dialog.dismiss();
                        } else {
                            Toast.makeText(mContext, R.string.exercise_time_not_blank, Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
        }


    }

    /**
     * Rejects any keystroke or paste that would make the whole field a number outside the range,
     * or text that is not a number at all. For example, a leading 0 can never be typed, because
     * "0" alone parses to 0.
     */
    class InputFilterMinMax implements InputFilter {

        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate is the old text with the new input put in place of the selection.
                // "1" then "8" gives 18, which is kept; "18" then "1" gives 181, which is dropped.
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            // Returning "" drops the new input. Clearing the field also parses "" and ends here,
            // but a deletion's replacement is already empty, so the deletion still goes through.
            return "";
        }

        private boolean isInRange(int low, int high, int value) {
            // The bounds may be given either way round: min 180 with max 1 accepts the same values
            // 1 to 180 as min 1 with max 180.
            return high > low ? value >= low && value <= high : value >= high && value <= low;
        }
    }


}
