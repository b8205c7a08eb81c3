/*
 * Shows a splash screen: the xy001 drawable is stretched over a white full-screen layout and fades
 * in. Then MainActivity opens and this activity finishes. The switch is posted with a delay equal
 * to the start offset, fade length and end pause added together, so it comes after the fade has
 * completed.
 */
package com.fenlaria.hero.sdkmanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlaria.hero.MainActivity;
import com.tencent.tmgp.wsyxjr.R;

public class SDKLogoActivity extends Activity {

	/**
	 * All times are in milliseconds: a 200 ms wait, a 1200 ms fade and a 200 ms hold. MainActivity
	 * therefore opens 1600 ms after onCreate.
	 */
	private static final int LOGO_START_OFFSET = 200;
	private static final int LOGO_END_OFFSET = 200;
	private static final int LOGO_DURATION = 1200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LinearLayout layoutMain = new LinearLayout(this);
		layoutMain.setGravity(Gravity.CENTER);
		layoutMain.setBackgroundColor(Color.parseColor("#FFFFFF"));

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addContentView(layoutMain, params);

		ImageView imgLogo = new ImageView(this);
		imgLogo.setImageResource(R.drawable.xy001);
		imgLogo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imgLogo.setScaleType(ImageView.ScaleType.FIT_XY);
		layoutMain.addView(imgLogo);

		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(LOGO_DURATION);
        anim.setStartOffset(LOGO_START_OFFSET);
        imgLogo.setAnimation(anim);
        anim.start();

		// The Handler is created on the main thread here, so gotoNextActivity also runs on the UI
		// thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				gotoNextActivity();
			}
		}, LOGO_DURATION + LOGO_START_OFFSET + LOGO_END_OFFSET);
	}

	private void gotoNextActivity() {
		Intent intent = new Intent(SDKLogoActivity.this, MainActivity.class);
		// Together with overridePendingTransition(0, 0) below, this shows MainActivity's entry and
		// this activity's exit with no transition animation.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);

		// Finishing keeps Back from MainActivity from returning to the splash.
		SDKLogoActivity.this.finish();
		SDKLogoActivity.this.overridePendingTransition(0, 0);
	}
}
