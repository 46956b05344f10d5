/*
 * Builds the detail screen for one food, looked up in DataFoods by a position stored in the
 * fragment's arguments. It fills the name, the description and the photo. The ingredient and
 * process sections are shown only when their labels are non-null, and each list is rendered as
 * HTML bullets. The food's background drawable is drawn faded behind the scrolling content.
 */
package com.dalretro.bestdietfoods;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalretro.bestdietfoods.dao.DataFoods;
import com.dalretro.bestdietfoods.dao.Food;

import java.util.ArrayList;

public class DetailFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private ImageView imgFood;
    private TextView tvName, tvDescription, tvIngredientLabel, tvIngredient,
            tvProcessLabel, tvProcess;
    private Food food;
    private ScrollView layoutBack;

    /**
     * Returns a new instance of this fragment
     */

    public static DetailFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The lint suppression covers setBackground, which is only reached on Jelly Bean or later
     * because of the version check below.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_detail, container, false);
        layoutBack = (ScrollView) rootView.findViewById(R.id.layoutBack);
        imgFood = (ImageView) rootView.findViewById(R.id.imgFood);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        tvDescription = (TextView) rootView.findViewById(R.id.tvDescription);
        tvIngredientLabel = (TextView) rootView.findViewById(R.id.tvIngredientLabel);
        tvIngredient = (TextView) rootView.findViewById(R.id.tvIngredient);
        tvProcessLabel = (TextView) rootView.findViewById(R.id.tvProcessLabel);
        tvProcess = (TextView) rootView.findViewById(R.id.tvProcess);

        int position = getArguments().getInt(ARG_POSITION);
        // Resolved on every view creation from the shared DataFoods. The position must be valid
        // there, because food is dereferenced without a check.
        food = DataFoods.getInstance().get(position);

        imgFood.setImageResource(food.getPhoto());
        tvName.setText(food.getName());
        tvDescription.setText(food.getDescription());
        // A null label hides both the label and its list, so an absent section leaves no blank
        // heading. The same rule applies to the process section below.
        if (food.getLabelIngredient() != null) {
            tvIngredientLabel.setText(food.getLabelIngredient());
            tvIngredient.setText(getListHtml(food.getIngredients()));
        } else {
            tvIngredientLabel.setVisibility(View.GONE);
            tvIngredient.setVisibility(View.GONE);
        }
        if (food.getLabelProcess() != null) {
            tvProcessLabel.setText(food.getLabelProcess());
            tvProcess.setText(getListHtml(food.getProcess()));
        } else {
            tvProcessLabel.setVisibility(View.GONE);
            tvProcess.setVisibility(View.GONE);
        }


        Drawable background = ResourcesCompat.getDrawable(getResources(), food.getBackground(), null);
        // Alpha runs from 0 to 255, so 55 gives roughly 22% opacity and keeps the text readable
        // over the image.
        background.setAlpha(55);
        // setBackground exists only from Jelly Bean (API 16). Older versions use the deprecated
        // setBackgroundDrawable for the same result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layoutBack.setBackgroundDrawable(background);
        } else {
            layoutBack.setBackground(background);
        }


        return rootView;
    }

    /**
     * Builds one bullet per entry, with line breaks only between entries, so ["a","b"] becomes
     * "&bull;&nbsp;a<br />&bull;&nbsp;b"; an empty list gives empty text.
     */
    private Spanned getListHtml(ArrayList<String> list) {
        String string = "";
        for (String desc : list) {
            if (!string.equals("")) string += "<br />";
            string += "&bull;&nbsp;" + desc;
        }
        // Html.fromHtml turns the entities and line breaks into styled text. For example,
        // "&bull;&nbsp;" shows as a bullet followed by a non-breaking space.
        return Html.fromHtml(string);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
