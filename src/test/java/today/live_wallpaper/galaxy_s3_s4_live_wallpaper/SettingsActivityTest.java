/*
 * Robolectric tests of the settings screen: list summaries, banner and interstitial ads, and the
 * set-wallpaper and share actions.
 */
package today.live_wallpaper.galaxy_s3_s4_live_wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * JUnit makes a new test instance for each test, so every test gets a freshly set-up activity.
	 */
	SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

	String summary(String key) {
		return ((ListPreference) activity.findPreference(key)).getSummary().toString();
	}

	@Test
	public void opensWithFallbackSummariesAndBanner() {
		// With nothing chosen, each summary shows the text for its fallback value.
		assertEquals("Leaf number: Normal", summary("leaf_number"));
		assertEquals("Falling speed: Medium", summary("leaf_falling_speed"));
		assertEquals("Moving direction: Downward", summary("leaf_moving_direction"));
		assertEquals("Background: Background 1", summary("paper_background"));
		assertTrue(activity.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
		assertTrue(activity.findViewById(R.id.adView).getMinimumHeight() > 0);
	}

	@Test
	public void changingEachListUpdatesItsSummary() {
		String[][] changes = { { "leaf_number", "100", "Leaf number: Many" },
				{ "leaf_falling_speed", "10", "Falling speed: Fast" },
				{ "leaf_moving_direction", "3", "Moving direction: Left" }, { "sound", "1", "Sound: Off" },
				{ "paper_background", "5", "Background: Background 6" },
				{ "leaf_number", "7", "Leaf number: " } };
		for (String[] change : changes) {
			((ListPreference) activity.findPreference(change[0])).setValue(change[1]);
			assertEquals(change[2], summary(change[0]));
		}
	}

	@Test
	public void interstitialIsShownOnlyIfLoadedBeforePause() {
		// This activity is paused before the interstitial's delayed load callback arrives.
		SettingsActivity paused = Robolectric.buildActivity(SettingsActivity.class).setup().pause().get();
		// The interstitial load is reported only after a delay, so it has not arrived yet.
		assertEquals(0, activity.advt);
		// Idling the main looper for one second runs the load callback posted 500 ms after loadAd.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, activity.advt);
		// A load that finishes after pause is expected to leave advt at 0.
		assertEquals(0, paused.advt);
	}

	@Test
	public void setLiveWallpaperOpensPreviewOfThisWallpaper() {
		activity.findPreference("set_live_wallpaper").performClick(activity.getPreferenceScreen());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		ComponentName service = new ComponentName(activity, LiveWallpaperService.class);
		assertEquals(service, intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// Resolving the service checks that the component is declared to the package manager.
		assertNotNull(activity.getPackageManager().resolveService(new Intent().setComponent(service), 0));
	}

	@Test
	public void shareSendsTheAppAsText() {
		activity.findPreference("share").performClick(activity.getPreferenceScreen());
		// The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
	}
}
