/*
 * Shows exercise categories as cards and opens the matching exercise grid when one is tapped. Each
 * holder keeps the adapter's context and category list. Its click handler puts the tapped item's
 * id and name into a Bundle under "id_SEND" and "BUNDLE_SEND". It then replaces the main content
 * with a Frag_Exercise tagged "FRAG_EXERCISE" on the back stack. The context must be a
 * MainActivity.
 */
package fenvario.yoga.poses.beginner.Learn;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import fenvario.yoga.poses.beginner.Main.MainActivity;
import fenvario.yoga.poses.beginner.R;

public class MusAdapter extends RecyclerView.Adapter<MusAdapter.MyViewHolder> {

    private Context mContext;
    private List<MuscleItem> categoryList;

/**
 * Static, so the holder gets the context and list through its constructor instead of reading them
 * from the adapter.
 */
public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView overflow;

        public Context mcontext;

        /**
         * The same list object the adapter binds from, so click positions line up with the cards.
         */
        private List<MuscleItem> list;


        public MyViewHolder(View itemView, Context mcontext, List<MuscleItem> list) {
            super(itemView);
            this.mcontext = mcontext;
            this.list = list;
            title = (TextView) itemView.findViewById(R.id.title);
            overflow = (ImageView) itemView.findViewById(R.id.overflow);

            itemView.setOnClickListener(this);
            title.setOnClickListener(this);
            overflow.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();

            Frag_Exercise ft = new Frag_Exercise();
            FragmentManager fm = ((MainActivity) mcontext).getSupportFragmentManager();
            FragmentTransaction ft1 = fm.beginTransaction();
            Bundle arguments = new Bundle();
            // The category id drives Frag_Exercise's cate query, and the name becomes its title.
            arguments.putInt("id_SEND", list.get(position).getCatid());
            arguments.putString("BUNDLE_SEND", list.get(position).getName());
            // Lets Frag_Exercise add its search menu.
            ft.setHasOptionsMenu(true);
            ft.setArguments(arguments);
            ft1.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right);
            ft1.replace(R.id.maincontent, ft, "FRAG_EXERCISE").addToBackStack(null);
            ft1.commit();


        }
    }


    public MusAdapter(Context mContext, List<MuscleItem> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.muscle_card, parent, false);

        return new MyViewHolder(itemView, mContext, categoryList);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MuscleItem category = categoryList.get(position);
        // The concatenation turns the name into a String; a null name would show as "null".
        holder.title.setText("" +category.getName());

        //Load them anh bang thu vien Picasso
        String img = "file:///android_asset/c/" + category.getPath();
        Picasso.with(mContext).load(img).into(holder.overflow);

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

}
