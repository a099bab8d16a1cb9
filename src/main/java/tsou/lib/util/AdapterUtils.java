package tsou.lib.util;

/** Sizes of the 640 px wide design, scaled to the screen. */
public class AdapterUtils {

	/**
	 * Design pixels times the rate: 100 at rate 0.5 is 50 px.
	 */
	public static float getImageHeight(float scaleRate, int designPx) {
		return designPx * scaleRate;
	}

	public static float getImageWidth(float scaleRate, int designPx) {
		return designPx * scaleRate;
	}
}
