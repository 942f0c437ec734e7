/*
 * Abstract launcher screen that shows a chain of fading splash images before handing control to a
 * subclass. When the channel adapter supports SPLASH, the adapter's function runs instead.
 * Otherwise the activity collects drawables named splash_img_0, splash_img_1 and so on, builds a
 * full-screen container, and plays each image in turn. It calls onSplashStop once the list runs
 * out or is empty. Any activity result restarts the local sequence.
 */
package com.melrorio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class GameSplashActivity extends Activity {

    private ImageView imageView;
    private RelativeLayout container;
    /**
     * Resource IDs in display order, refilled on each startSplash call that finds images.
     */
    private List<Integer> splashImageIds = new ArrayList<Integer>();
    /**
     * Set while an image's animation runs, so a second playSplashAt call cannot start an
     * overlapping one.
     */
    private boolean animating = false;
    /*
      @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title and fullscreen flags are applied before any content view is set, as
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.d("BaseLib", "splashActivity onCreate");
        if (Extend.getInstance().isFunctionSupported(FuncType.SPLASH)) {
            // This branch does not start the local sequence here; onActivityResult is the other
            // path into startSplash.
            Extend.getInstance().callFunction(this, FuncType.SPLASH);
        } else {
            startSplash();
        }
    }
    public void startSplash(){

        int i = 0;
        // With no splash_img_0, the subclass is told to stop at once and no views are built.
        if (getResources().getIdentifier("splash_img_" + 0, "drawable", getPackageName()) == 0) {
            onSplashStop();
        } else {
            splashImageIds.clear();
            // Scanning stops at the first missing index, so with splash_img_0, _1 and _3 present
            // only the first two are shown.
            while (true) {
                int resourceId = getResources().getIdentifier("splash_img_" + i, "drawable", getPackageName());
                if (resourceId == 0) {
                    break;
                }

                splashImageIds.add(resourceId);
                ++i;
            }
            buildContentView();
            playSplashAt(0);
        }
    }
    /**
     * Called when the sequence ends or there are no images; subclasses continue from here.
     */
    public abstract void onSplashStop();
    public void stopSplash(){
        onSplashStop();
    }
    /**
     * Fill colour for the container behind the centre-cropped images.
     */
    public abstract int getBackgroundColor();

    private void buildContentView() {

        container = new RelativeLayout(this);
        container.setBackgroundColor(this.getBackgroundColor());
        // Starts hidden, so nothing shows until the first image's animation begins.
        container.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams containLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        container.addView(imageView, imageLayoutParams);
        setContentView(container, containLayoutParams);
    }

    private static Animation createFadeAnimation() {
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1500);
        fadeOut.setDuration(500);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        return animation;
    }

    private void playSplashAt(final int index) {
        // An index past the end means every image has played, so the subclass is notified and the
        // recursion ends.
        if (splashImageIds.size() <= index) {
            onSplashStop();
            return;
        }
        if (!animating) {
            animating = true;
        } else {
            return;
        }
        imageView.setImageResource(splashImageIds.get(index));
        // Fades in over 500 ms, holds fully visible for 1000 ms, then fades out from 1500 ms to
        // 2000 ms, so three images take about six seconds.
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1500);
        fadeOut.setDuration(500);

        // Passing false lets each child animation keep its own interpolator instead of sharing
        // one.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);

        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // Hiding the container and clearing the flag before recursing lets the next image
                // start; the final call lands on the size check and stops.
                container.setVisibility(View.INVISIBLE);
                animating = false;
                playSplashAt(index + 1);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        container.startAnimation(animation);
        // The container is hidden after buildContentView and after each image ends, so it is shown
        // again for every image.
        container.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the same view tree as buildContentView and then plays from the first image, without
     * rescanning resources.
     */
    private void showFirstSplash() {

        container = new RelativeLayout(this);
        container.setBackgroundColor(this.getBackgroundColor());
        container.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams containLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        container.addView(imageView, imageLayoutParams);
        setContentView(container, containLayoutParams);

        playSplashAt(0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned activity result restarts the scan and playback from the first image;
        // because the list is cleared before refilling, no duplicates accumulate.
        startSplash();
    }
}
