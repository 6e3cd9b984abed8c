package ev.live.wallpaper.football.stars;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Random;

/**
 * Live wallpaper that shows drawables p0 to p54 one at a time, pans them with the launcher's
 * horizontal offset and fades each new one in.
 */
public class FootballStarsLiveWallpaper extends WallpaperService
{	
	/**
	 * Must equal the number of drawables named p0, p1, ... because indices come from modulo and
	 * nextInt over this count.
	 */
	private static final int NUMBER_OF_WALLPAPERS = 55;

	private int anchorWidth;
	private int anchorHeight;
	private int surfaceWidth;
	private int surfaceHeight;
	private float mXOffset;
	private float oldXOffset;
	private float currentXOffset;
	private boolean somethingChanged;
	private int currentWallpaper;
	private Bitmap background; 
	private Matrix backgroundMatrix = new Matrix();
	private Rect backgroundFrame;
	private Context mContext;
	private SurfaceHolder surfaceHolder;
	private Canvas canvas;
	private float animationSpeed;
	private int interval;
	private boolean shuffle;

	private SharedPreferences sharedPrefs;
	/**
	 * setFilter turns on bitmap filtering for the scaled draw, and removeFilter turns it off
	 * again afterwards.
	 */
	private PaintFlagsDrawFilter setFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
	private PaintFlagsDrawFilter removeFilter = new PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG, 0);
	private Paint wallpaperPaint = new Paint();
	
	private final Handler mHandler = new Handler();

	@Override
	public Engine onCreateEngine()
	{
		return new SampleEngine(getApplicationContext());
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * All drawing state but visibility lives in fields of the outer service, so every engine it
	 * creates shares the same bitmap, offsets and preferences.
	 */
	public class SampleEngine extends Engine
	{
		private boolean mVisible;

		SampleEngine(Context context) {
			mContext = context;
			sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
	        // Obtain a reference to the SurfaceHolder that allows us to draw on the canvas.
	        surfaceHolder = getSurfaceHolder();

			// initial offsets and state
			mXOffset = 0;					// target match offset
			oldXOffset = 0;					// previous match offset, needed to interpolate between offset targets
			currentXOffset = 0;				// offset that is currently being calculated
			anchorWidth = 0;				// temporary screen width (permanent later), needed when screens orientation is flipped
			anchorHeight = 0;				// temporary screen height (permanent later), needed when screens orientation is flipped
			somethingChanged = false;		// change status indicator, needed to determine, whenever wallpaper or screen layout changed
			backgroundFrame = new Rect();	// definition of the area, where the next logo appears
			// load Preferences
			animationSpeed = Float.valueOf(sharedPrefs.getString("anim_speed", "0.05"));
			// The preference holds seconds as a string, so "300" becomes 300000 ms for
			// postDelayed. A non-numeric value throws NumberFormatException.
			interval = Integer.valueOf(sharedPrefs.getString("interval", Constants.INTERVAL_DEFAULT_VALUE)) * 1000;
			shuffle = sharedPrefs.getBoolean("shuffle", false);
			currentWallpaper = 0;
			getBackground(mContext.getResources().getIdentifier("p" + currentWallpaper, "drawable", Constants.PACKAGE_NAME));
			// The first run moves straight past p0 and then re-posts itself every interval.
			changeBackgroundHandler.post(changeBackgroundRunnable);
		}
		
		void getBackground(int wallpaperResourceID)
		{
	    	background = decodeSampledBitmapFromResource(mContext.getResources(), wallpaperResourceID, surfaceWidth, surfaceHeight);
	    	// The previous bitmap is no longer referenced, so a collection is requested before the
	    	// next decode.
	    	System.gc();
		}

		public Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight)
		{
		    // check size of bitmap
		    final BitmapFactory.Options options = new BitmapFactory.Options();
		    // The first pass reads only outWidth and outHeight and allocates no pixels.
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeResource(res, resId, options);
		    // Compute sample size
		    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		    // Decode bitmap with inSampleSize set
		    options.inJustDecodeBounds = false;
		    return BitmapFactory.decodeResource(res, resId, options);
		}
		
		public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
		{
	        // Raw height and width of image
	        final int height = options.outHeight;
	        final int width = options.outWidth;
	        int inSampleSize = 1;

	        // Example: a 1600x2400 image for a 480x800 surface gives ratios 3 and 3, so the sample
	        // size is 3. Images no larger than requested keep 1, and so do all before the surface's
	        // size is known.
	        if ((height > reqHeight || width > reqWidth) && reqWidth > 0 && reqHeight > 0)
	        {

	            // Calculate ratios of height and width to requested height and width
	            final int heightRatio = Math.round((float) height / reqHeight);
	            final int widthRatio = Math.round((float) width / reqWidth);

	            // Choose the smallest ratio as inSampleSize value, this will guarantee
	            // a final image with both dimensions larger than or equal to the
	            // requested height and width.
	            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
	        }

	        return inSampleSize;
	    }
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
	        // By default we don't get touch events, so enable them.
	        setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
	    	// Stop both loops so no draw or wallpaper change runs after destruction.
	    	mHandler.removeCallbacks(mDrawRunnable);
	    	changeBackgroundHandler.removeCallbacks(changeBackgroundRunnable);
		}

		private final Runnable mDrawRunnable = new Runnable() {
	        public void run() {
	            doDraw();
	        }
	    };

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible)
	    	{
				somethingChanged = true;
				if (isPreview())
				{
					// The bitmap is scaled to twice the surface width. Translating by half a width
					// shows its middle section.
					backgroundMatrix.setScale(surfaceWidth / (float)background.getWidth() * 2, surfaceHeight / (float)background.getHeight());
					backgroundMatrix.postTranslate(-0.5f * surfaceWidth, 0);
					// Preferences are reread each time the preview becomes visible, and the change
					// cycle restarts, so edited settings take effect.
					animationSpeed = Float.valueOf(sharedPrefs.getString("anim_speed", "0.05"));
					interval = Integer.valueOf(sharedPrefs.getString("interval", Constants.INTERVAL_DEFAULT_VALUE)) * 1000;
					shuffle = sharedPrefs.getBoolean("shuffle", false);
					changeBackgroundHandler.removeCallbacks(changeBackgroundRunnable);
					changeBackgroundHandler.post(changeBackgroundRunnable);
				}
	    		doDraw();
	    	}
	    	else
	    	{
		    	// While hidden the draw loop stops, because doDraw only re-posts while mVisible is
		    	// true.
		    	mHandler.removeCallbacks(mDrawRunnable);
	    	}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			super.onSurfaceChanged(holder, format, width, height);
			
			somethingChanged = true;
			
			// In either orientation, anchorWidth holds the shorter side and anchorHeight the
			// longer.
			if (width < height)
			{
				mXOffset = oldXOffset;
				oldXOffset = -1;
				surfaceWidth = width;
				surfaceHeight = height;
				anchorWidth = width;
				anchorHeight = height;
				backgroundMatrix.setScale(anchorWidth / (float)background.getWidth() * 2, anchorHeight / (float)background.getHeight());
				backgroundMatrix.postTranslate(-currentXOffset * surfaceWidth, 0);
				// Example: with anchorWidth and surfaceWidth both 720, this gives left 216, top
				// -160, right 504 and bottom 128.
				backgroundFrame.set(surfaceWidth / 2 - anchorWidth / 5, (int)(-anchorWidth / 4.5), surfaceWidth / 2 + anchorWidth / 5, anchorWidth * 8 / 45);
			}
			else
			{
				mXOffset = oldXOffset;
				oldXOffset = -1;
				surfaceWidth = width;
				surfaceHeight = height;
				anchorWidth = height;
				anchorHeight = width;
				backgroundMatrix.setScale(anchorHeight / (float)background.getWidth() * 2, anchorWidth / (float)background.getHeight());
				backgroundMatrix.postTranslate(-currentXOffset * surfaceWidth, 0);
				backgroundFrame.set(surfaceWidth / 2 - anchorWidth / 5, (int)(-anchorWidth / 4.5), surfaceWidth / 2 + anchorWidth / 5, anchorWidth * 8 / 45);
			}
			
			doDraw();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
	    	mHandler.removeCallbacks(mDrawRunnable);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset)
		{
			// Only the target is stored here. doDraw moves currentXOffset toward it by
			// animationSpeed per frame, e.g. from 0 to 0.25 in 5 frames at 0.05.
			mXOffset = xOffset;
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			// Only a press, not a move or release, can skip. It must also fall vertically between
			// -anchorWidth/4.5 and anchorWidth*8/45, e.g. y below 128 for anchorWidth 720.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				if (sharedPrefs.getBoolean("check_tap_to_skip", false))
				{
					if (event.getX() > 0 && event.getX() < surfaceWidth && event.getY() > -anchorWidth / 4.5 && event.getY() < anchorWidth * 8 / 45)
					{
						changeBackgroundHandler.removeCallbacks(changeBackgroundRunnable);
						// Reposting runs the change now and restarts the interval from this tap.
						changeBackgroundHandler.post(changeBackgroundRunnable); 
					}
				}
			}
		}
		
		private void doDraw()
		{
			surfaceHolder = getSurfaceHolder();
			canvas = null;
			// Nothing is drawn once the offset has reached its target and no change is pending,
			// yet the loop below keeps polling.
			if (mXOffset != currentXOffset || somethingChanged)
			{
				try
				{
					// When somethingChanged is set, the matrix already prepared by whoever set the
					// flag is used as is.
					if (!somethingChanged)
					{
						if (currentXOffset < mXOffset)
						{
							currentXOffset += animationSpeed;
							// Clamp so the step never overshoots the target and swings back and
							// forth.
							if (currentXOffset > mXOffset)
							{
								currentXOffset = mXOffset;
							}
						}
						else if (currentXOffset > mXOffset)
						{
							currentXOffset -= animationSpeed;
							if (currentXOffset < mXOffset)
							{
								currentXOffset = mXOffset;
							}
						}
						// The bitmap width is twice the surface width, so offsets 0..1 pan across
						// one extra screen. With width 720, offset 0.5 translates by -360.
						backgroundMatrix.setScale(surfaceWidth / (float)background.getWidth() * 2, surfaceHeight / (float)background.getHeight());
						backgroundMatrix.postTranslate(-currentXOffset * surfaceWidth, 0);
					}

					canvas = surfaceHolder.lockCanvas();
					if (canvas != null) {
			            // draw the background with bitmap filtering
						canvas.setDrawFilter(setFilter);
						canvas.drawBitmap(background, backgroundMatrix, wallpaperPaint);
						canvas.setDrawFilter(removeFilter);
					}
				}
				finally
				{
					// This runs even if drawing throws, so the flag is cleared and the canvas is
					// posted whenever it was locked.
					if (somethingChanged)
					{
						somethingChanged = false;
					}
					oldXOffset = mXOffset;
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}

			mHandler.removeCallbacks(mDrawRunnable);
			if (mVisible)
			{
				// Removing before posting keeps a single pending frame, about every 10 ms while
				// visible.
				mHandler.postDelayed(mDrawRunnable, 10);
			}
		}
		
		private final Handler wallpaperAlphaHandler = new Handler();
		private final Handler changeBackgroundHandler = new Handler();
		// Create a Runnable which fades the wallpaper in
	    private final Runnable wallpaperAlphaRunnable = new Runnable() {
	        public void run() {
	        	// Alpha starts at 155 after a change and rises by 10 every 100 ms, reaching 255
	        	// after 10 steps, about one second. Each step forces a redraw.
	        	wallpaperPaint.setAlpha(wallpaperPaint.getAlpha() + 10);
	        	somethingChanged = true;
	        	if (wallpaperPaint.getAlpha() >= 255)
	        	{
	        		wallpaperPaint.setAlpha(255);
	        	}
	    		wallpaperAlphaHandler.removeCallbacks(wallpaperAlphaRunnable);
	    		if (wallpaperPaint.getAlpha() < 255)
	    		{
	    			wallpaperAlphaHandler.postDelayed(wallpaperAlphaRunnable, 100);
	    		}
	        }
	    };
		
	    // Create a Runnable which changes the background every specified number of seconds
	    private final Runnable changeBackgroundRunnable = new Runnable() {
	        public void run() {
	        	// find next Wallpaper
	        	if (shuffle)
	        	{
		        	Random randomGenerator = new Random();
		        	int random = randomGenerator.nextInt(NUMBER_OF_WALLPAPERS);
		        	// Rerolls until a different index comes up, so shuffle never repeats the
		        	// current wallpaper. This needs at least two wallpapers, or the loop never
		        	// ends.
		        	while (random == currentWallpaper)
		        	{
		        		random = randomGenerator.nextInt(NUMBER_OF_WALLPAPERS);
		        	}
		        	currentWallpaper = random;
	        	}
	        	else
	        	{
	        		// Wraps from 54 back to 0.
	        		currentWallpaper = (currentWallpaper + 1) % NUMBER_OF_WALLPAPERS ;
	        	}
	        	getBackground(mContext.getResources().getIdentifier("p" + currentWallpaper, "drawable", Constants.PACKAGE_NAME));
	        	backgroundMatrix.setScale(surfaceWidth / (float)background.getWidth() * 2, surfaceHeight / (float)background.getHeight());
	    		backgroundMatrix.postTranslate(-currentXOffset * surfaceWidth, 0);
	    		wallpaperPaint.setAlpha(155);
	    		wallpaperAlphaHandler.removeCallbacks(wallpaperAlphaRunnable);
	    		wallpaperAlphaHandler.post(wallpaperAlphaRunnable);
	    		somethingChanged = true;
	    		// Removing first keeps exactly one pending change, even when a tap or the preview
	    		// has posted one too.
	    		changeBackgroundHandler.removeCallbacks(changeBackgroundRunnable);
	    		changeBackgroundHandler.postDelayed(changeBackgroundRunnable, interval);
	        }
	    };
	}
}
