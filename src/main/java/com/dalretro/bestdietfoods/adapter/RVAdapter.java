/*
 * Binds a list of foods to card rows showing name, short description and photo. A star is shown on
 * a row when DataFavorite reports position i as a favorite. One click listener from the caller is
 * attached to every row view.
 */
package com.dalretro.bestdietfoods.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalretro.bestdietfoods.R;
import com.dalretro.bestdietfoods.dao.DataFavorite;
import com.dalretro.bestdietfoods.dao.Food;

import java.util.List;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.FoodViewHolder> {

    List<Food> foods;
    private View.OnClickListener onClickListener;
    private DataFavorite dataFavorite;

    /**
     * The list is stored, not copied, so later changes to it show up after the adapter is
     * notified.
     */
    public RVAdapter(Context context, List<Food> food, View.OnClickListener onClickListener){
        this.foods = food;
        this.onClickListener = onClickListener;
        this.dataFavorite = new DataFavorite(context);
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    @Override
    public void onBindViewHolder(FoodViewHolder foodViewHolder, int i) {
        foodViewHolder.foodName.setText(foods.get(i).getName());
        foodViewHolder.foodDescription.setText(foods.get(i).getShortDescription());
        foodViewHolder.foodPhoto.setImageResource(foods.get(i).getPhoto());
        // The favorite flag is looked up by adapter position i, so it matches the right food only
        // while the list's order matches the positions DataFavorite was given. Both branches set
        // visibility, so a recycled row never keeps a stale star.
        if(dataFavorite.getFavorite(i)){
            foodViewHolder.foodFavorite.setVisibility(View.VISIBLE);
        }else{
            foodViewHolder.foodFavorite.setVisibility(View.GONE);
        }
    }

    @Override
    public FoodViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.food_item, viewGroup, false);
        FoodViewHolder foodViewHolder = new FoodViewHolder(v);
        // The same listener is attached to every row, so it receives the clicked row's view rather
        // than a position, and the caller must work out the row itself.
        v.setOnClickListener(onClickListener);
        return foodViewHolder;
    }


    /**
     * Looks up each child view once when the row is created, so onBindViewHolder only sets their
     * contents.
     */
    public static class FoodViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView foodName;
        TextView foodDescription;
        ImageView foodPhoto;
        ImageView foodFavorite;

        public FoodViewHolder(View itemView) {
            super(itemView);
            cv = (CardView)itemView.findViewById(R.id.cv);
            foodName = (TextView)itemView.findViewById(R.id.food_name);
            foodDescription = (TextView)itemView.findViewById(R.id.food_description);
            foodPhoto = (ImageView)itemView.findViewById(R.id.food_photo);
            foodFavorite = (ImageView)itemView.findViewById(R.id.food_favorite);
        }
    }
}
