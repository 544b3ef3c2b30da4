/*
 * Loads Roboto typefaces from the app's assets on first request and caches them in static fields.
 * Every FontLoader instance therefore shares one Typeface per font file. The context is used only
 * to reach the assets when a face is first loaded.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

public final class FontLoader {
  /**
   * Light face, null until getLightTypeface() first runs.
   */
  public static Typeface defaultTypeface;
  public static Typeface cachedTypeface;
  /**
   * Regular face, filled by whichever of the two regular getters runs first.
   */
  public static Typeface defaultTypefaceReg;
  public static Typeface cachedTypefaceAlt;
  public Context context;

  public FontLoader(Context context) {
    this.context = context;
  }

  public Typeface getLightTypeface() {
    if (defaultTypeface == null) {
      // createFromAsset() throws at runtime if the asset file is missing, so the font files must
      // ship under assets/fonts.
      defaultTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
    }
    return defaultTypeface;
  }

  public Typeface getRegularTypeface() {
    if (defaultTypefaceReg == null) {
      defaultTypefaceReg = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
    }
    return defaultTypefaceReg;
  }

  // Shares the regular typeface cache with getRegularTypeface()
  public Typeface getDefaultTypeface() {
    if (defaultTypefaceReg == null) {
      defaultTypefaceReg = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
    }
    return defaultTypefaceReg;
  }
}
