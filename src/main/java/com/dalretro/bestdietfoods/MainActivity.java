package com.dalretro.bestdietfoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalretro.bestdietfoods.adapter.RVAdapter;
import com.dalretro.bestdietfoods.dao.DataFoods;
import com.dalretro.bestdietfoods.dao.DataReader;

/**
 * The launcher: reads the foods, sizes the detail pages and lists the foods; a row opens its
 * food in DetailActivity.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Parse before sizing DetailManager, because init takes the food count and would get the
        // wrong size if the list were still empty.
        new DataReader(this).parseData();
        DetailManager.getInstance().init(DataFoods.getInstance().size());

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the singleton's list, so the rows follow the order in which the data
        // file was parsed.
        recyclerView.setAdapter(new RVAdapter(this, DataFoods.getInstance().getFoods(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                // DetailActivity reads this key to pick its starting page. A row's adapter
                // position is also its index in DataFoods.
                intent.putExtra(DetailActivity.ARG_POSITION, recyclerView.getChildAdapterPosition(v));
                startActivity(intent);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding shows a favourite set or cleared on the detail screen.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
