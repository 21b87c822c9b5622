package today.live_wallpaper.galaxy_s3_s4_live_wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	static String summary(SettingsActivity activity, String key) {
		return ((ListPreference) activity.findPreference(key)).getSummary().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void opensWithFallbackSummariesAndBanner() {
		SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		assertEquals("Leaf number: Normal", summary(activity, "leaf_number"));
		assertEquals("Falling speed: Medium", summary(activity, "leaf_falling_speed"));
		assertEquals("Moving direction: Downward", summary(activity, "leaf_moving_direction"));
		assertEquals("Background: Background 1", summary(activity, "paper_background"));
		assertNotNull(activity.getListView());
		assertTrue(activity.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
		assertTrue(activity.findViewById(R.id.adView).getMinimumHeight() > 0);
	}

	@Test
	public void unknownStoredValueGivesBarePrefix() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("leaf_number", "7").commit();
		assertEquals("Leaf number: ", summary(Robolectric.setupActivity(SettingsActivity.class), "leaf_number"));
	}

	@Test
	public void changingEachListUpdatesItsSummary() {
		SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		String[][] changes = { { "leaf_number", "100", "Leaf number: Many" },
				{ "leaf_falling_speed", "10", "Falling speed: Fast" },
				{ "leaf_moving_direction", "3", "Moving direction: Left" }, { "sound", "1", "Sound: Off" },
				{ "paper_background", "5", "Background: Background 6" } };
		for (String[] change : changes) {
			((ListPreference) activity.findPreference(change[0])).setValue(change[1]);
			assertEquals(change[2], summary(activity, change[0]));
		}
	}

	@Test
	public void interstitialShowsOnceLoadedWhileActive() {
		SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		assertEquals(0, activity.advt);
		idle();
		assertEquals(1, activity.advt);
	}

	@Test
	public void interstitialLoadedAfterPauseIsNotShown() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().pause().get();
		idle();
		assertEquals(0, activity.advt);
	}
}
