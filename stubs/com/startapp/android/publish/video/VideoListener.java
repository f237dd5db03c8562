// Stand-in for the StartApp SDK's rewarded video callback (ad service, not served here).
package com.startapp.android.publish.video;

public interface VideoListener {
    void onVideoCompleted();
}
