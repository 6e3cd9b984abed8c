/*
 * Runs the live wallpaper service on a 480x800 surface and checks picture rotation, shuffle,
 * panning, tap-to-skip and preview behaviour. It reads the service's private fields through
 * reflection. Settings are written to the default preferences before start, so the engine sees
 * them when it is created. idleFor advances the main looper's clock and runs whatever falls due,
 * which is how the tests measure intervals and frames.
 */
package ev.live.wallpaper.football.stars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FootballStarsLiveWallpaperTest {
	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;

	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private FootballStarsLiveWallpaper service;
	private WallpaperService.Engine engine;

	private void start(boolean preview) throws Exception {
		service = Robolectric.setupService(FootballStarsLiveWallpaper.class);
		engine = attach(preview);
	}

	/**
	 * Does the host's part: creates an engine, gives it what attaching would (the preview flag and
	 * a surface to draw on), then runs its lifecycle as Android does.
	 */
	private WallpaperService.Engine attach(boolean preview) throws Exception {
		WallpaperService.Engine engine = service.onCreateEngine();
		// allocateInstance builds the engine wrapper without running its constructor; only the
		// fields set next are given values, standing in for what attaching would fill in.
		Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		Class<?> wrapperClass = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
		Object wrapper = ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(wrapperClass);
		set(wrapperClass, wrapper, "mIsPreview", preview);
		set(WallpaperService.Engine.class, engine, "mIWallpaperEngine", wrapper);
		set(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
		// Create, then size the surface, then make it visible, in the order the system drives an
		// engine.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, WIDTH, HEIGHT);
		engine.onVisibilityChanged(true);
		return engine;
	}

	private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	private Object get(String name) throws Exception {
		Field field = FootballStarsLiveWallpaper.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(service);
	}

	private int current() throws Exception {
		return (Integer) get("currentWallpaper");
	}

	private int alpha() throws Exception {
		return ((Paint) get("wallpaperPaint")).getAlpha();
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * The top-left pixel of a drawable serves as a fingerprint to tell which picture is loaded as
	 * the background.
	 */
	private static int colourOf(int drawable) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
	}

	@Test
	public void rotatesEveryIntervalWrapsAndFadesIn() throws Exception {
		// The interval is stored in seconds; the previewRereadsTheSettingsWhenShown test sees "10"
		// become 10000 in the service's field.
		prefs.edit().putString("interval", "10").commit();
		start(false);
		assertEquals(0, current());
		assertEquals(colourOf(R.drawable.p0), ((Bitmap) get("background")).getPixel(0, 0));

		// A plain idle runs only what is already due: the picture advances from 0 to 1 at once,
		// the fade starts at alpha 165 and reaches 255 within 900 ms.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, current());
		assertEquals(colourOf(R.drawable.p1), ((Bitmap) get("background")).getPixel(0, 0));
		assertEquals(165, alpha());
		idleFor(900);
		assertEquals(255, alpha());
		// A one-pixel-high strip as wide as the bitmap, mapped through the matrix, must come out
		// 960 px wide: the picture is scaled to span two screens for panning.
		RectF shown = new RectF(0, 0, ((Bitmap) get("background")).getWidth(), 1);
		((Matrix) get("backgroundMatrix")).mapRect(shown);
		assertEquals(2 * WIDTH, shown.width(), 0.01);

		// 900 + 9100 ms completes the first 10 s interval. The loop runs 52 more intervals to
		// reach index 54, and one more wraps to 0, so there are 55 pictures.
		idleFor(9100);
		assertEquals(2, current());
		for (int changes = 2; changes < 54; changes++) {
			idleFor(10000);
		}
		assertEquals(54, current());
		idleFor(10000);
		assertEquals(0, current());
		assertEquals(colourOf(R.drawable.p0), ((Bitmap) get("background")).getPixel(0, 0));
	}

	@Test
	public void shuffleNeverRepeatsTheCurrentPicture() throws Exception {
		prefs.edit().putString("interval", "10").putBoolean("shuffle", true).commit();
		start(false);
		shadowOf(Looper.getMainLooper()).idle();
		boolean jumped = false;
		for (int changes = 0; changes < 40; changes++) {
			int before = current();
			idleFor(10000);
			assertNotEquals(before, current());
			// (before + 1) % 55 is the next picture in order; jumped records that shuffle left
			// that sequence at least once in 40 changes.
			jumped |= current() != (before + 1) % 55;
		}
		assertTrue(jumped);
	}

	@Test
	public void pansTowardTheOffsetByAnimSpeedAFrame() throws Exception {
		// At 0.1 per frame the offset moves from 0 to 0.1 after one 10 ms step. It then settles on
		// exactly 0.5, which translates the picture by -0.5 × 480 = -240 px.
		prefs.edit().putString("anim_speed", "0.1").commit();
		start(false);
		idleFor(1000);
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		idleFor(10);
		assertEquals(0.1f, (Float) get("currentXOffset"), 0.001);
		idleFor(100);
		assertEquals(0.5f, (Float) get("currentXOffset"), 0);
		float[] values = new float[9];
		((Matrix) get("backgroundMatrix")).getValues(values);
		assertEquals(-0.5f * WIDTH, values[Matrix.MTRANS_X], 0.01);
	}

	@Test
	public void pressInTheTopBandSkipsAndRestartsTheInterval() throws Exception {
		prefs.edit().putString("interval", "10").putBoolean("check_tap_to_skip", true).commit();
		start(false);
		idleFor(5000);
		assertEquals(1, current());
		// y = 50 lies inside the top band; the next test presses at y = 400, outside it.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, current());
		// The skip at 5000 ms restarts the timer, so the next change comes at about 15000 ms
		// rather than 10000: still 2 at 14900, 3 at 15100.
		idleFor(9900);
		assertEquals(2, current());
		idleFor(200);
		assertEquals(3, current());
	}

	@Test
	public void pressBelowTheBandMoveOrSettingOffSkipsNothing() throws Exception {
		prefs.edit().putBoolean("check_tap_to_skip", true).commit();
		start(false);
		idleFor(1000);
		// A press below the band, a move into it, and a press in it after the setting is turned
		// off must all skip nothing. Only the start-up change to 1 remains, which also shows the
		// setting is read at touch time.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 50, 0));
		prefs.edit().putBoolean("check_tap_to_skip", false).commit();
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
		idleFor(1000);
		assertEquals(1, current());
	}

	@Test
	public void previewRereadsTheSettingsWhenShown() throws Exception {
		start(true);
		idleFor(1000);
		assertEquals(1, current());
		prefs.edit().putString("interval", "10").putString("anim_speed", "0.2").putBoolean("shuffle", true).commit();
		// Hiding and showing the preview should re-read the settings: interval 10 becomes 10000
		// ms, anim_speed 0.2 and shuffle on.
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertEquals(10000, get("interval"));
		assertEquals(0.2f, (Float) get("animationSpeed"), 0);
		assertEquals(true, get("shuffle"));
		shadowOf(Looper.getMainLooper()).idle();
		int shown = current();
		// With shuffle on, the change run by the idle must land on a picture other than 1.
		assertNotEquals(1, shown);
		idleFor(10000);
		assertNotEquals(shown, current());
	}

	@Test
	public void closingThePreviewKeepsTheHomeScreenPanning() throws Exception {
		start(false);
		// Two engines share one service, and the fields read by get() live on the service. Tearing
		// down the preview must leave the home-screen engine still panning to 0.5.
		WallpaperService.Engine preview = attach(true);
		idleFor(1000);
		preview.onVisibilityChanged(false);
		preview.onSurfaceDestroyed(preview.getSurfaceHolder());
		preview.onDestroy();
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		idleFor(1000);
		assertEquals(0.5f, (Float) get("currentXOffset"), 0);
	}
}
