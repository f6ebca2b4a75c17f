/*
 * A clickable round button that shows the garbage cleaner's scan and clean progress. The
 * constructor inflates its child layout, binds the glow image, two text views and a spinner, and
 * builds one glow animator that every state shares. setState switches among four integer states,
 * each setting the two texts, the spinner's visibility and whether the glow pulses; getState
 * returns the last state accepted. A new ball starts in state 4, scanning.
 */
package com.ixdano.garbagecleaner.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.ixdano.garbagecleaner.DrawableRes;
import com.ixdano.garbagecleaner.IdRes;
import com.ixdano.garbagecleaner.IntegerRes;
import com.ixdano.garbagecleaner.LayoutRes;
import com.ixdano.garbagecleaner.StringRes;

public class SpeedUpBall extends LinearLayout {

    @SuppressWarnings("unused")
    public static final String TAG = SpeedUpBall.class.getSimpleName();
    // 1: clean finished, 2: scan finished, 3: cleaning, 4: scanning
    private int state = 4;
    private ImageView glowBackground = null;
    private TextView  titleText = null, stateText = null;
    private ProgressBar loadingBar = null;
    private ObjectAnimator glowAnimator = null;

    public SpeedUpBall(Context context){
        super(context);
        initView(context);
    }

    public SpeedUpBall(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    /**
     * Makes the spinner 20 pixels wider and taller than the placeholder drawable's intrinsic size,
     * so a 100 by 100 placeholder gives a 120 by 120 bar. It edits the existing layout params in
     * place, so loadingBar must already be bound.
     */
    private void resizeLoadingBar(){
        Drawable placeholder = getResources().getDrawable(DrawableRes.garbage_cleaner_speedup_ball_placeholder);
        loadingBar.getLayoutParams().width  = 20 + placeholder.getIntrinsicWidth();
        loadingBar.getLayoutParams().height = 20 + placeholder.getIntrinsicHeight();
    }

    private void initView(Context context){
        // Order matters here: views must be bound before boldTitle reads titleText, and the
        // animator must exist before setState(4) calls start on it.
        inflate(context, LayoutRes.clean_one_key_clean_view, this);
        bindViews();

        boldTitle();

        setupGlowAnimation();
        setState(4);
        setClickable(true);
    }

    private void bindViews(){
        glowBackground = (ImageView)findViewById(IdRes.btn_one_key_clean_glow_bg);
        titleText = (TextView)findViewById(IdRes.btn_one_key_clean_title);
        stateText = (TextView)findViewById(IdRes.btn_one_key_clean_state);
        loadingBar = (ProgressBar)findViewById(IdRes.btn_one_key_clean_loading);
    }

    private void boldTitle(){
        TextPaint paint = titleText.getPaint();
        paint.setFakeBoldText(true);
    }

    // alpha animation of the glow background
    private void setupGlowAnimation(){
        // On API 11 and later the int form animates the ImageView's int alpha from fully opaque
        // 0xFF down to 0x37. REVERSE with INFINITE repeats makes it pulse back and forth, and each
        // half takes the period read from resources.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            glowAnimator = ObjectAnimator.ofInt(
                glowBackground, "alpha", new int[] { 0xFF, 0x37 }
            );
        } else {
            glowAnimator = ObjectAnimator.ofFloat(
                glowBackground, "alpha", new float[] { 0xFF, 0x37 }
            );
        }
        glowAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        glowAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        glowAnimator.setDuration(getResources().getInteger(
            IntegerRes.garbage_cleaner_speedup_ball_glow_period
        ));
    }

    public int getState(){
        return state;
    }
    
    @Override
    protected void onFinishInflate(){
        // Runs after the ball's own XML has been inflated, when the constructor has already bound
        // loadingBar. A ball created only in code does not get this call.
        super.onFinishInflate();
        resizeLoadingBar();
    }

    public void setState(int newState){
        // Each valid case writes the field first, and an unknown value throws before anything
        // changes, so the old state and texts stay. The busy states 4 and 3 start the glow and
        // show the spinner, the finished states 2 and 1 cancel it and hide the spinner, and state
        // 1 also clears the hint text.
        switch (newState) {
        case 4:
            state = newState;
            glowAnimator.start();
            loadingBar.setVisibility(View.VISIBLE);
            titleText.setText(StringRes.garbage_cleaner_speedup_ball_scanning);
            stateText.setText(StringRes.garbage_cleaner_speedup_ball_click_to_stop);
            break;
        case 2:
            state = newState;
            glowAnimator.cancel();
            loadingBar.setVisibility(View.GONE);
            titleText.setText(StringRes.garbage_cleaner_speedup_ball_scan_finished);
            stateText.setText(StringRes.garbage_cleaner_speedup_ball_click_to_clean);
            break;
        case 3:
            state = newState;
            glowAnimator.start();
            loadingBar.setVisibility(View.VISIBLE);
            titleText.setText(StringRes.garbage_cleaner_speedup_ball_cleanning);
            stateText.setText(StringRes.garbage_cleaner_speedup_ball_click_to_stop);
            break;
        case 1:
            state = newState;
            glowAnimator.cancel();
            loadingBar.setVisibility(View.GONE);
            titleText.setText(StringRes.garbage_cleaner_speedup_ball_clean_finished);
            stateText.setText(null);
            break;
        default:
            throw new IllegalArgumentException("Invalid state");
        }
    }
    
}
