/*
 * Dialog form of the logo splash: a full-screen window with no title holds the xy001 image on
 * white, fades it in, and dismisses itself after a fixed delay. It starts no activity, so whatever
 * lies beneath shows once it is dismissed.
 */
package com.fenlaria.hero.sdkmanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.tmgp.wsyxjr.R;

public class SDKLogoDialog extends Dialog {

    /**
     * A 100 ms wait, a 1200 ms fade and a 500 ms hold: dismissal is scheduled 1800 ms after
     * construction.
     */
    private static final int LOGO_START_OFFSET = 100;
    private static final int LOGO_END_OFFSET = 500;
    private static final int LOGO_DURATION = 1200;

    public SDKLogoDialog(Context context) {
        super(context, android.R.style.Theme);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The transparent window background means only the white layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout layoutMain = new LinearLayout(this.getContext());
        layoutMain.setGravity(Gravity.CENTER);
        layoutMain.setBackgroundColor(Color.parseColor("#FFFFFF"));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addContentView(layoutMain, params);

        ImageView imgLogo = new ImageView(this.getContext());
        imgLogo.setImageResource(R.drawable.xy001);
        imgLogo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imgLogo.setScaleType(ImageView.ScaleType.FIT_XY);
        layoutMain.addView(imgLogo);

        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(LOGO_DURATION);
        anim.setStartOffset(LOGO_START_OFFSET);
        imgLogo.setAnimation(anim);
        // The fade starts when the image is first drawn, after the 100 ms offset.
        anim.start();

        // new Handler() uses the looper of the thread that builds the dialog, so the dialog must
        // be built on a looper thread, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissLogo();
            }
        }, LOGO_DURATION + LOGO_START_OFFSET + LOGO_END_OFFSET);
    }

    private void dismissLogo() {
        dismiss();
    }
}
