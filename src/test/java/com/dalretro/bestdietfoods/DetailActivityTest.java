package com.dalretro.bestdietfoods;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalretro.bestdietfoods.dao.DataFoods;
import com.dalretro.bestdietfoods.dao.DataReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private DetailActivity open(int position) {
        new DataReader(RuntimeEnvironment.getApplication()).parseData();
        DetailManager.getInstance().init(DataFoods.getInstance().size());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(DetailActivity.ARG_POSITON, position);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private View page(DetailActivity activity, int position) {
        return DetailManager.getInstance().getFragment(position).getView();
    }

    @Test
    public void showsTheFoodAtTheGivenPosition() {
        DetailActivity activity = open(1);
        assertEquals("Greek Yogurt", activity.getSupportActionBar().getTitle());
        View page = page(activity, 1);
        assertEquals("Greek Yogurt", ((TextView) page.findViewById(R.id.tvName)).getText().toString());
        assertEquals(DataFoods.getInstance().get(1).getDescription(),
                ((TextView) page.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals("\u2022\u00a01 cup plain Greek yogurt\n\u2022\u00a0A handful of blueberries",
                ((TextView) page.findViewById(R.id.tvIngredient)).getText().toString());
    }

    @Test
    public void hidesTheSectionsOfAFoodThatHasNone() {
        View page = page(open(3), 3);
        assertEquals(View.GONE, page.findViewById(R.id.tvIngredientLabel).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tvIngredient).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tvProcessLabel).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tvProcess).getVisibility());
    }
}
