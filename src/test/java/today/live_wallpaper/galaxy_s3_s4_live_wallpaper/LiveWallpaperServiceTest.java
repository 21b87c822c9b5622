/*
 * Robolectric tests that build a real engine with chosen preferences and check its drawing and
 * touch tone. Preferences written earlier in a test stay set, so successive shownEngine calls add
 * up.
 */
package today.live_wallpaper.galaxy_s3_s4_live_wallpaper;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import java.util.stream.IntStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperServiceTest {

	/**
	 * Writes one preference, then makes a new engine and shows it, so the engine reads every
	 * stored value.
	 */
	static LiveWallpaperService.LeafEngine shownEngine(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(key, value).commit();
		LiveWallpaperService.LeafEngine engine = (LiveWallpaperService.LeafEngine) Robolectric
				.setupService(LiveWallpaperService.class).onCreateEngine();
		engine.onVisibilityChanged(true);
		return engine;
	}

	@Test
	public void drawsChosenBackgroundAndLeavesMovingTheChosenWay() {
		shownEngine("leaf_number", "20");
		// The last engine sees all three values: 20 leaves, direction 3 and background index 2.
		shownEngine("leaf_moving_direction", "3");
		LiveWallpaperService.LeafEngine engine = shownEngine("paper_background", "2");
		Bitmap bitmap = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
		engine.draw(new Canvas(bitmap));
		assertEquals(20, engine.leaves.length);
		int[] pixels = new int[100 * 300];
		bitmap.getPixels(pixels, 0, 100, 0, 0, 100, 300);
		// Expects this exact colour somewhere after background index 2 is drawn.
		assertTrue(IntStream.of(pixels).anyMatch(pixel -> pixel == 0xFFF8F0C0));
		float x = engine.leaves[0][0], y = engine.leaves[0][1];
		engine.draw(new Canvas(bitmap));
		// Direction 3 moves x by -2 on each frame, and wrapping at width 100 makes that (x + 98) %
		// 100, while y stays the same.
		assertEquals((x + 98) % 100, engine.leaves[0][0], 0.01);
		assertEquals(y, engine.leaves[0][1], 0.01);
	}

	@Test
	public void touchPlaysToneOnlyWithSoundOn() {
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		shownEngine("sound", "0").onTouchEvent(down);
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		// With sound "1" the touch plays nothing, so the count of recorded tones stays at 1.
		shownEngine("sound", "1").onTouchEvent(down);
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}
}
