/*
 * Lets the user pick one of eight color schemes, numbered 1 to 8, each shown as a radio button
 * under a swatch of that scheme's four colors. The constructor builds the widgets, lays them out
 * in two columns, selects the scheme saved in Preferences and attaches listeners last. Clicking a
 * swatch clicks its radio, and every radio routes to actionPerformed, which records the number in
 * selectedScheme and shows the restart hint while that number differs from the saved one. This
 * class writes nothing back to Preferences; the choice stays in the public selectedScheme field.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.GregorianCalendar;
import java.util.Random;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class ColorSchemePanel extends GridBagPanel implements ActionListener {

	public JRadioButton modernRadio;
	public JRadioButton classicRadio;
	public JRadioButton adaptiveRadio;
	public JRadioButton grapeRadio;
	public JRadioButton forestRadio;
	public JRadioButton tangerineRadio;
	public JRadioButton randomFadeRadio;	
	public JRadioButton randomColorRadio;
	public SimpleLabel hintLabel;
	public ColorSwatch adaptiveSwatch;
	public ColorSwatch classicSwatch;
	public ColorSwatch randomFadeSwatch;
	public ColorSwatch randomColorSwatch;
	public ColorSwatch grapeSwatch;
	public ColorSwatch forestSwatch;
	public ColorSwatch tangerineSwatch;
	public ColorSwatch modernSwatch;
	public ButtonGroup schemeGroup;
	
	public Preferences prefs = Preferences.getInstance();
	/**
	 * Starts as the saved scheme number, or 0 if none is saved; a radio click replaces it with
	 * that radio's number from 1 to 8.
	 */
	public int selectedScheme = prefs.getInt("designer.color.currentScheme", 0);

	public ColorSchemePanel() {
		initComponents();
		layoutComponents();
		selectCurrentScheme();
		addListeners();
	}
	
	public void initComponents() {
		String hintText = null;

		// The hint text is empty until ColorSchemes is initialized; later code only changes the
		// label's color, so the text fixed here is all that can ever appear.
		if (ColorSchemes.isInitialized()) {
			hintText = "Changes will not take effect until restart";
		} else {
			hintText = "";
		}
		
		hintLabel = new SimpleLabel(hintText);
		
		// Seeded with the millisecond field of the current time, 0 to 999.
		randomColor(new GregorianCalendar().get(GregorianCalendar.MILLISECOND));
		
		// These numbers match the ones set in actionPerformed and read in selectCurrentScheme: 1
		// modern, 2 classic, 3 adaptive, 4 to 6 the three named schemes, 7 random fade, 8 random
		// color.
		Color[] modernColors = getSchemeColors(1);
		Color[] oldColors = getSchemeColors(2);
		Color[] adaptiveColors = getSchemeColors(3);
		Color[] grapeColors = getSchemeColors(4);
		Color[] forestColors = getSchemeColors(5);
		Color[] tangerineColors = getSchemeColors(6);
		Color[] randomFadeColors = getSchemeColors(7);
		Color[] randomList = getSchemeColors(8);

		modernRadio = new JRadioButton("InstallAnywhere Modern");
		classicRadio = new JRadioButton("InstallAnywhere Classic");
		adaptiveRadio = new JRadioButton("System Adaptive");
		// The three named schemes take their titles from Preferences, falling back to the built-in
		// names.
		grapeRadio = new JRadioButton(prefs.getString("designer.color.scheme1.title", "Grape"));
		forestRadio = new JRadioButton(prefs.getString("designer.color.scheme2.title", "Forest"));
		tangerineRadio = new JRadioButton(prefs.getString("designer.color.scheme3.title", "Tangerine"));
		randomFadeRadio = new JRadioButton("Random Fade");
		randomColorRadio = new JRadioButton("Random Color");
		
		// One ButtonGroup keeps the eight radios mutually exclusive.
		schemeGroup = new ButtonGroup();
		schemeGroup.add(modernRadio);
		schemeGroup.add(classicRadio);
		schemeGroup.add(adaptiveRadio);
		schemeGroup.add(grapeRadio);
		schemeGroup.add(forestRadio);
		schemeGroup.add(tangerineRadio);
		schemeGroup.add(randomFadeRadio);
		schemeGroup.add(randomColorRadio);

		adaptiveSwatch = new ColorSwatch(adaptiveColors);
		classicSwatch = new ColorSwatch(oldColors);
		randomFadeSwatch = new ColorSwatch(randomFadeColors);
		randomColorSwatch = new ColorSwatch(randomList);
		grapeSwatch = new ColorSwatch(grapeColors);
		forestSwatch = new ColorSwatch(forestColors);
		tangerineSwatch = new ColorSwatch(tangerineColors);
		modernSwatch = new ColorSwatch(modernColors);
	}
	
	public void layoutComponents() {
		GridBagPanel panel = new GridBagPanel();
		
		// Gap above each radio row: 3 pixels on Mac OS X and 0 elsewhere, while swatch rows keep a
		// 10 pixel gap.
		int rowSeparation = 0;
				
		if (DesignerEnvironment.isMacOSX) {
			rowSeparation = 3;
		} 
		
		int y = 0; 
		
		// Rows alternate swatch then radio so each radio sits under its swatch; the right column
		// spans REMAINDER and sits 30 pixels from the left one.
		panel.addConstrained(modernSwatch, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
		panel.addConstrained(classicSwatch, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 30, 0, 10), GridBagConstraints.CENTER, 0.0, 0.0);
		y++;
		
		panel.addConstrained(modernRadio, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(rowSeparation, 10, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
		panel.addConstrained(classicRadio, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(rowSeparation, 30, 0, 10), GridBagConstraints.CENTER, 0.0, 0.0);
		y++;

		panel.addConstrained(adaptiveSwatch, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
		panel.addConstrained(grapeSwatch, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 30, 0, 10), GridBagConstraints.CENTER, 0.0, 0.0);
		y++;

		panel.addConstrained(adaptiveRadio, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(rowSeparation, 10, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
		panel.addConstrained(grapeRadio, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(rowSeparation, 30, 0, 10), GridBagConstraints.CENTER, 0.0, 0.0);
		y++;

		panel.addConstrained(forestSwatch, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
		panel.addConstrained(tangerineSwatch, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 30, 0, 10), GridBagConstraints.CENTER, 0.0, 0.0);
		y++;

		panel.addConstrained(forestRadio, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(rowSeparation, 10, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
		panel.addConstrained(tangerineRadio, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(rowSeparation, 30, 0, 10), GridBagConstraints.CENTER, 0.0, 0.0);
		y++;

		panel.addConstrained(randomFadeSwatch, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
		panel.addConstrained(randomColorSwatch, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 30, 0, 10), GridBagConstraints.CENTER, 0.0, 0.0);
		y++;

		panel.addConstrained(randomFadeRadio, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(rowSeparation, 10, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
		panel.addConstrained(randomColorRadio, 1, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(rowSeparation, 30, 0, 10), GridBagConstraints.CENTER, 0.0, 0.0);
		
		// The grid fills the panel with weight 1.0 both ways, and the hint label takes the row
		// below it across the full width.
		addConstrained(panel, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), GridBagConstraints.CENTER, 1.0, 1.0);
		addConstrained(hintLabel, 0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), GridBagConstraints.CENTER, 1.0, 0.0);
	}
	
	public void addListeners() {
		modernRadio.addActionListener(this);
		classicRadio.addActionListener(this);
		adaptiveRadio.addActionListener(this);
		grapeRadio.addActionListener(this);
		forestRadio.addActionListener(this);
		tangerineRadio.addActionListener(this);
		randomFadeRadio.addActionListener(this);
		randomColorRadio.addActionListener(this);

		// doClick makes a swatch click act as a click on its radio, so selection, hint color and
		// the property change all go through actionPerformed.
		modernSwatch.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				modernRadio.doClick();

			}
		});
		
		classicSwatch.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				classicRadio.doClick();
			}
		});
		
		adaptiveSwatch.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				adaptiveRadio.doClick();
			}
		});

		grapeSwatch.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				grapeRadio.doClick();
			}
		});
		
		forestSwatch.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				forestRadio.doClick();
			}
		});
		
		tangerineSwatch.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				tangerineRadio.doClick();
			}
		});

		randomFadeSwatch.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				randomFadeRadio.doClick();
			}
		});
		
		randomColorSwatch.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				randomColorRadio.doClick();
			}
		});
	}

	public void actionPerformed(ActionEvent ae) {
		// Null old and new values keep Component.firePropertyChange from dropping the event as
		// unchanged, so listeners hear of every radio click, even one that picks the same scheme
		// again.
		firePropertyChange("", null, null);
		// A source that matches no radio leaves selectedScheme unchanged.
		Component source = (Component) ae.getSource();
		
		if (source == modernRadio) {
			selectedScheme = 1;
		} else if (source == classicRadio) {
			selectedScheme = 2;
		} else if (source == adaptiveRadio) {
			selectedScheme = 3;
		} else if (source == grapeRadio) {
			selectedScheme = 4;
		} else if (source == forestRadio) {
			selectedScheme = 5;
		} else if (source == tangerineRadio) {
			selectedScheme = 6;
		} else if (source == randomFadeRadio) {
			selectedScheme = 7;
		} else if (source == randomColorRadio) {
			selectedScheme = 8;
		}

		// The restart hint is only visible while the selection differs from the saved scheme
		if (selectedScheme != prefs.getInt("designer.color.currentScheme", 0)) {
			hintLabel.setForeground(ThemeColors.getHighlightColor());
		} else {
			// Painting the text in the background color hides it without changing the layout.
			hintLabel.setForeground(this.getBackground());
		}
	}
	
	public void selectCurrentScheme() {
		// Unlike the selectedScheme field, this read falls back to ColorSchemes.defaultScheme
		// rather than 0; any number outside 1 to 8 reaches the default case and selects the modern
		// radio.
		int currentScheme = prefs.getInt("designer.color.currentScheme", ColorSchemes.defaultScheme);

		switch (currentScheme) {
			case 1:
				modernRadio.setSelected(true);
				break;
			case 2:
				classicRadio.setSelected(true);
				break;
			case 3:
				adaptiveRadio.setSelected(true);
				break;
			case 4:
				grapeRadio.setSelected(true);
				break;
			case 5:
				forestRadio.setSelected(true);
				break;
			case 6:
				tangerineRadio.setSelected(true);
				break;
			case 7:
				randomFadeRadio.setSelected(true);
				break;
			case 8:
				randomColorRadio.setSelected(true);
				break;
			default:
				modernRadio.setSelected(true);
		}
		
		// The hint starts hidden, painted in the background color.
		hintLabel.setForeground(this.getBackground());
	}
	
	/**
	 * Derives one color from a seeded Random, so the same seed always yields the same color.
	 */
	public Color randomColor(int seedParam) {
		Random seed = new Random(seedParam);
		int red = 0, green = 0, blue = 0;		
		
		// nextInt() % 255 lies between -254 and 254; adding 1 and taking the absolute value gives
		// 0 to 255, the range Color accepts, so -254 becomes 253, -1 becomes 0 and 254 becomes
		// 255.
		red = Math.abs((seed.nextInt() % 255) + 1);
		green = Math.abs((seed.nextInt() % 255) + 1);
		blue = Math.abs((seed.nextInt() % 255) + 1);
		
		return new Color(red, green, blue);
	}
	/**
	 * Returns the colors in the order base, dark, mid, light; ColorSwatch uses index 0 for its
	 * outer cell and nests each later index inside the one before.
	 */
	public Color[] getSchemeColors(int scheme) {
		Color[] result = null;

		Color baseColor = ColorSchemes.baseColorForScheme(scheme);
		Color darkColor = ColorSchemes.darkColorForScheme(scheme);
		Color midColor = ColorSchemes.midColorForScheme(scheme);
		Color lightColor = ColorSchemes.lightColorForScheme(scheme);

		result = new Color[4];
		result[0] = baseColor;
		result[1] = darkColor;
		result[2] = midColor;
		result[3] = lightColor;

		return result;
	}
}
