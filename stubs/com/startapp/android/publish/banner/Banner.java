// Stand-in for the StartApp SDK's banner view (ad service, not served here): shows nothing.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

    public Banner(Context context) {
        super(context);
    }
}
