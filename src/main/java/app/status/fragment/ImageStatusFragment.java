package app.status.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.m.a.i;

import app.adapter.ImageCategoryAdapter;
import app.util.AppData;
import app.util.AppUtils;

import kasper.moodbook.R;

public class ImageStatusFragment extends i {
    public View rootView;
    public RecyclerView imageRecycler;
    public ImageCategoryAdapter imageAdapter;
    public AppUtils fileUtils;


    @Override
    public void D() {
        F = true;
        imageAdapter.notifyDataSetChanged();
    }

    public ImageStatusFragment() {
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        rootView = inflater.inflate(R.layout.fragment_image_status, container, false);

        fileUtils = new AppUtils(k());


        imageRecycler = rootView.findViewById(R.id.rvImage);
        imageAdapter = new ImageCategoryAdapter(k(), AppData.imageCategories, fileUtils.getWidthMinusDp(g(), 20) / 2);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(k().getApplicationContext());
        imageRecycler.setLayoutManager(layoutManager);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(k().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        imageRecycler.setLayoutManager(gridLayoutManager);

        imageRecycler.setAdapter(imageAdapter);
        imageRecycler.setNestedScrollingEnabled(false);  //Let the parent scroll view handle the scrolling

        return rootView;
    }


}
