/*
 * Lists exercises in a RecyclerView where each row's icon adds the exercise to one plan or takes
 * it out, writing the change to the local SQLite database. Tapping the icon calls updateList with
 * the shown list and the row's position. When the icon is the add drawable, a dialog asks for
 * seconds, then the exercise is marked in the exercises table and a guides row is inserted.
 * Otherwise the mark is cleared and that guides row is deleted at once. Either way, a new Exercise
 * with the other icon replaces the old one in both the shown list and the full list.
 */
package fenvario.yoga.poses.beginner.YourPlan;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

import fenvario.yoga.poses.beginner.Coach.Exercise;
import fenvario.yoga.poses.beginner.R;

public class ThemHoacXoaBaiTapAdapter extends RecyclerView.Adapter<ThemHoacXoaBaiTapAdapter.ExViewHolder>
{
    private Context mContext;
    private List<Exercise> exerciseList;
    private SQLiteDatabase database;
    /**
     * Plan id written into the id column of new guides rows and matched when deleting them.
     */
    private int planDangXuLy;
    /**
     * Set by updateList and read later by the dialog's OK listener, so it must still hold the row
     * being added when OK is pressed.
     */
    private Exercise e;
    private Exercise exercise;
    YourFilter filter;
    List<Exercise> filteredList;

