/*
 * Static helpers that each wrap one Android call, so screens and adapters share the same ad
 * request, item animator, text color, background and row inflation; none of them keeps state.
 */
package common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;

/**
 * Small view helpers shared by the screens and adapters.
 */
public class ViewUtils {

    /**
     * Builds a new request with no extra settings on every call.
     */
    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static void applyTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    public static void setBackground(Fragment fragment, int drawableRes, TextView textView) {
        textView.setBackground(fragment.getResources().getDrawable(drawableRes));
    }

    /**
     * The inflater comes from the parent's context, while root and attach are passed separately;
     * with attach false, root only supplies layout params and the view is returned unattached.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
