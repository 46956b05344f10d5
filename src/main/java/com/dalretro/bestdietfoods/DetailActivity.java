/*
 * Shows one food per page in a swipeable, tabbed pager, starting at the position passed in the
 * launching intent. The pager's page count and fragments come from the shared DetailManager, and
 * its titles come from DataFoods. When the page changes, selectedId, the toolbar title and the
 * favorite star in the menu all follow it. The toolbar menu toggles that food's favorite flag
 * through DataFavorite, or shares its text. A banner ad is requested once and is only visible
 * after it loads.
 */
package com.dalretro.bestdietfoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dalretro.bestdietfoods.dao.DataFavorite;
import com.dalretro.bestdietfoods.dao.DataFoods;
import com.dalretro.bestdietfoods.dao.Food;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DetailActivity extends AppCompatActivity {

    public static final String ARG_POSITION = "com.dalretro.bestdietfoods.position";
    private ViewPager mPager;
    /**
     * Backed by DetailManager, so the page count is whatever size DetailManager.init was last
     * given, and that must have run before this activity is created.
     */
    private PagerAdapter mPagerAdapter;
    private int selectedId;
    private Menu menu;
    private DataFavorite dataFavorite;
    private Food selectedFood;
    private DataFoods dataFoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        dataFoods = DataFoods.getInstance();
        dataFavorite = new DataFavorite(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedId = position;
                // selectedId is the page on screen, and the food that gets shared.
                getSupportActionBar().setTitle(mPagerAdapter.getPageTitle(position));
                changeIconFavorite(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The launching intent is expected to carry extras, because getExtras() is dereferenced
        // directly. A missing position key falls back to page 0.
        selectedId = getIntent().getExtras().getInt(ARG_POSITION, 0);
        // Moving to a different page fires onPageSelected, which sets the title. Staying on page 0
        // fires nothing, so the next line sets the title for that case.
        mPager.setCurrentItem(selectedId);
        getSupportActionBar().setTitle(mPagerAdapter.getPageTitle(selectedId));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // Runs after the adapter and the current item are set, so the tabs are built from the
        // adapter's titles and start on the selected page.
        tabLayout.setupWithViewPager(mPager);

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed request hides the banner so it takes no space. A later successful load
                // makes it visible again.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // The menu can be created after onCreate has already chosen a page, so the star is
        // refreshed here for the page already on screen.
        getMenuInflater().inflate(R.menu.detail, menu);
        changeIconFavorite(selectedId);
        return true;
    }

    private void changeIconFavorite(int position){
        // The menu is null until onCreateOptionsMenu runs, and onPageSelected can fire before
        // then, during setCurrentItem in onCreate. Those early calls are skipped, and the icon is
        // set once the menu exists.
        if(menu != null) {
            MenuItem item = menu.findItem(R.id.action_favorite);
            if (dataFavorite.getFavorite(position)) {
                item.setIcon(R.drawable.ic_star_white_24dp);
            } else {
                item.setIcon(R.drawable.ic_star_outline_white_24dp);
            }
        }
    }

    private void favoriteAdd(int position){
        dataFavorite.addFavoriteFood(position);
        changeIconFavorite(position);
    }

    private void favoriteRemove(int position){
        dataFavorite.deleteFavoriteFood(position);
        changeIconFavorite(position);
    }

    private void favoriteToggle(int position){
        // Reads the stored flag and writes the opposite. Each branch refreshes the star
        // afterwards, so the icon always shows the state just written.
        if(dataFavorite.getFavorite(position)){
            favoriteRemove(position);
        }else{
            favoriteAdd(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_share) {
            shareFood();
            return true;
        }else if (id == R.id.action_favorite) {
            // Toggles the favorite for the page on screen, not for the page whose title was last
            // built.
            favoriteToggle(selectedId);
        }

        return super.onOptionsItemSelected(item);
    }

    private void shareFood() {
        // The food on screen is the page at selectedId.
        selectedFood = dataFoods.get(selectedId);
        if(selectedFood != null){
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The text holds the name, the description, and then each labelled list that exists.
            // For example, name "Oats", description "D" and both labels null give
            // "Oats\nD\n\n\nShare with: Best Diet Foods\n".
            String shareBody = "";
            shareBody += selectedFood.getName() + "\n";
            shareBody += selectedFood.getDescription() + "\n\n";
            if(selectedFood.getLabelIngredient() != null) {
                shareBody += selectedFood.getLabelIngredient() + "\n";
                for (String desc : selectedFood.getIngredients()) {
                    shareBody += " - " + desc + "\n";
                }
            }
            if(selectedFood.getLabelProcess() != null) {
                shareBody += "\n";
                shareBody += selectedFood.getLabelProcess() + "\n";
                for (String desc : selectedFood.getProcess()) {
                    shareBody += " - " + desc + "\n";
                }
            }
            shareBody += "\nShare with: Best Diet Foods\n";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, selectedFood.getName() + " - Best Diet Foods");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // Wrapping the intent in a chooser shows the app picker every time, titled "Share
            // via".
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
    }


    private class PagerAdapter extends FragmentStatePagerAdapter {

        /**
         * getItem hands back fragments cached in the shared DetailManager, so revisiting a
         * position reuses the same DetailFragment object.
         */
        private DetailManager detailManager = DetailManager.getInstance();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return detailManager.getFragment(position);
        }

        @Override
        public int getCount() {
            return detailManager.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The TabLayout also calls this for pages that are not on screen, so shareFood does not
            // rely on the selectedFood set here.
            selectedFood = dataFoods.get(position);
            return selectedFood.getName();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so that it replaces the close animation with none.
        overridePendingTransition(0, 0);
    }

}
