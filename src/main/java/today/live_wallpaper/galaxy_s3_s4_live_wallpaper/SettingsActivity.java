/*
 * Shows the wallpaper's preference screen, keeps each list preference's summary in step with its
 * stored value, and launches wallpaper-setting or share intents from two clickable entries.
 * onCreate loads the preference XML and layout, starts a banner ad and an interstitial, registers
 * this activity as a shared-preference listener, then writes initial summaries from stored values.
 * Later changes arrive through onSharedPreferenceChanged, which routes by key to a summary builder
 * that maps the stored string to a label resource. The advt flag links the interstitial listener
 * and onResume: it becomes 1 once an interstitial is shown, after which resuming stops requesting
 * new ones.
 */
package today.live_wallpaper.galaxy_s3_s4_live_wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingsActivity extends PreferenceActivity implements
		OnSharedPreferenceChangeListener, OnPreferenceClickListener {

	private InterstitialAd interstitial;
	private boolean interstitialCanceled = false;

	private ListPreference sound;
	private ListPreference list4Bg;
	private ListPreference list4Speed;
	private ListPreference list4Amount;
	private ListPreference list4MovingDirection;

	/**
	 * Request code passed with both startActivityForResult calls in setLiveWall.
	 */
	private static final int REQUEST_SET_LIVE_WALLPAPER = 0;

	/**
	 * Stays 0 until onAdLoaded shows an interstitial, then 1; onResume reads it to decide whether
	 * to load another.
	 */
	int advt = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.wallpaper_setting);
		setContentView(R.layout.one_main);

		/*****
		 * 
		 * 	1) Find AdView as a view in the layout.
			2) Create an ad request to load an ad.
			3) Start loading the ad in the background.
		 */

		AdView adView = findViewById(R.id.adView);
		// The request is kept in the adRequest field because ourAdds reuses it for the
		// interstitial, so it must be assigned before ourAdds runs below. The emulator is
		// registered as a test device.
		adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);

		ourAdds();

		getWindow().setBackgroundDrawableResource(R.drawable.bg_1);

		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Paired with the unregister call in onDestroy; while registered, every stored change
		// reaches onSharedPreferenceChanged.
		pref.registerOnSharedPreferenceChangeListener(this);

		list4Amount = (ListPreference) findPreference("leaf_number");
		list4Speed = (ListPreference) findPreference("leaf_falling_speed");
		list4MovingDirection = (ListPreference) findPreference("leaf_moving_direction");

		sound = (ListPreference) findPreference("sound");

		list4Bg = (ListPreference) findPreference("paper_background");

		// Both entries route to onPreferenceClick, which dispatches on the preference key.
		findPreference("set_live_wallpaper").setOnPreferenceClickListener(this);
		findPreference("share").setOnPreferenceClickListener(this);

		// The defaults apply when nothing is stored yet: on first launch speed "20" gives the
		// medium label and number "50" the normal label.
		setLeafFallingSpeedSummary(pref.getString("leaf_falling_speed", "20"));
		setLeafNumberSummary(pref.getString("leaf_number", "50"));
		setLeafMovingDirectionSummary(pref
				.getString("leaf_moving_direction", "0"));
		setBackgroundSummary(pref.getString("paper_background", "0"));
	}

	AdRequest adRequest;

	private void ourAdds(){

		//*****  interstitial ***************////

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			// ***** Prepare an interstitial ad. ***************////

			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// The anonymous listener reads the outer field, so once onPause has set it to
					// null, a load that finishes later shows nothing.
					if (interstitial != null && !interstitialCanceled) {

						interstitial.show();
						// Marks an interstitial as shown so onResume no longer calls ourAdds.
						advt = 1;
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});

			// ***** Load the interstitial ad. ***************////
			interstitial.loadAd(adRequest);

	}

	@Override
	protected void onDestroy() {
		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Undoes the registration made in onCreate before the activity is torn down.
		pref.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			event.getRepeatCount();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// New values are read from the matching ListPreference rather than from sharedPreferences;
		// keys not listed here are ignored.
		if (key.equals("leaf_number")) {
			setLeafNumberSummary(list4Amount.getValue());
		} else if (key.equals("leaf_falling_speed")) {
			setLeafFallingSpeedSummary(list4Speed.getValue());
		} else if (key.equals("leaf_moving_direction")) {
			setLeafMovingDirectionSummary(list4MovingDirection.getValue());
		}

		else if (key.equals("sound")) {
			setSoundSummary(sound.getValue());
		} else if (key.equals("paper_background")) {
			setBackgroundSummary(list4Bg.getValue());
		}

	}

	private void setLeafNumberSummary(String val) {
		String status = "";
		// Any value outside "100", "50" and "20" leaves status empty, so the summary reads just
		// the prefix followed by ": ".
		if (val.equals("100")) {
			status = getString(R.string.leaf_number_many);
		} else if (val.equals("50")) {
			status = getString(R.string.leaf_number_normal);
		} else if (val.equals("20")) {
			status = getString(R.string.leaf_number_few);
		}
		list4Amount.setSummary(getString(R.string.leaf_number_summary_prefix)
				+ ": " + status);
	}

	private void setLeafFallingSpeedSummary(String val) {
		String status = "";
		// Smaller values map to faster labels: "10" is fast and "50" is slow.
		if (val.equals("10")) {
			status = getString(R.string.leaf_speed_fast);
		} else if (val.equals("20")) {
			status = getString(R.string.leaf_speed_medium);
		} else if (val.equals("50")) {
			status = getString(R.string.leaf_speed_slow);
		}
		list4Speed.setSummary(getString(R.string.leaf_falling_speed_summary_prefix)
				+ ": " + status);
	}

	private void setLeafMovingDirectionSummary(String val) {
		String status = "";
		// Codes "0" to "3" select downward, upward, right and left.
		if (val.equals("0")) {
			status = getString(R.string.leaf_direction_downward);
		} else if (val.equals("1")) {
			status = getString(R.string.leaf_direction_upward);
		} else if (val.equals("2")) {
			status = getString(R.string.leaf_direction_right);
		} else if (val.equals("3")) {
			status = getString(R.string.leaf_direction_left);
		}
		list4MovingDirection
				.setSummary(getString(R.string.leaf_moving_direction_summary_prefix)
						+ ": " + status);
	}

	private void setSoundSummary(String val) {
		String status = "";
		if (val.equals("0")) {
			status = getString(R.string.leaf_sound_upward);
		} else if (val.equals("1")) {
			status = getString(R.string.leaf_sound_downward);
		}

		sound.setSummary(getString(R.string.leaf_sound_summary_prefix)
				+ ": " + status);
}

	private void setBackgroundSummary(String val) {
		String status = "";
		// Six backgrounds are coded "0" through "5"; an unknown code yields an empty label.
		if (val.equals("0")) {
			status = getString(R.string.paper_bg_1);
		} else if (val.equals("1")) {
			status = getString(R.string.paper_bg_2);
		} else if (val.equals("2")) {
			status = getString(R.string.paper_bg_3);
		} else if (val.equals("3")) {
			status = getString(R.string.paper_bg_4);
		} else if (val.equals("4")) {
			status = getString(R.string.paper_bg_5);
		} else if (val.equals("5")) {
			status = getString(R.string.paper_bg_6);
		}
		list4Bg.setSummary(getString(R.string.paper_bg_summary_prefix) + ": "
				+ status);
	}

	@Override
	public boolean onPreferenceClick(Preference pref) {
		if (pref.getKey().equals("set_live_wallpaper")) {
			setLiveWall();
		} else if (pref.getKey().equals("share")) {
			shareThisApp();
		}
		// Always returns false, so the preference's default click handling still runs.
		return false;
	}

	@SuppressLint("InlinedApi")
	private void setLiveWall() {
		try {

			// Tries three intents in turn: this app's wallpaper preview, then the generic
			// live-wallpaper chooser, then a custom action, each step reached only when the
			// previous one throws ActivityNotFoundException.
			Intent intent = new Intent(
					WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			// The component name is built from the running package, so the service must be named
			// LiveWallpaperService in that package.
			ComponentName cn = new ComponentName(getPackageName(),
					getPackageName() + ".LiveWallpaperService");
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, cn);
			startActivityForResult(intent, REQUEST_SET_LIVE_WALLPAPER);
		} catch (ActivityNotFoundException e) {
			try {

				Intent intent = new Intent(
						WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivityForResult(intent, REQUEST_SET_LIVE_WALLPAPER);
			} catch (ActivityNotFoundException ex) {
				try {

					Intent intent = new Intent();
					// Last fallback; if no activity handles it either, the exception is swallowed
					// and the click does nothing.
					intent.setAction("com.bn.nook.CHANGE_WALLPAPER");
					startActivity(intent);

				} catch (ActivityNotFoundException exo) {

				}
			}
		}
	}

	private void shareThisApp() {
		String subject = getString(R.string.share_title);
		String text = getString(R.string.share_text_prefix)
				+ getString(R.string.share_text_content);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		// Wraps the send intent in a chooser titled with this activity's title, so the user picks
		// the target app each time.
		startActivity(Intent.createChooser(shareIntent, getTitle()));
	}

	@Override
	protected void onResume() {

		super.onResume();
		// While no interstitial has been shown, every resume requests a fresh one.
		if (advt == 0) {
			ourAdds();
		}
	}

	@Override
	protected void onPause() {

		super.onPause();

		// Drops the reference so a pending onAdLoaded callback cannot show an ad while the screen
		// is paused.
		if (interstitial != null) {

			interstitial = null;
		}
	}

}
