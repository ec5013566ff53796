package app.core;

import android.view.View;

import app.util.StatusHolder;

/**
 * Ad callbacks for the edit screen. Only a() does any work; the other callbacks are empty.
 */
public class EditInterstitialAdListener extends c.d.b.c.a.c_2 {

    public final EditStatusBaseActivity activity;

    public EditInterstitialAdListener(EditStatusBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
    }

    /**
     * Hides textFormatIcon and hands a fresh request to StatusHolder.imageTranslator.
     */
    @Override
    public void a() {
        activity.textFormatIcon.setVisibility(View.GONE);
        c.d.b.c.a.j adForm = StatusHolder.imageTranslator;
        c.d.b.c.a.e_2 adRequest = c.a.a.a.a_2.a();
        adForm.a.a(adRequest.a);
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void c() {
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }
}
