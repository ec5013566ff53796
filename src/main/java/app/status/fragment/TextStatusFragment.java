/*
 * Shows a two-column grid of status categories, where a tap opens a screen for the chosen one. By
 * default it lists the shared text categories and opens TextStatusActivity. A true "video"
 * argument switches it to the video categories and VideoStatusActivity.
 */
package app.status.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import app.adapter.TextCategoryAdapter;
import app.model.StatusCategory;
import app.util.AppUtils;
import app.util.StatusHolder;

import java.util.ArrayList;

import kasper.moodbook.R;
import kasper.moodbook.TextStatusActivity;
import kasper.moodbook.VideoStatusActivity;

public class TextStatusFragment extends Fragment {

    public View rootView;
    public RecyclerView textRecyclerView;
    public TextCategoryAdapter textAdapter;
    public AppUtils storageHelper;
    // The categories listed and the screen a tap opens; the video categories page picks
    // both from its arguments, which survive re-creation.
    public ArrayList<StatusCategory> categories = StatusHolder.textCategories;
    public Class<?> target = TextStatusActivity.class;

    public TextStatusFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_text_status, container, false);
        storageHelper = new AppUtils(getContext());
        // Missing arguments or a false flag keep the text defaults.
        if (getArguments() != null && getArguments().getBoolean("video")) {
            categories = StatusHolder.videoCategories;
            target = VideoStatusActivity.class;
        }

        textRecyclerView = rootView.findViewById(R.id.rvText);
        // Each cell is half the width returned for 20, one per column.
        textAdapter = new TextCategoryAdapter(getContext(), categories, storageHelper.getWidthMinusDp(getActivity(), 20) / 2);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        textRecyclerView.setLayoutManager(layoutManager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        textRecyclerView.setLayoutManager(gridLayoutManager);
        // Hands the chosen screen class to the adapter before it is attached.
        textAdapter.target = target;
        textRecyclerView.setAdapter(textAdapter);
        textRecyclerView.setNestedScrollingEnabled(false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The category list is a static list shared across the app, so items added while this page
        // was hidden appear only after this redraw.
        textAdapter.notifyDataSetChanged();
    }
}
