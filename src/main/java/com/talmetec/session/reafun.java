/*
 * Main screen. Three buttons open settings, a fire screen activity or the live wallpaper screen.
 * The screen also carries a banner and two InterstitialAd objects. On clicks counted from zero,
 * every even count that is online and where actionAd.ˇ() is true calls actionAd.ˉ() instead of the
 * action and records the choice in pendingAction. actionAd's ˇ callback then reloads the ad and
 * runs that action. Back presses alternate through exitAd in the same way, and both back paths end
 * in message 1 to the AdManager handler. onCreate also starts push messaging and stores the
 * display density.
 */
package com.talmetec.session;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fun4u.fire.screen.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class reafun extends Activity {
	private static final String TAG = reafun.class.getName();
	/**
	 * One counter for all three buttons, so pressing one button moves the alternation for the
	 * others; e.g. clicks with counts 0, 2, 4 may take the ad path whatever button is pressed.
	 */
	int clickCount = 0;
	private Button setButton, startButton, wallpaperButton;
	private com.google.android.gms.ads.AdView bannerAdView;
	AdManager adManager;
	/**
	 * Static and written at the end of onCreate, so it reads 0 until some instance has run
	 * onCreate.
	 */
	public static float density;
	/**
	 * -1 means no action chosen, so actionAd's close listener runs nothing; 1, 2 and 3 must match
	 * the branches there.
	 */
	int pendingAction = -1;
	InterstitialAd actionAd, exitAd;
	private LaunchMode launchMode;
	// Every second click shows the interstitial (when online and loaded);
	// the chosen action then runs once the ad is closed.
	private View.OnClickListener buttonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnStart:
				// pendingAction is set before the ad call so that the ˇ callback later opens the
				// fire screen; on the else path the action runs at once.
				if (clickCount % 2 == 0 && NetworkUtils.isOnline(reafun.this) && actionAd.ˇ()) {
					pendingAction = 2;
					actionAd.ˉ();
				} else
					openFireScreen();
				clickCount++;
				break;
			case R.id.btnWallpaper:
				if (clickCount % 2 == 0 && NetworkUtils.isOnline(reafun.this) && actionAd.ˇ()) {
					pendingAction = 3;
					actionAd.ˉ();
				} else
					openWallpaper();
				clickCount++;
				break;
			case R.id.btnSet:
				if (clickCount % 2 == 0 && NetworkUtils.isOnline(reafun.this) && actionAd.ˇ()) {
					pendingAction = 1;
					actionAd.ˉ();
				} else
					openSettings();
				clickCount++;
				break;
			}

		}

	};

	/**
	 * Advances only when exitAd.ˉ() is called, so after an ad press the next press goes to the
	 * handler. A press that skips the ad leaves the count even, so the ad is tried again next
	 * time.
	 */
	int backCount = 0;

	@Override
	public void onBackPressed() {
		if (backCount % 2 == 0 && NetworkUtils.isOnline(reafun.this) && exitAd.ˇ()) {
			exitAd.ˉ();
			backCount++;
		} else
			adManager.getHandler().sendEmptyMessage(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		launchMode = new LaunchMode(this);
		AdManager.publisherId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
		AdManager.primaryUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
		NetworkUtils.init(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		mPushAgent.setPushIntentServiceClass(PushIntentService.class);

		PushAgent.getInstance(this).onAppStart();

		String umengtt = UmengRegistrar.getRegistrationId(this);
		final LinearLayout layout = findViewById(R.id.banner);

		bannerAdView = new com.google.android.gms.ads.AdView(this);
		bannerAdView.setAdUnitId(AdManager.adUnitPrefix + "/YOUR_BANNER_AD_UNIT_ID");
		bannerAdView.setAdSize(AdSize.o);
		layout.addView(bannerAdView);
		bannerAdView.setAdListener(new AdListener() {
			@Override
			public void ˉ() {
				super.ˉ();
				// The banner container is made visible from this ˉ callback rather than when the
				// view is added.
				layout.setVisibility(View.VISIBLE);
			}
		});

		AdRequest adRequest = new AdRequest.Builder().ˇ();
		bannerAdView.loadAd(adRequest);
		actionAd = new InterstitialAd(this);
		actionAd.setAdUnitId(AdManager.adUnitPrefix + "/YOUR_INTERSTITIAL_AD_UNIT_ID");
		final AdRequest actionAdRequest = new AdRequest.Builder().ˇ();
		actionAd.loadAd(actionAdRequest);
		actionAd.setAdListener(new AdListener() {
			@Override
			public void ˇ() {
				super.ˇ();
				// A new request is loaded before the action runs so the next even-count click can
				// use the ad again; pendingAction keeps its value afterwards.
				final AdRequest actionAdRequest2 = new AdRequest.Builder().ˇ();
				actionAd.loadAd(actionAdRequest2);
				if (pendingAction == 1)
					openSettings();
				else if (pendingAction == 2)
					openFireScreen();
				else if (pendingAction == 3)
					openWallpaper();
			}

			@Override
			public void ˉ() {
				super.ˉ();
			}
		});

		exitAd = new InterstitialAd(this);
		exitAd.setAdUnitId(AdManager.adUnitPrefix + "/YOUR_INTERSTITIAL_AD_UNIT_ID");
		final AdRequest exitAdRequest = new AdRequest.Builder().ˇ();
		exitAd.loadAd(exitAdRequest);
		exitAd.setAdListener(new AdListener() {
			@Override
			public void ˇ() {
				super.ˇ();
				final AdRequest actionAdRequest2 = new AdRequest.Builder().ˇ();
				exitAd.loadAd(actionAdRequest2);
				// adManager is read when this callback runs, not when the listener is built, so
				// assigning it below still reaches this point.
				adManager.getHandler().sendEmptyMessage(1);
			}

			@Override
			public void ˉ() {
				super.ˉ();
			}
		});
		adManager = new AdManager(this);

		setButton = findViewById(R.id.btnSet);
		setButton.setOnClickListener(buttonListener);

		startButton = findViewById(R.id.btnStart);
		startButton.setOnClickListener(buttonListener);

		wallpaperButton = findViewById(R.id.btnWallpaper);
		wallpaperButton.setOnClickListener(buttonListener);
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Density is read from the default display's metrics and shared through the static field.
		density = metrics.density;
	}

	@Override
	protected void onDestroy() {
		adManager.stopHandler();
		bannerAdView.ˇ();
		AdManager.destroyAll();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Tracking, the AdManager and the banner are paused before super.onPause, and onResume
		// restarts them after super.onResume.
		PreferenceHelper.pauseTracking(this);
		adManager.pause();
		bannerAdView.ˉ();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PreferenceHelper.resumeTracking(this);
		bannerAdView.ˊ();
		adManager.resume();
	}

	protected final void openSettings() {
		Intent intent = new Intent();
		intent.setClass(reafun.this, SetActivity.class);
		startActivity(intent);
	}

	protected final void openFireScreen() {
		Intent intent = new Intent();
		// LaunchMode.isAlternate is a static call, so the launchMode field built in onCreate is
		// not read here. true selects FireTActivity and false selects FireNActivity.
		if (LaunchMode.isAlternate())
			intent.setClass(reafun.this, FireTActivity.class);
		else
			intent.setClass(reafun.this, FireNActivity.class);
		startActivity(intent);
		// Only this action finishes the screen, so back from the fire screen does not return here,
		// while settings and wallpaper keep it on the stack.
		finish();
	}

	protected final void openWallpaper() {
		Intent intent = new Intent();
		// Above API 15 the change-live-wallpaper screen opens with FireLiveWallPaper preselected;
		// API 15 and below get only the general live wallpaper chooser.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(reafun.this, FireLiveWallPaper.class));
		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}
		startActivity(intent);
	}
}
