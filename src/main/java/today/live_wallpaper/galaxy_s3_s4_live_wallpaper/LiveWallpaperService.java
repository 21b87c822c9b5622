/*
 * Draws a live wallpaper of a chosen background with leaf bitmaps drifting one way and wrapping at
 * the edges, and can beep when the screen is touched. Each time the wallpaper becomes visible, the
 * engine rereads its settings from the default shared preferences, makes an empty leaves array and
 * runs the drawer once. The drawer then reposts itself every `speed` milliseconds while visible.
 * Leaves get positions on their first draw, because only then is the canvas size known.
 */
package today.live_wallpaper.galaxy_s3_s4_live_wallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class LiveWallpaperService extends WallpaperService {

	/**
	 * Indexed by the "paper_background" preference, so values "0" to "5" pick bg_1 to bg_6.
	 */
	private static final int[] BACKGROUNDS = { R.drawable.bg_1, R.drawable.bg_2,
			R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6 };

	@Override
	public Engine onCreateEngine() {
		return new LeafEngine();
	}

	class LeafEngine extends Engine {

		private Handler handler = new Handler();
		private Runnable drawer = new Runnable() {
			@Override
			public void run() {
				SurfaceHolder holder = getSurfaceHolder();
				Canvas c = holder.lockCanvas();
				if (c != null) {
					draw(c);
					holder.unlockCanvasAndPost(c);
				}
				// Not reposting once hidden ends the frame chain.
				if (visible) {
					handler.postDelayed(drawer, speed);
				}
			}
		};
		private Bitmap leaf = BitmapFactory.decodeResource(getResources(),
				R.drawable.leaf);
		float[][] leaves;
		private Drawable background;
		private ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 50);
		private int speed, direction;
		private boolean sound, visible;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			// Dropping any pending frame first keeps only one repost chain running.
			handler.removeCallbacks(drawer);
			if (visible) {
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(LiveWallpaperService.this);
				// Every slot starts null, so each showing scatters the leaves afresh.
				leaves = new float[Integer.parseInt(pref.getString("leaf_number", "50"))][];
				speed = Integer.parseInt(pref.getString("leaf_falling_speed", "20"));
				direction = Integer.parseInt(pref.getString("leaf_moving_direction", "0"));
				// The value "0" means sound on and any other value means off.
				sound = pref.getString("sound", "0").equals("0");
				background = getResources().getDrawable(
						BACKGROUNDS[Integer.parseInt(pref.getString("paper_background", "0"))]);
				drawer.run();
			}
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(drawer);
			tone.release();
			super.onDestroy();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (sound && event.getAction() == MotionEvent.ACTION_DOWN) {
				tone.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
			}
		}

		void draw(Canvas c) {
			int w = c.getWidth(), h = c.getHeight();
			background.setBounds(0, 0, w, h);
			background.draw(c);
			for (int i = 0; i < leaves.length; i++) {
				if (leaves[i] == null) {
					// Whole-pixel random start inside the canvas.
					leaves[i] = new float[] { (int) (Math.random() * w), (int) (Math.random() * h) };
				}
				// "0" down, "1" up, "2" right, "3" left, wrapping round at the edges.
				float[] p = leaves[i];
				// Direction 0 or 1 moves y and direction 2 or 3 moves x, with even values adding 2
				// and odd values subtracting 2; direction 3 gives p[0] -= 2.
				p[direction < 2 ? 1 : 0] += direction % 2 == 0 ? 2 : -2;
				// Adding the size before the remainder wraps a small negative back in: with x = -1
				// and w = 100, x becomes 99.
				p[0] = (p[0] + w) % w;
				p[1] = (p[1] + h) % h;
				c.drawBitmap(leaf, p[0], p[1], null);
			}
		}
	}
}
