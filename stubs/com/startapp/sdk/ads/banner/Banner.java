// Stand-in for StartApp's Banner: a plain banner that shows a word, so it wraps to a banner's height.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Activity activity) {
        super(activity);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(129, 212, 250));
        setText("StartApp banner");
    }
}
