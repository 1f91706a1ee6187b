package com.valdazo.miniaturephotoeditor.y.activity;

import android.os.Bundle;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.miniaturephotoeditor.y.Constants.Utils;
import com.valdazo.miniaturephotoeditor.y.Others.Fav_model;
import com.valdazo.miniaturephotoeditor.y.R;
import com.valdazo.miniaturephotoeditor.y.adapter.FavoritesAdapter;
import com.valdazo.miniaturephotoeditor.y.adapter.Rv_CreationAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The saved creations of one orientation (mode true = landscape): the History list of every file,
 * or the Favourites list of the favourite ones. Favourites are the "textData" string the adapters
 * write: each path followed by a comma.
 */
public class FavouriteHistoryActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private boolean mode;
    private boolean showFavourites;
    private ArrayList<Fav_model> favouriteList;
    private FavoritesAdapter favoritesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_history);
        recyclerView = findViewById(R.id.rv_creations);
        findViewById(R.id.btn_history).setOnClickListener(v -> show(false));
        findViewById(R.id.btn_favourites).setOnClickListener(v -> show(true));
        Switch landscape = findViewById(R.id.switch_landscape);
        landscape.setOnCheckedChangeListener((button, checked) -> {
            mode = checked;
            load();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void show(boolean favourites) {
        showFavourites = favourites;
        load();
    }

    /** Lists the files of the chosen orientation, newest first, and the favourites among them. */
    private void load() {
        ArrayList<String> favs = new ArrayList<>();
        String stored = getSharedPreferences("com.valdazo.miniaturephotoeditor.y", MODE_PRIVATE).getString("textData", "");
        for (String path : stored.split(",")) {
            if (!path.isEmpty()) {
                favs.add(path);
            }
        }
        File[] files = Utils.creationsDir(this, mode).listFiles();
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<Fav_model> history = new ArrayList<>();
        favouriteList = new ArrayList<>();
        for (File file : files) {
            history.add(new Fav_model(file.getAbsolutePath()));
            if (favs.contains(file.getAbsolutePath())) {
                favouriteList.add(new Fav_model(file.getAbsolutePath()));
            }
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, mode ? 1 : 2));
        if (showFavourites) {
            favoritesAdapter = new FavoritesAdapter(favouriteList, this, favs, mode);
            recyclerView.setAdapter(favoritesAdapter);
        } else {
            recyclerView.setAdapter(new Rv_CreationAdapter(this, history, mode ? 1 : 0, favs));
        }
    }

    /** Drops the row at position from the Favourites list once it is no longer a favourite. */
    public void removeData(boolean mode, int position) {
        if (mode == this.mode && position >= 0 && position < favouriteList.size()) {
            favouriteList.remove(position);
            favoritesAdapter.notifyDataSetChanged();
        }
    }
}
