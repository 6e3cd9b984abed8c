// Stand-in for AdMob's com.google.ads SDK, which no registry serves: fetches and shows no real ads.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A banner shown as one solid colour with the word "Ad". A load is answered on the main thread
 * after the call returns, as after a network round trip; a click opens and closes the ad's screen.
 */
public class AdView extends TextView implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		showBanner(adSize);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		showBanner(AdSize.BANNER);
	}

	private void showBanner(AdSize adSize) {
		float density = getResources().getDisplayMetrics().density;
		setMinWidth((int) (adSize.width * density));
		setMinHeight((int) (adSize.height * density));
		setBackgroundColor(Color.rgb(255, 193, 7));
		setTextColor(Color.BLACK);
		setGravity(Gravity.CENTER);
		setText("Ad");
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onPresentScreen(AdView.this);
					listener.onDismissScreen(AdView.this);
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onReceiveAd(AdView.this);
				}
			}
		});
	}

	/** Drops the answers still pending. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
