/*
 * Supplies the designer's colors: four graded per-level colors (base, dark, mid, light) plus
 * derived selection, highlight and text colors, all chosen by a scheme number that the getters
 * fetch through prefs.b with defaultScheme. The ForScheme methods map a scheme number to a color
 * in one of five ways: fixed RGB values, look-and-feel colors for scheme 3, triples from
 * loadSchemeColor for schemes 4 to 6, a darkening ramp from one random color for scheme 7, or four
 * random colors for scheme 8. Each getter caches its result in a static field and then calls
 * initColors, so the first call to any getter fills in every cached color. The static initializer
 * picks the random colors and decides specialMode from today's date and a flag string. While
 * specialMode is on, every per-level color comes from a holiday family returned by specialColors.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.UIManager;

public class ZeroGColorScheme
{
	/**
	 * Every scheme number used below is what prefs.b returns for the key
	 * designer.color.currentScheme with defaultScheme.
	 */
	private static Preferences prefs = Preferences.b();
	/**
	 * Without look-and-feel colors the scheme is 1, which no ForScheme switch lists, so it takes
	 * each default branch; for example, the base color is Color(39, 63, 109).
	 */
	public static final int defaultScheme = (ZeroGEnvironment.usesLookAndFeelColors) ? 3 : 1;
	/**
	 * Set before the static block runs; scheme 7 darkens it zero to three times to get light, mid,
	 * dark and base.
	 */
	private static Color neutralColor = randomColor();
	private static String specialColorFlag = System.getProperty("designer.user.special.color.flag");
	/**
	 * Four independent random colors for scheme 8, in the order base, dark, mid, light.
	 */
	private static Color[] schemeColors = new Color[4];
	/**
	 * Starts true, and the static block clears it unless today is one of the listed holidays and
	 * the flag string is not "false".
	 */
	private static boolean specialMode = true;
	/**
	 * Set by the static block only when the flag is "true" on a holiday; otherwise specialColors
	 * rebuilds its result from the date on each call.
	 */
	private static Color[] specialFamily = null;
	/**
	 * These caches are null until first computed, and once filled the getters return them without
	 * consulting the scheme again.
	 */
	private static Color selectionColor = null;
	private static Color highlightColor = null;
	private static Color textColor = null;
	private static Color baseColor = null;
	private static Color darkColor = null;
	private static Color midColor = null;
	private static Color lightColor = null;
	/**
	 * Set at the start of initColors, before any getter runs.
	 */
	private static boolean initialized = false;
	/**
	 * A value of -1 means isSpecialScheme has not yet fetched the scheme number.
	 */
	private static int cachedScheme;

	static
	{
		schemeColors[0] = randomColor();
		// randomColor seeds from the current millisecond, so these 100 ms pauses make it very
		// likely that each of the four calls gets a different seed and a different color.
		try
		{
			Thread.sleep(100);
		}
		catch (Exception ex)
		{
		}
		schemeColors[1] = randomColor();
		try
		{
			Thread.sleep(100);
		}
		catch (Exception ex)
		{
		}
		schemeColors[2] = randomColor();
		try
		{
			Thread.sleep(100);
		}
		catch (Exception ex)
		{
		}
		schemeColors[3] = randomColor();
		Calendar calendar = new GregorianCalendar();
		String flag = prefs.b("designer.user.special.color.flag", "true");
		// These are the same date checks specialColors makes, so a family exists for any day on
		// which this branch is taken.
		if ( (calendar.get(Calendar.MONTH) == Calendar.JANUARY && calendar.get(Calendar.DATE) == 1) ||
			(calendar.get(Calendar.MONTH) == Calendar.FEBRUARY && calendar.get(Calendar.DATE) == 14) ||
			(calendar.get(Calendar.MONTH) == Calendar.MARCH && calendar.get(Calendar.DATE) == 17) ||
			(calendar.get(Calendar.MONTH) == Calendar.APRIL && calendar.get(Calendar.DATE) == 1) ||
			(calendar.get(Calendar.MONTH) == Calendar.JULY && calendar.get(Calendar.DATE) == 4) ||
			(calendar.get(Calendar.MONTH) == Calendar.OCTOBER && calendar.get(Calendar.DATE) == 31) ||
			isThanksgivingWeek() )
		{
			// The match ignores case and surrounding spaces; "false" turns holiday colors off, and
			// any other string leaves specialMode at its initial true with no cached family.
			if (flag.trim().equalsIgnoreCase("true"))
			{
				prefs.a("designer.user.special.color.flag", "false");
				prefs.a();
				specialMode = true;
				specialFamily = specialColors();
			}
			else if (flag.trim().equalsIgnoreCase("false"))
			{
				specialMode = false;
			}
		}
		else
		{
			prefs.a("designer.user.special.color.flag", "true");
			prefs.a();
			specialMode = false;
		}
		// Marks cachedScheme as not yet read.
		cachedScheme = -1;
	}

	/**
	 * initialized is set before the getters run because each getter calls back into initColors
	 * after caching its own value; Java's lock is reentrant on the same thread, so those nested
	 * calls see the flag and return at once instead of recursing.
	 */
	private static synchronized void initColors()
	{
		if (!initialized)
		{
			initialized = true;
			getBaseColor();
			getDarkColor();
			getMidColor();
			getLightColor();
			getHighlightColor();
			getSelectionColor();
			getTextColor();
		}
	}

	public static boolean isInitialized()
	{
		return initialized;
	}

	/**
	 * Before initColors has run the scheme number is fetched on every call; afterwards it is
	 * fetched once into cachedScheme, so later scheme changes are not seen here.
	 */
	public static boolean isSpecialScheme()
	{
		// scheme 3 takes its colors from the system look and feel
		if (!initialized)
		{
			return prefs.b("designer.color.currentScheme", defaultScheme) == 3;
		}
		if (cachedScheme == -1)
		{
			cachedScheme = prefs.b("designer.color.currentScheme", defaultScheme);
		}
		return cachedScheme == 3;
	}

	/**
	 * For example, with scheme 2 and specialMode off, the result is Color(0, 82, 123).
	 */
	public static Color getBaseColor()
	{
		if (baseColor == null)
		{
			baseColor = baseColorForScheme(prefs.b("designer.color.currentScheme", defaultScheme));
			initColors();
		}
		return baseColor;
	}

	/**
	 * Levels are 1 for base, 2 for dark, 3 for mid and 4 for light; schemes 4, 5 and 6 read level
	 * 1 of loadSchemeColor's schemes 1, 2 and 3. When specialMode is on, the switch result is
	 * discarded and index 1 of the holiday family wins for every scheme.
	 */
	public static Color baseColorForScheme(int scheme)
	{
		Color base = null;
		switch (scheme)
		{
			case 2:
			{
				base = new Color(0, 82, 123);
				break;
			}
			case 3:
			{
				// Only the last of these three cases darkens the control color: twice here, once
				// in darkColorForScheme, and not at all in midColorForScheme.
				if (ZeroGEnvironment.usesSystemControlColor)
				{
					base = ZeroGUIColors.getControlColor();
				}
				else if (ZeroGEnvironment.usesLookAndFeelColors)
				{
					base = UIManager.getColor("InternalFrame.background");
				}
				else
				{
					base = ZeroGUIColors.getControlColor().darker().darker();
				}
				break;
			}
			case 4:
			{
				base = loadSchemeColor(1, 1);
				break;
			}
			case 5:
			{
				base = loadSchemeColor(2, 1);
				break;
			}
			case 6:
			{
				base = loadSchemeColor(3, 1);
				break;
			}
			case 7:
			{
				// This is the darkest step of the scheme 7 ramp built from neutralColor.
				base = neutralColor.darker().darker().darker();
				break;
			}
			case 8:
			{
				base = schemeColors[0];
				break;
			}
			default:
			{
				base = new Color(39, 63, 109);
				break;
			}
		}
		if (specialMode)
		{
			return specialColors()[1];
		}
		return base;
	}

	public static Color getDarkColor()
	{
		if (darkColor == null)
		{
			darkColor = darkColorForScheme(prefs.b("designer.color.currentScheme", defaultScheme));
			initColors();
		}
		return darkColor;
	}

	/**
	 * Uses the same mapping as baseColorForScheme at level 2, with index 2 of the holiday family
	 * in specialMode.
	 */
	public static Color darkColorForScheme(int scheme)
	{
		Color dark = null;
		switch (scheme)
		{
			case 2:
			{
				dark = new Color(57, 148, 197);
				break;
			}
			case 3:
			{
				if (ZeroGEnvironment.usesSystemControlColor)
				{
					dark = ZeroGUIColors.getControlColor();
				}
				else if (ZeroGEnvironment.usesLookAndFeelColors)
				{
					dark = UIManager.getColor("InternalFrame.background");
				}
				else
				{
					dark = ZeroGUIColors.getControlColor().darker();
				}
				break;
			}
			case 4:
			{
				dark = loadSchemeColor(1, 2);
				break;
			}
			case 5:
			{
				dark = loadSchemeColor(2, 2);
				break;
			}
			case 6:
			{
				dark = loadSchemeColor(3, 2);
				break;
			}
			case 7:
			{
				dark = neutralColor.darker().darker();
				break;
			}
			case 8:
			{
				dark = schemeColors[1];
				break;
			}
			default:
			{
				dark = new Color(100, 120, 170);
				break;
			}
		}
		if (specialMode)
		{
			return specialColors()[2];
		}
		return dark;
	}

	public static Color getMidColor()
	{
		if (midColor == null)
		{
			midColor = midColorForScheme(prefs.b("designer.color.currentScheme", defaultScheme));
			initColors();
		}
		return midColor;
	}

	/**
	 * Uses the same mapping at level 3, with index 3 of the holiday family in specialMode.
	 */
	public static Color midColorForScheme(int scheme)
	{
		Color mid = null;
		switch (scheme)
		{
			case 2:
			{
				mid = new Color(148, 189, 213);
				break;
			}
			case 3:
			{
				if (ZeroGEnvironment.usesSystemControlColor)
				{
					mid = ZeroGUIColors.getControlColor();
				}
				else if (ZeroGEnvironment.usesLookAndFeelColors)
				{
					mid = UIManager.getColor("InternalFrame.background");
				}
				else
				{
					mid = ZeroGUIColors.getControlColor();
				}
				break;
			}
			case 4:
			{
				mid = loadSchemeColor(1, 3);
				break;
			}
			case 5:
			{
				mid = loadSchemeColor(2, 3);
				break;
			}
			case 6:
			{
				mid = loadSchemeColor(3, 3);
				break;
			}
			case 7:
			{
				mid = neutralColor.darker();
				break;
			}
			case 8:
			{
				mid = schemeColors[2];
				break;
			}
			default:
			{
				mid = new Color(140, 160, 210);
				break;
			}
		}
		if (specialMode)
		{
			return specialColors()[3];
		}
		return mid;
	}

	public static Color getLightColor()
	{
		if (lightColor == null)
		{
			lightColor = lightColorForScheme(prefs.b("designer.color.currentScheme", defaultScheme));
			initColors();
		}
		return lightColor;
	}

	/**
	 * Uses the same mapping at level 4; index 4 of the holiday family is also what
	 * getSelectionColor uses in specialMode.
	 */
	public static Color lightColorForScheme(int scheme)
	{
		Color light = null;
		switch (scheme)
		{
			case 2:
			{
				light = new Color(189, 213, 230);
				break;
			}
			case 3:
			{
				if (ZeroGEnvironment.usesSystemControlColor)
				{
					light = ZeroGUIColors.getControlColor();
				}
				else if (ZeroGEnvironment.usesLookAndFeelColors)
				{
					light = UIManager.getColor("InternalFrame.background");
				}
				else
				{
					// Without either environment flag, the light color falls back to the AWT
					// scrollbar system color instead of the control color.
					light = SystemColor.scrollbar;
				}
				break;
			}
			case 4:
			{
				light = loadSchemeColor(1, 4);
				break;
			}
			case 5:
			{
				light = loadSchemeColor(2, 4);
				break;
			}
			case 6:
			{
				light = loadSchemeColor(3, 4);
				break;
			}
			case 7:
			{
				light = neutralColor;
				break;
			}
			case 8:
			{
				light = schemeColors[3];
				break;
			}
			default:
			{
				light = new Color(175, 190, 240);
				break;
			}
		}
		if (specialMode)
		{
			return specialColors()[4];
		}
		return light;
	}

	public static Color getSelectionColor()
	{
		// get the selection color for the current scheme. This is really just
		// a derived color.
		if (selectionColor == null)
		{
			// In the default branch the selection color equals the light color; for example,
			// scheme 2 gives Color(189, 213, 230).
			switch (prefs.b("designer.color.currentScheme", defaultScheme))
			{
				case 1:
				{
					selectionColor = new Color(220, 225, 240);
					break;
				}
				case 3:
				{
					if (ZeroGEnvironment.usesSystemControlColor)
					{
						selectionColor =
							UIManager.getColor("ProgressBar.foreground").brighter().brighter();
						// brighter() saturates to pure white once every component is high enough;
						// for example, (200, 200, 200) becomes (255, 255, 255). The code therefore
						// steps back to one brighter() call, and then to the unchanged color if
						// that is white too.
						if (selectionColor.getRGB() ==
							Color.white.getRGB())
						{
							selectionColor =
								UIManager.getColor("ProgressBar.foreground").brighter();
							if (selectionColor.getRGB() ==
								Color.white.getRGB())
							{
								selectionColor = UIManager.getColor("ProgressBar.foreground");
							}
						}
					}
					else if (ZeroGEnvironment.usesLookAndFeelColors)
					{
						selectionColor = SystemColor.control;
					}
					else
					{
						selectionColor = new Color(220, 225, 240);
					}
					break;
				}
				// Java matches case labels regardless of their order, so placing default above 7
				// and 8 does not stop those schemes from reaching their own branch.
				default:
				{
					selectionColor = getLightColor();
					break;
				}
				case 7:
				case 8:
				{
					selectionColor = getLightColor().brighter();
					break;
				}
			}
			// Holiday mode overrides every scheme here.
			if (specialMode)
			{
				selectionColor = specialColors()[4];
			}
			initColors();
		}
		return selectionColor;
	}

	public static Color getHighlightColor()
	{
		// get the highlight color for the current scheme. This is really just
		// a derived color.
		if (highlightColor == null)
		{
			// Calling this may trigger lazy computation in other getters; for example, scheme 1
			// gives Color(39, 63, 109).darker(), which is (27, 44, 76).
			switch (prefs.b("designer.color.currentScheme", defaultScheme))
			{
				default:
				{
					highlightColor = getBaseColor().darker();
					break;
				}
				case 2:
				{
					highlightColor = Color.blue;
					break;
				}
				case 3:
				{
					if (ZeroGEnvironment.darkensListSelection || ZeroGEnvironment.usesSystemControlColor)
					{
						highlightColor = UIManager.getColor("List.selectionBackground").darker();
					}
					else
					{
						highlightColor = UIManager.getColor("List.selectionBackground");
					}
					break;
				}
				case 7:
				{
					// new Color(int) builds an opaque color from the RGB bits, so the highlight is
					// a separate opaque copy of the selection color.
					highlightColor = new Color(getSelectionColor().getRGB());
					break;
				}
				case 8:
				{
					highlightColor = new Color(getSelectionColor().getRGB());
					break;
				}
			}
			// In holiday mode the highlight and selection colors share one value.
			if (specialMode)
			{
				highlightColor = new Color(getSelectionColor().getRGB());
			}
			initColors();
		}
		return highlightColor;
	}

	/**
	 * Unlike the other getters, this one never calls initColors and ignores specialMode.
	 */
	public static Color getTextColor()
	{
		if (textColor == null)
		{
			if (ZeroGEnvironment.usesLookAndFeelColors || ZeroGEnvironment.usesSystemControlColor)
			{
				if (prefs.b("designer.color.currentScheme", defaultScheme) == 3)
				{
					textColor = Color.black;
				}
				else
				{
					textColor = Color.white;
				}
			}
			else
			{
				textColor = Color.white;
			}
		}
		return textColor;
	}

	/**
	 * The seed is the millisecond field (0 to 999), so two calls in the same millisecond return
	 * the same color. The loop runs at least once because the sum starts at 0, and it repeats
	 * until red+green+blue lies between 180 and 600. Each component is abs(nextInt() % 255 + 1),
	 * which falls between 0 and 255; for example, a remainder of -10 gives 9.
	 */
	private static Color randomColor()
	{
		int base_msecs = new GregorianCalendar().get(Calendar.MILLISECOND);
		Random random = new Random(base_msecs); // seed from msecs...
		int red = 0;
		int green = 0;
		int blue = 0;
		while (red + green + blue < 180 || red + green + blue > 600)
		{
			red = Math.abs( (random.nextInt() % 255) + 1);
			green = Math.abs( (random.nextInt() % 255) + 1);
			blue = Math.abs( (random.nextInt() % 255) + 1);
		}
		return new Color(red, green, blue);
	}

	/**
	 * Builds the key by overwriting x at index 21 and y at index 28 with the first digit of scheme
	 * and level, so only single-digit arguments give distinct keys; for example, (2, 3) gives
	 * designer.color.scheme2.level3. The switch supplies a default triple only for schemes 1 to 3
	 * and levels 1 to 4.
	 */
	private static Color loadSchemeColor(int scheme, int level)
	{
		StringBuffer buf = new StringBuffer("designer.color.schemex.levely");
		StringBuffer unique1 = new StringBuffer("");
		StringBuffer unique2 = new StringBuffer("");
		unique1.insert(0, scheme);
		unique2.insert(0, level);
		char c1 = unique1.toString().charAt(0);
		char c2 = unique2.toString().charAt(0);
		buf.setCharAt(21, c1);
		buf.setCharAt(28, c2);
		String value = null;
		switch (level)
		{
			case 1:
				if (scheme == 1)
				{
					value = "88,45,88";
				}
				else if (scheme == 2)
				{
					value = "79,98,82";
				}
				else if (scheme == 3)
				{
					value = "255,80,0";
				}
				break;
			case 2:
				if (scheme == 1)
				{
					value = "132,97,138";
				}
				else if (scheme == 2)
				{
					value = "113,140,118";
				}
				else if (scheme == 3)
				{
					value = "255,140,0";
				}
				break;
			case 3:
				if (scheme == 1)
				{
					value = "167,138,178";
				}
				else if (scheme == 2)
				{
					value = "162,200,169";
				}
				else if (scheme == 3)
				{
					value = "255,185,0";
				}
				break;
			case 4:
				if (scheme == 1)
				{
					value = "206,181,221";
				}
				else if (scheme == 2)
				{
					value = "208,227,211";
				}
				else if (scheme == 3)
				{
					value = "255,220,0";
				}
				break;
		}
		value = prefs.b(buf.toString(), value);
		prefs.a(buf.toString(), value);
		prefs.a();
		// The string must be three comma-separated integers, each 0 to 255, or the tokenizer,
		// Integer or Color throws; for example, "162,200,169" gives Color(162, 200, 169).
		StringTokenizer tok = new StringTokenizer(value, ",");
		int red = new Integer(tok.nextToken()).intValue();
		int green = new Integer(tok.nextToken()).intValue();
		int blue = new Integer(tok.nextToken()).intValue();
		return new Color(red, green, blue);
	}

	/**
	 * Index 0 is unused so that indexes 1 to 4 match the level numbers. The result is null on a
	 * non-holiday, so callers must check specialMode first. The family found at startup is kept,
	 * so a run that crosses midnight still gets it.
	 */
	private static Color[] specialColors()
	{
		// Returns the family cached by the static block if there is one; otherwise today's date is
		// checked on every call.
		if (specialFamily != null)
		{
			return specialFamily;
		}
		Calendar calendar = new GregorianCalendar();
		Color[] base_color_family = null;

		if (calendar.get(Calendar.MONTH) == Calendar.JANUARY && calendar.get(Calendar.DATE) == 1)
		{ // yellow=New Year's Day
			base_color_family = new Color[]
				{
				null,
				new Color(198, 198, 4),
				new Color(204, 204, 24),
				new Color(209, 209, 54),
				new Color(218, 218, 82)
			};
		}
		else if (calendar.get(Calendar.MONTH) == Calendar.FEBRUARY &&
			calendar.get(Calendar.DATE) == 14)
		{ // red=Valentine's Day
			base_color_family = new Color[]
				{
				null,
				new Color(255, 24, 24),
				new Color(255, 86, 86),
				new Color(255, 156, 156),
				new Color(255, 226, 226)
			};
		}
		else if (calendar.get(Calendar.MONTH) == Calendar.MARCH &&
			calendar.get(Calendar.DATE) == 17)
		{ // green=St. Patrick's Day
			base_color_family = new Color[]
				{
				null,
				new Color(0, 115, 0),
				new Color(51, 153, 51),
				new Color(102, 204, 102),
				new Color(153, 204, 153)
			};
		}
		else if (calendar.get(Calendar.MONTH) == Calendar.APRIL &&
			calendar.get(Calendar.DATE) == 1)
		{ // black=April Fool's Day
			base_color_family = new Color[]
				{
				null,
				Color.black,
				Color.black,
				Color.black,
				Color.black
			};
		}
		else if (calendar.get(Calendar.MONTH) == Calendar.JULY && calendar.get(Calendar.DATE) ==
			4)
		{ // red/white/blue = Independence Day
			base_color_family = new Color[]
				{
				null,
				Color.red,
				Color.white,
				Color.blue,
				new Color(230, 230, 230)
			};
		}
		else if (calendar.get(Calendar.MONTH) == Calendar.OCTOBER &&
			calendar.get(Calendar.DATE) == 31)
		{ // black/orange=Halloween
			base_color_family = new Color[]
				{
				null,
				Color.black,
				new Color(255, 153, 0),
				new Color(255, 193, 50),
				new Color(255, 193, 100)
			};
		}
		else if (isThanksgivingWeek())
		{
			// This check runs last; isThanksgivingWeek is true on only one day of November.
			base_color_family = new Color[]
				{
				null,
				new Color(115, 104, 76),
				new Color(165, 149, 109),
				new Color(236, 213, 157),
				new Color(245, 234, 207)
			};
		}
		return base_color_family;
	}

	/**
	 * Returns true only on the fourth Thursday of November itself. novFirst is moved to the first
	 * of the current month, which is November here, and advanced one day after every check, so
	 * when the fourth Thursday is counted it is already a day past it; hence the -1. For example,
	 * if the month starts on a Thursday, the Thursdays fall on the 1st, 8th, 15th and 22nd,
	 * novFirst ends on the 23rd, and only the 22nd matches.
	 */
	private static boolean isThanksgivingWeek()
	{
		// Thanksgiving is the 4th Thursday of November
		Calendar calendar = new GregorianCalendar();
		if (calendar.get(Calendar.MONTH) == Calendar.NOVEMBER)
		{
			Calendar novFirst = new GregorianCalendar();
			novFirst.set(novFirst.get(Calendar.YEAR), novFirst.get(Calendar.MONTH), 1);
			for (int i = 0; i < 4; )
			{
				if (novFirst.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
				{
					i++;
				}
				novFirst.add(Calendar.DATE, 1);
			}
			if (calendar.get(Calendar.DAY_OF_YEAR) == novFirst.get(Calendar.DAY_OF_YEAR) - 1)
			{
				return true;
			}
		}
		return false;
	}
}
