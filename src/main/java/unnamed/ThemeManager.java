/*
 * Keeps the theme key read from preferences in a lazily created singleton and maps that key to
 * style resources. init must run before applyTheme or getThemeResId, because both read the stored
 * key. applyTheme finds the key's position in theme_key_array and sets the style at the same
 * position in theme_value.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemeManager {

	private String themeName;

	protected ThemeManager() {
	}

	private static ThemeManager instance;

	public static ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
		}
		return instance;
	}

	public static int getWatermarkResId() {
		return R.drawable.chart_watermark;
	}

	public void init(Context context) {

		themeName = PreferenceStore.getInstance().getTheme(context);
		applyTheme(context);
	}

	public void applyTheme(Context context) {

		String[] allThemeKeys = context.getResources().getStringArray(R.array.theme_key_array);
		List<String> themeKeys = new ArrayList<String>(Arrays.asList(allThemeKeys));
		TypedArray themeValues = context.getResources().obtainTypedArray(R.array.theme_value);
		// The two resource arrays are paired by position, so their orders must match.
		int index = themeKeys.indexOf(themeName);
		int theme = themeValues.getResourceId(index, 0);
		context.setTheme(theme);
	}

	public int getThemeResId(Context context) {

		String[] allThemeKeys = context.getResources().getStringArray(R.array.theme_key_array);
		List<String> themeKeys = new ArrayList<String>(Arrays.asList(allThemeKeys));

		int theme = 0;
		// Only the first two keys map to a Holo dialog theme, light then dark, and any other key
		// returns 0.
		if (themeName.equals(themeKeys.get(0))) {
			theme = android.R.style.Theme_Holo_Light_Dialog;
		} else if (themeName.equals(themeKeys.get(1))) {
			theme = android.R.style.Theme_Holo_Dialog;
		}

		return theme;
	}

	public ColorStateList getDropDownTint(Context context) {

		TypedArray arr2 = context.obtainStyledAttributes(R.styleable.drop_down_indicator);
		ColorStateList colorList = arr2.getColorStateList(0);
		return colorList;
	}
}
