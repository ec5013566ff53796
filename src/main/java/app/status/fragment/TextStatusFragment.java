package app.status.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.m.a.Fragment;

import app.adapter.TextCategoryAdapter;
import app.util.AppUtils;
import app.util.StatusHolder;

import kasper.moodbook.R;

/**
 * Two-column grid of text categories, backed by the shared StatusHolder.textCategories list.
 */
public class TextStatusFragment extends Fragment {

    public View rootView;
    public RecyclerView textRecyclerView;
    public TextCategoryAdapter textAdapter;
    public AppUtils storageHelper;

    public TextStatusFragment() {

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_text_status, container, false);
        storageHelper = new AppUtils(k());

        textRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvText);
        // Halved because the grid has two columns.
        textAdapter = new TextCategoryAdapter(k(), StatusHolder.textCategories, storageHelper.getWidthMinusDp(g(), 20) / 2);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(k().getApplicationContext());
        textRecyclerView.setLayoutManager(layoutManager);

        // This replaces the linear manager set just above, so the two-column grid is the one in
        // effect.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(k().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        textRecyclerView.setLayoutManager(gridLayoutManager);
        textRecyclerView.setAdapter(textAdapter);
        textRecyclerView.setNestedScrollingEnabled(false);

        return rootView;
    }

    @Override
    public void D() {
        super.D();
        textAdapter.notifyDataSetChanged();
    }
}
