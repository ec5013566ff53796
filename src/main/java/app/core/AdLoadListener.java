package app.core;

import app.util.StatusHolder;
import c.a.a.a.a_2;
import c.d.b.c.a.c_2;
import c.d.b.c.a.e_2;
import c.d.b.c.a.j;
import kasper.moodbook.MainActivity;

public class AdLoadListener extends c_2 {
    public AdLoadListener(MainActivity activity) {
        super();
    }

    @Override
    public void a() {
        // Each call builds a new request from a_2.a() and passes its a field to textTranslatorAd.
        j ad = StatusHolder.textTranslatorAd;
        e_2 adRequest = a_2.a();
        ad.a.a(adRequest.a);
    }
}
