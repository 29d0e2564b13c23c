package fenvario.yoga.poses.beginner;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fenvario.yoga.poses.beginner.YourPlan.SelectExerciseYourPlan;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchJ9Test {
    @Test
    public void sided() {
        TestApp.start();
        SelectExerciseYourPlan s = Robolectric.buildActivity(SelectExerciseYourPlan.class,
                new Intent().putExtra("id_exercise_send", 2)).setup().get();
        RecyclerView all = s.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerDisPlayExercises);
        shadowOf(Looper.getMainLooper()).idle();
        dump(all);
        all.getChildAt(1).findViewById(R.id.txtaddtobttn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dump(all);
        all.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : s.getSupportFragmentManager().getFragments()) System.out.println("frag " + f);
        DialogFragment d = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("");
        System.out.println("dialog name " + ((TextView) d.getView().findViewById(R.id.tv_name)).getText() + " showing " + d.getDialog().isShowing());
        System.out.println("toolbar title " + s.getSupportActionBar() + " tabs " + ((android.support.design.widget.TabLayout) s.findViewById(R.id.tabs)).getTabCount());
    }

    private void dump(RecyclerView all) {
        for (int i = 0; i < 4; i++) {
            View c = all.getChildAt(i);
            System.out.println("row " + i + " " + ((TextView) c.findViewById(R.id.tv_nameExercise)).getText());
        }
    }
}