    public void updateList(final List<Exercise> data, final int pos)
    {

        e = data.get(pos);
        database = mContext.openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
        // isSelected holds a drawable id, and that id is the state: btn_add means not in the plan,
        // any other value means in it.
        txtAddtobtnChange=e.getIsSelected();

        if(txtAddtobtnChange==R.drawable.btn_add)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.edit_exercise_layout, null);
            builder.setView(view);
            final EditText edt=(EditText) view.findViewById(R.id.edit);
            edt.setFilters(new InputFilter[]{new InputFilterMinMax("1", "1000")});
            builder.setTitle(e.getName());
            // The listener is null here and is set on the button after show(), because the button
            // exists only then; this way an empty entry shows a toast and keeps the dialog open.
            builder.setPositiveButton(mContext.getString(R.string.OK), null);
            final AlertDialog dialog = builder.create();
            dialog.show();
            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(edt.getText()!=null)
                    {
                        if(edt.getText().toString().length()>0)
                        {

                            txtAddtobtnChange=R.drawable.btn_delete;
                            ContentValues values=new ContentValues();

                            if(e.getSide().equals("N"))
                                values.put("selected",e.getSide());
                            else if(e.getSide().equals("L"))
                                values.put("_L","1");
                            else
                                values.put("_R","1");

                            // stt is compared with the exercise id as text; both sides of one
                            // exercise share this row, so only the column for this side changes.
                            database.update("exercises", values, "stt LIKE ?", new String[]{"" + e.getIdExercise()});

                            values=new ContentValues();
                            values.put("id",planDangXuLy);
                            // The seconds are stored as the typed text, already limited to 1 to
                            // 1000 by the filter.
                            values.put("time_seconds",edt.getText().toString());
                            values.put("idexericse",e.getIdExercise());
                            values.put("repeatside",e.getSide());
                            Log.d("HEHE",e.getSide());
                            database.insert("guides", null, values);

                            dialog.dismiss();

                            // A new Exercise with the delete icon replaces the old object instead
                            // of changing it.
                            Exercise ee = new Exercise(e.getIdExercise(), e.getName(), e.getDes(), txtAddtobtnChange,e.getSide(),e.getUrlImage());
                            data.set(pos, ee);
                            filteredList=data;
                            // data is usually filteredList, which after a search is a separate
                            // list from exerciseList. The loop finds the same id and side in the
                            // full list, keeping the last match, so the change survives clearing
                            // the search. Example: exerciseList [A/L, A/R] and ee A/R gives
                            // matchIndex 1.
                            int matchIndex=-1;
                            for(int i=0;i<exerciseList.size();i++)
                            {

                                if(exerciseList.get(i).getIdExercise()==ee.getIdExercise()&&
                                        exerciseList.get(i).getSide().equals(ee.getSide()))
                                    matchIndex=i;
                            }

                            if(matchIndex>=0)
                            {
                                exerciseList.set(matchIndex, ee);
                            }

                            notifyDataSetChanged();
                            database.close();
                        }
                        else
                        {
                            Toast.makeText(mContext,R.string.blanck,Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        }
        else
        {
            ContentValues values = new ContentValues();

            // The flag of this side is reset, as the add path set it: "N" selected, "L" _L,
            // any other side _R.
            if(e.getSide().equals("N"))
                values.put("selected","0");
            else if(e.getSide().equals("L"))
                values.put("_L","0");
            else
                values.put("_R","0");

            database.update("exercises", values, "stt LIKE ?", new String[]{"" + e.getIdExercise()});
            // Removes this exercise's guides row of this side in the current plan; the other side stays.
            database.delete("guides","idexericse LIKE ? AND id LIKE ? AND repeatside LIKE ?", new String[]{"" + e.getIdExercise(),""+ planDangXuLy, e.getSide()});

            txtAddtobtnChange=R.drawable.btn_add;
            Exercise ee = new Exercise(e.getIdExercise(), e.getName(), e.getDes(), txtAddtobtnChange,e.getSide(),e.getUrlImage());
            data.set(pos, ee);
            filteredList=data;
            int matchIndex=-1;
            // As in the add path, this matches on id and side.
            for(int i=0;i<exerciseList.size();i++)
            {
                if(exerciseList.get(i).getIdExercise()==ee.getIdExercise()&&
                        exerciseList.get(i).getSide().equals(ee.getSide()))
                    matchIndex=i;
            }

            if(matchIndex>=0)
            {
                exerciseList.set(matchIndex, ee);

            }

            notifyDataSetChanged();
            database.close();

        }
    }

    /**
     * filteredList starts as the very same list as exerciseList, so with no search both fields
     * name one list; the filter is built over the full list.
     */
    public ThemHoacXoaBaiTapAdapter(Context mContext, List<Exercise> exerciseList, int p)
    {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
        this.planDangXuLy=p;
        this.filteredList=exerciseList;
        filter=new YourFilter(exerciseList,this);
    }

    /**
     * Icon id of the row being toggled, shared between updateList and its dialog listener.
     */
    int txtAddtobtnChange;
    @Override
    public ExViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_createyourplan_card, parent, false);
        ExViewHolder holder = new ExViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExViewHolder holder, int position)
    {
        // Rows come from filteredList, the possibly filtered list, not from exerciseList.
        exercise = filteredList.get(position);
        holder.tvnameEx.setText(exercise.getName());
        // The stored drawable id is shown directly as the add or delete icon.
        holder.txtAddtoPlan.setImageResource(exercise.getIsSelected());
        String ss="file:///android_asset/img/"+exercise.getUrlImage()+".png";
        Picasso.with(mContext).load(ss).into(holder.imgICON)
        ;
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged, as YourFilter does.
     */
    public void setList(List<Exercise> list)
    {
        this.filteredList = list;
    }

    public class ExViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView tvnameEx;
        private ImageView imgICON;
        private ImageView txtAddtoPlan;

        public ExViewHolder(View itemView) {
            super(itemView);

            tvnameEx = (TextView) itemView.findViewById(R.id.tv_nameExercise);
            imgICON = (ImageView) itemView.findViewById(R.id.img_iconExercise);
            txtAddtoPlan=(ImageView)itemView.findViewById(R.id.txtaddtobttn);

            itemView.setOnClickListener(this);
            txtAddtoPlan.setOnClickListener(this);
            txtAddtoPlan.setClickable(true);
            txtAddtoPlan.setFocusable(true);

        }

        @Override
        public void onClick(View view) {
            // The icon and the whole row share this listener, so the view id tells them apart.
            if(view.getId()==txtAddtoPlan.getId())
            {
                updateList(filteredList, getAdapterPosition());
            }
            else
            {
                Exercise item = filteredList.get(getAdapterPosition());
                // The cast requires the adapter's Context to be a SelectExerciseYourPlan activity;
                // any other Context throws ClassCastException.
                SelectExerciseYourPlan activity = (SelectExerciseYourPlan) mContext;
                Dialog_View_Ex_2 fragment = new Dialog_View_Ex_2();
                FragmentManager fm = activity.getSupportFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putInt("id_exercise_send", item.getIdExercise());
                bundle.putString("name_exercise_send", item.getName());
                bundle.putString("des_exercise_send", item.getDes());
                bundle.putString("url",item.getUrlImage());
                fragment.setArguments(bundle);
                fragment.show(fm, "");
            }
        }
    }

    /**
     * Accepts an edit only if the resulting text parses to an int between the two bounds.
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
                // Builds the text as it would read after the edit: the part before the edit, the
                // new characters, then the rest. Example with 1 to 1000: dest "100" plus "0" typed
                // at the end gives "1000", accepted; one more "0" gives "10000", refused.
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            // Returning "" drops the typed characters. For a deletion the source is already empty,
            // so the deletion still goes through. Typing 0 into an empty box parses to 0 and is
            // refused.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // The bounds may come in either order, and both ends count as in range.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

    }
}
