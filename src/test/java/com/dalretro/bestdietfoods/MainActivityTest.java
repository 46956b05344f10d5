/*
 * Drives MainActivity and DetailActivity under Robolectric against the shipped food data. Each
 * test builds the list screen, then either clicks a row or builds a detail intent itself, and
 * reads back titles, page views, menu icons, stored favourites and share intents. The helpers idle
 * the main looper after each step so RecyclerView layout and ViewPager fragment creation have run
 * before views are read. Detail pages are reached through the DetailManager singleton, which
 * MainActivity sizes from the food count.
 */
package com.dalretro.bestdietfoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalretro.bestdietfoods.dao.DataFavorite;
import com.dalretro.bestdietfoods.dao.DataFoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own created, started
     * and resumed MainActivity, which parses the data and sizes DetailManager.
     */
    private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

    private View row(int position) {
        // Idling first lets the RecyclerView lay out or rebind its rows. Child index equals
        // adapter position only while the list is unscrolled, which holds here.
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) main.get().findViewById(R.id.rv)).getChildAt(position);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private DetailActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume, and the idle then lets the
        // ViewPager add its fragments.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return detail;
    }

    private DetailActivity open(int position) {
        row(position).performClick();
        // The click only records the started intent on the shadow, so the detail activity is built
        // from that recorded intent.
        return start(shadowOf(main.get()).getNextStartedActivity());
    }

    private View page(int position) {
        // The fragment's view exists only once the ViewPager has created that page, so callers
        // read the current page.
        return DetailManager.getInstance().getFragment(position).getView();
    }

    private Menu menu(DetailActivity detail) {
        return ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
    }

    private void click(DetailActivity detail, int id) {
        menu(detail).performIdentifierAction(id, 0);
    }

    private int starOf(DetailActivity detail) {
        // Reports which drawable resource the favourite item's icon was created from, telling the
        // filled star from the outline one.
        return shadowOf(menu(detail).findItem(R.id.action_favorite).getIcon()).getCreatedFromResId();
    }

    @Test
    public void listsTheFoodsInOrder() {
        assertEquals("Best Diet Foods", main.get().getSupportActionBar().getTitle());
        DataFoods foods = DataFoods.getInstance();
        RecyclerView list = (RecyclerView) main.get().findViewById(R.id.rv);
        assertEquals(foods.size(), list.getAdapter().getItemCount());
        // At least four rows must be laid out for the row(3) check below.
        assertTrue(list.getChildCount() >= 4);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(foods.get(i).getName(), text(row(i), R.id.food_name));
            assertEquals(foods.get(i).getShortDescription(), text(row(i), R.id.food_description));
        }
        assertEquals("Oatmeal", text(row(0), R.id.food_name));
        // Oatmeal's first 60 chars end in a space, which trim removes, so 59 chars plus "..." are
        // shown.
        assertEquals("Whole grain oats are rich in soluble fibre, which keeps you...",
                text(row(0), R.id.food_description));
        assertEquals("Apple", text(row(3), R.id.food_name));
    }

    @Test
    public void aRowOpensItsFood() {
        row(2).performClick();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(DetailActivity.ARG_POSITION, -1));

        DetailActivity detail = start(started);
        assertEquals("Broccoli", detail.getSupportActionBar().getTitle());
        assertEquals("Broccoli", text(page(2), R.id.tvName));
        assertEquals(DataFoods.getInstance().get(2).getDescription(), text(page(2), R.id.tvDescription));
        // Each ingredient is rendered as a bullet and a no-break space before its text, with items
        // joined by newlines.
        assertEquals("\u2022\u00a01 head of broccoli\n\u2022\u00a01 teaspoon olive oil", text(page(2), R.id.tvIngredient));
        assertEquals(View.VISIBLE, page(2).findViewById(R.id.tvProcessLabel).getVisibility());
    }

    @Test
    public void aFoodWithoutSectionsHidesThem() {
        open(3);
        for (int id : new int[] {R.id.tvIngredientLabel, R.id.tvIngredient, R.id.tvProcessLabel, R.id.tvProcess}) {
            assertEquals(View.GONE, page(3).findViewById(id).getVisibility());
        }
    }

    @Test
    public void swipingSetsTitleAndStar() {
        // Marking Salmon, at index 4, before opening Oatmeal shows that the star follows the page
        // on screen rather than the opened food.
        new DataFavorite(main.get()).addFavoriteFood(4);
        DetailActivity detail = open(0);
        assertEquals(R.drawable.ic_star_outline_white_24dp, starOf(detail));

        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        assertEquals("Salmon", detail.getSupportActionBar().getTitle());
        assertEquals(R.drawable.ic_star_white_24dp, starOf(detail));
    }

    @Test
    public void favoriteTogglesStoreStarAndListMark() {
        DetailActivity detail = open(1);
        DataFavorite favorites = new DataFavorite(main.get());
        assertEquals(View.GONE, row(1).findViewById(R.id.food_favorite).getVisibility());

        click(detail, R.id.action_favorite);
        assertTrue(favorites.getFavorite(1));
        assertEquals(R.drawable.ic_star_white_24dp, starOf(detail));
        // Pausing and resuming runs MainActivity.onResume, whose rebind is what makes the list
        // mark reflect the change.
        main.pause().resume();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.food_favorite).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.food_favorite).getVisibility());

        click(detail, R.id.action_favorite);
        assertFalse(favorites.getFavorite(1));
        assertEquals(R.drawable.ic_star_outline_white_24dp, starOf(detail));
        main.pause().resume();
        assertEquals(View.GONE, row(1).findViewById(R.id.food_favorite).getVisibility());

        // Counts close-guard errors before one more getFavorite call, so the assertion compares
        // only what that call adds.
        int open = ShadowCloseGuard.getErrors().size();
        favorites.getFavorite(1);
        assertEquals("getFavorite leaves its cursor open", open, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void navigationButtonFinishes() {
        DetailActivity detail = open(0);
        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation icon is its ImageButton child, so clicking it should finish
            // the activity.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(detail.isFinishing());
    }

    @Test
    public void extrasWithoutPositionOpenPageZero() {
        // The intent carries extras but no ARG_POSITION, so the activity falls back to page 0,
        // Oatmeal.
        DetailActivity detail = start(new Intent(main.get(), DetailActivity.class).putExtra("other", 3));
        assertEquals("Oatmeal", detail.getSupportActionBar().getTitle());
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.pager)).getCurrentItem());
    }

    private Intent share(DetailActivity detail) {
        click(detail, R.id.action_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share action starts a chooser, and the actual send intent is wrapped inside it as
        // EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareSendsTheFoodOnScreen() {
        DetailActivity detail = open(0);
        Intent sent = share(detail);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Oatmeal - Best Diet Foods", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith("Oatmeal\n" + DataFoods.getInstance().get(0).getDescription() + "\n"));
        assertTrue(body.contains("Ingredients\n - 1/2 cup rolled oats\n - 1 cup water or skimmed milk\n"));

        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        body = share(detail).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith("Apple\n"));
        assertFalse(body.contains("Ingredients"));
        assertFalse(body.contains("Preparation"));
    }
}
