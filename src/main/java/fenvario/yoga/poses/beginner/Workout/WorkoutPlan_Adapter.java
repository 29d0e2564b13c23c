/*
 * Lists workout plans as cards and lets the user open, rename, change the rest time of, or delete
 * a plan. Each card shows the plan's name, pose count, rest time and total time. Tapping a card
 * swaps a Fragment_Detail into the MainActivity content area with the plan id as categorytype. The
 * three-dot icon opens a popup whose actions write straight to the local data.sqlite database,
 * then update the shared planList and redraw. Plan 1 shows a fixed icon and no three-dot menu, so
 * only the other plans can be edited here.
 */
package fenvario.yoga.poses.beginner.Workout;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import fenvario.yoga.poses.beginner.Main.MainActivity;
import fenvario.yoga.poses.beginner.R;

public class WorkoutPlan_Adapter extends RecyclerView.Adapter<WorkoutPlan_Adapter.MyViewHolder> {

    /**
     * Must be a MainActivity, since row clicks cast it to reach the fragment manager.
     */
    private Context mContext;
    private List<PlanWorkout> planList;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title, datecreate, timeTong;
        public ImageView thumbnail,threedot;
        public TextView textKitu;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            timeTong = (TextView) view.findViewById(R.id.totalTime);
            datecreate = (TextView) view.findViewById(R.id.datecreate);
            textKitu = (TextView) view.findViewById(R.id.textKitu);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            threedot = (ImageView) view.findViewById(R.id.threedot);
            // The whole card and each child route to the same onClick, which picks out the
            // three-dot icon by its view id.
            view.setOnClickListener(this);
            datecreate.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            title.setOnClickListener(this);
            threedot.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(view.getId()==threedot.getId()){
                // The position is read at click time and kept by the menu listener for its later
                // database and list changes.
                showPopupMenu(threedot, getAdapterPosition());
            }
            else {
                PlanWorkout plan = planList.get(getAdapterPosition());
                // creating new plan detail fragment
                Fragment_Detail fragment = new Fragment_Detail();

                // fragment argument
                Bundle mBundle = new Bundle();
                // The plan id becomes categorytype, which Fragment_Detail reads as its plan id and
                // passes on to the workout and picker screens.
                mBundle.putInt("categorytype", planList.get(getAdapterPosition()).getId_plan());
                mBundle.putString("name_exercise_send", plan.getName_plan());
                // Total time is stored in seconds. It is turned into milliseconds, whole minutes
                // are taken, and the seconds left over are the remainder. Example: 125 seconds
                // gives "02 min, 05 sec".
                String tongthoigian = String.format("%02d min, %02d sec",
                        TimeUnit.MILLISECONDS.toMinutes((long) plan.getTongThoiGian() * 1000),
                        TimeUnit.MILLISECONDS.toSeconds((long) plan.getTongThoiGian() * 1000) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) plan.getTongThoiGian() * 1000))
                );
                mBundle.putString("des_exercise_send", plan.getNumberExercise() + " " + mContext.getString(R.string.poses) + " - Time: " + tongthoigian);
                fragment.setArguments(mBundle);

                FragmentTransaction transaction = ((MainActivity) mContext).getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.maincontent, fragment);
                // Added to the back stack so Back returns to this list, using the reverse
                // animations set above.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }


    public WorkoutPlan_Adapter(Context mContext, List<PlanWorkout> planList) {
        this.mContext = mContext;
        this.planList = planList;
    }

    /**
     * Showing popup menu when tapping on 3 dots
     */
    private void showPopupMenu(View view, int pos) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_album, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(pos));
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        private int pos;

        public MyMenuItemClickListener(int posString){
            pos = posString;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Opened on every menu click and used by the dialog callbacks below, which run after
            // this method has returned.
            final SQLiteDatabase database = mContext.openOrCreateDatabase("data.sqlite", MainActivity.MODE_PRIVATE, null);
            switch (menuItem.getItemId()) {
                case R.id.action_edit_name:
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                    View namedialog = LayoutInflater.from(mContext).inflate(R.layout.newnamedialog, null);
                    alertDialog.setView(namedialog);
                    final EditText edt = (EditText) namedialog.findViewById(R.id.edit);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setNegativeButton(R.string.cancel, null);
                    alertDialog.setTitle(R.string.edit);

                    final AlertDialog renameDialog = alertDialog.create();
                    // The button listeners are set after show(). A listener set this way replaces
                    // the default one that dismisses the dialog, so the dialog stays open on empty
                    // input and closes only through the explicit dismiss calls.
                    renameDialog.show();
                    renameDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (edt.getText() != null) {
                                // Empty names are refused with a toast, which also keeps a first
                                // character available for onBindViewHolder to read.
                                if (edt.getText().toString().length() > 0) {
                                    //UPDATE TABLE CATE_GUIDES
                                    int id_plan_q = planList.get(pos).getId_plan();
                                    String name_q = edt.getText().toString();
                                    ContentValues values = new ContentValues();
                                    values.put("_name", edt.getText().toString());
                                    // The new name is written to cate_guides and to every guides
                                    // row of the plan, matched by id, so the card and the plan's
                                    // steps carry the same name.
                                    database.update("cate_guides", values, "id LIKE ?", new String[]{id_plan_q + ""});

                                    //UPDATE TABLE GUIDES
                                    ContentValues values1 = new ContentValues();
                                    values1.put("_name", edt.getText().toString());
                                    database.update("guides", values1, "id LIKE ?", new String[]{id_plan_q + ""});

                                    // Updates the in-memory item so the card shows the new name
                                    // without reloading.
                                    PlanWorkout item = planList.get(pos);
                                    item.setName_plan(edt.getText().toString());
                                    // Add modified item to its original list
                                    planList.set(pos, item);
                                    notifyDataSetChanged();
                                    renameDialog.dismiss();
                                } else {
                                    Toast.makeText(mContext, R.string.blanck, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    renameDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            renameDialog.dismiss();
                        }
                    });
                    return true;
                case R.id.action_editrest:
                    final AlertDialog.Builder cp = new AlertDialog.Builder(mContext);
                    View cpdialog = LayoutInflater.from(mContext).inflate(R.layout.edit_exercise_layout, null);
                    cp.setView(cpdialog);
                    cp.setTitle(R.string.break_time);
                    final EditText edtime = (EditText) cpdialog.findViewById(R.id.edit);
                    // Limits the rest time to 1 through 120.
                    edtime.setFilters(new InputFilter[]{new InputFilterMinMax("1", "120")});
                    cp.setPositiveButton("OK", null);
                    cp.setNegativeButton(R.string.cancel, null);
                    final AlertDialog reset = cp.create();
                    reset.show();

                    reset.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (edtime.getText() != null) {
                                if (edtime.getText().toString().length() > 0) {
                                    // Only cate_guides holds the rest time. The entered text is
                                    // written to the database and also kept in the item as an int.
                                    int id_ex = planList.get(pos).getId_plan();
                                    ContentValues values = new ContentValues();
                                    values.put("_rest", edtime.getText().toString());

                                    database.update("cate_guides", values, "id LIKE ?", new String[]{id_ex + ""});

                                    PlanWorkout item = planList.get(pos);
                                    item.setRestTime(Integer.parseInt(edtime.getText().toString()));
                                    planList.set(pos, item);
                                    notifyDataSetChanged();
                                    reset.dismiss();
                                } else {
                                    Toast.makeText(mContext, R.string.blanck, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    reset.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reset.dismiss();
                        }
                    });
                    return true;
                case R.id.action_play_next:
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.delete);
                    builder.setMessage(R.string.sure_delete);
                    // The delete action sits on the negative button, and cancel sits on the
                    // positive one.
                    builder.setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User confirmed the deletion
                            database.delete("cate_guides", "id LIKE ?", new String[]{planList.get(pos).getId_plan()+""});
                            database.delete("guides", "id LIKE ?", new String[]{planList.get(pos).getId_plan()+""});

                            ContentValues values = new ContentValues();
                            values.put("selected", "0");
                            values.put("_L", "0");
                            values.put("_R", "0");
                            // With no where clause this clears selected, _L and _R on every row of
                            // exercises, not only on the rows of the deleted plan.
                            database.update("exercises", values, null, null);

                            // Removes by the position captured when the menu opened;
                            // notifyDataSetChanged then rebinds all cards.
                            planList.remove(pos);
                            notifyDataSetChanged();
                        }
                    });
                    builder.setPositiveButton(R.string.cancel, null);
                    // Create the AlertDialog
                    AlertDialog diablogxoa = builder.create();
                    diablogxoa.show();
                    return true;
                default:
            }
            // Menu items not handled above are not consumed.
            return false;
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.workout_plan_adapter_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PlanWorkout plan = planList.get(position);
        holder.title.setText(plan.getName_plan());
        // The second line shows the pose count, then the break label and the rest time.
        holder.datecreate.setText(plan.getNumberExercise() + " " + mContext.getString(R.string.poses) + " - " + mContext.getString(R.string.break_time) + ": " + plan.getRestTime());
        String tongthoigian = String.format("%02d min, %02d sec",
                TimeUnit.MILLISECONDS.toMinutes((long) plan.getTongThoiGian() * 1000),
                TimeUnit.MILLISECONDS.toSeconds((long) plan.getTongThoiGian() * 1000) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) plan.getTongThoiGian() * 1000))
        );
        holder.timeTong.setText(tongthoigian);
        // Plan 1 gets the fixed icon and no three-dot menu; the other plans show the first letter
        // of their name in place of the icon. Visibility is set in both branches because rows are
        // reused for other positions.
        if (plan.getId_plan() == 1) {
            holder.thumbnail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.beginner_ic));
            holder.threedot.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.VISIBLE); // a reused row may have hidden it
        } else {
            char c = plan.getName_plan().charAt(0);
            holder.thumbnail.setVisibility(View.GONE);
            holder.threedot.setVisibility(View.VISIBLE); // a reused row of plan 1 has it hidden
            holder.textKitu.setText(String.valueOf(c));
        }
    }

    @Override
    public int getItemCount() {
        return planList.size();
    }

    /**
     * Input Filter to Edt View
     */
    private class InputFilterMinMax implements InputFilter {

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
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Accepts the bounds in either order and is inclusive at both ends.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
