// Stand-in for Google Mobile Ads' AdView: a banner container that shows a plain "Ad" label once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private TextView banner;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        if (banner != null) {
            return;
        }
        banner = new TextView(getContext());
        banner.setText("Ad");
        addView(banner);
    }
}
