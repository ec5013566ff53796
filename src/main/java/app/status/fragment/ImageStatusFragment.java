/*
 * Shows image categories from the shared StatusHolder.imageCategories list in a two-column grid.
 * The adapter is built once in onCreateView. onResume only notifies it, so changes made to that
 * shared list elsewhere appear when the user returns to this page.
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

import app.adapter.ImageCategoryAdapter;
import app.util.AppUtils;
import app.util.StatusHolder;

import kasper.moodbook.R;

public class ImageStatusFragment extends Fragment {
    public View rootView;
    public RecyclerView imageRecycler;
    public ImageCategoryAdapter imageAdapter;
    public AppUtils fileUtils;


    @Override
    public void onResume() {
        super.onResume();
        // Depends on onCreateView having created imageAdapter first. Notifying redraws every cell.
        imageAdapter.notifyDataSetChanged();
    }

    public ImageStatusFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        rootView = inflater.inflate(R.layout.fragment_image_status, container, false);

        fileUtils = new AppUtils(getContext());


        imageRecycler = rootView.findViewById(R.id.rvImage);
        // The cell size is half of the width from getWidthMinusDp with 20, which matches the two
        // grid columns. For example, a width of 1000 gives cells 500 wide.
        imageAdapter = new ImageCategoryAdapter(getContext(), StatusHolder.imageCategories, fileUtils.getWidthMinusDp(getActivity(), 20) / 2);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        imageRecycler.setLayoutManager(layoutManager);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        // Two columns, scrolling vertically and not reversed. This is the layout manager that
        // takes effect, because it is the last one set.
        imageRecycler.setLayoutManager(gridLayoutManager);

        imageRecycler.setAdapter(imageAdapter);
        imageRecycler.setNestedScrollingEnabled(false);  //Let the parent scroll view handle the scrolling

        return rootView;
    }


}
