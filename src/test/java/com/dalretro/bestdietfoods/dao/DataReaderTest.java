/*
 * Parses the shipped data through DataReader into the DataFoods singleton and checks count, order
 * and contents. The checks include foods with both, one or neither of the ingredient and
 * preparation sections. A second parse confirms that the singleton does not grow once filled.
 */
package com.dalretro.bestdietfoods.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalretro.bestdietfoods.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DataReaderTest {

    @Test
    public void parsesShippedDataInDocumentOrder() {
        // Any context will do, and the application context stands in for an activity.
        new DataReader(RuntimeEnvironment.getApplication()).parseData();
        DataFoods foods = DataFoods.getInstance();
        assertEquals(5, foods.size());

        Food oatmeal = foods.get(0);
        assertEquals("Oatmeal", oatmeal.getName());
        assertEquals(R.drawable.food_oatmeal, oatmeal.getPhoto());
        assertEquals(R.drawable.bg_orange, oatmeal.getBackground());
        assertEquals("Ingredients", oatmeal.getLabelIngredient());
        assertEquals(Arrays.asList("1/2 cup rolled oats", "1 cup water or skimmed milk", "A pinch of cinnamon"),
                oatmeal.getIngredients());
        assertEquals("Preparation", oatmeal.getLabelProcess());
        assertEquals(3, oatmeal.getProcess().size());

        // Apple has neither section, so both labels stay null and its lists stay empty rather than
        // null.
        Food apple = foods.get(3);
        assertEquals("Apple", apple.getName());
        assertNull(apple.getLabelIngredient());
        assertNull(apple.getLabelProcess());
        assertEquals(0, apple.getIngredients().size());

        // Salmon has ingredients but no preparation, which shows that each label is set
        // independently of the other.
        Food salmon = foods.get(4);
        assertEquals("Ingredients", salmon.getLabelIngredient());
        assertNull(salmon.getLabelProcess());

        // A second parse while the list is filled adds nothing.
        new DataReader(RuntimeEnvironment.getApplication()).parseData();
        assertEquals(5, foods.size());
    }
}
