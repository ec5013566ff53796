package app.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import b.m.a.E;
import b.m.a.i;
import b.m.a.p;

public class StatusPagerAdapter extends E {
    public final List<i> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    @Override
    public int a() {
        // Page count follows the fragments list; titles is not counted.
        return this.fragments.size();
    }

    public StatusPagerAdapter(p manager, Context context) {
        super(manager);
    }
}
