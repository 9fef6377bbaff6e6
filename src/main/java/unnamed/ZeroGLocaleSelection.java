/*
 * Converts between a space-separated list of locale and pack names and an eight-character string
 * that carries one bit per locale. encodeSelection resolves the names into selectedLocales, sets
 * each locale's bitIndex in selectedBits and packs the 64 bits into eight bytes read as ISO-8859-1
 * characters. decodeSelection reverses the packing, always adds English, and sets the pack Tags'
 * selected flags that getPackDisplayNames reads. All of this state is static and overwritten by
 * each call, so a call's results must be read before the next one.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class ZeroGLocaleSelection
{
	/**
	 * Each Tag pairs a pack key with a selected flag; only updateGroupFlags changes the flags.
	 */
	private static final Tag noneTag = new Tag("NONE");
	private static final Tag corePack = new Tag("CORE_PACK");
	private static final Tag easternPack = new Tag("EASTERN_PACK");
	private static final Tag westernPack = new Tag("WESTERN_PACK");
	private static final Tag allPacks = new Tag("ALL_PACKS");
	private static final Tag otherPacks = new Tag("OTHER_PACKS");
	public static final String NONE_KEY = ZeroGLocaleSelection.noneTag.tagName;
	public static final String CORE_PACK_KEY = ZeroGLocaleSelection.corePack.tagName;
	public static final String EASTERN_PACK_KEY = ZeroGLocaleSelection.easternPack.tagName;
	public static final String WESTERN_PACK_KEY = ZeroGLocaleSelection.westernPack.tagName;
	public static final String ALL_PACKS_KEY = ZeroGLocaleSelection.allPacks.tagName;
	private static final String[] allKeys = { NONE_KEY, CORE_PACK_KEY, EASTERN_PACK_KEY, WESTERN_PACK_KEY, ALL_PACKS_KEY };
	/**
	 * One bit per locale, indexed by ZeroGLocaleInfo.bitIndex; 64 bits fill the eight packed bytes
	 * exactly.
	 */
	private static BitSet selectedBits = new BitSet(64);
	private static byte[] packedBytes = new byte[8];
	/**
	 * Locales from the latest encode or decode; addPack keeps it free of duplicates and in
	 * first-seen order.
	 */
	private static Vector selectedLocales = new Vector();
	
	public static String encodeSelection(final String selection) throws ZeroGLocaleException {
		// NONE or blank input returns NONE_KEY and leaves all state untouched.
		if (selection.equals(NONE_KEY) || selection.trim().equals("")) {
			return NONE_KEY;
		}
		parseSelection(selection);
		markSelectedBits();
		packBitsIntoBytes();
		// Cleared after packing, so getSelectedLocaleNames returns an empty list right after an
		// encode.
		ZeroGLocaleSelection.selectedLocales.removeAllElements();
		// ISO-8859-1 maps each byte 0-255 to one char, so loadBits gets back the same bytes with
		// the same charset.
		return new String(ZeroGLocaleSelection.packedBytes, StandardCharsets.ISO_8859_1);
	}
	
	private static void parseSelection(final String selection) throws ZeroGLocaleException {
		final ZeroGLocaleInfo[] locales = ZeroGLocaleRegistry.getLocales();
		final int count = locales.length;
		// Tokens are upper-cased before matching, so "core_pack fr_ca" adds every core locale and
		// then Locale("FR", "CA"), which Java normalizes to fr_CA.
		final StringTokenizer stringTokenizer = new StringTokenizer(selection, " ");
		while (stringTokenizer.hasMoreTokens()) {
			final String upperCase = stringTokenizer.nextToken().toUpperCase();
			if (upperCase.equals(ALL_PACKS_KEY)) {
				for (int i = 0; i < count; ++i) {
					addPack(locales[i]);
				}
			}
			else if (upperCase.equals(CORE_PACK_KEY)) {
				for (int j = 0; j < count; ++j) {
					final ZeroGLocaleInfo langPack = locales[j];
					if (langPack.core) {
						addPack(langPack);
					}
				}
			}
			else if (upperCase.equals(ZeroGLocaleSelection.EASTERN_PACK_KEY)) {
				for (int k = 0; k < count; ++k) {
					final ZeroGLocaleInfo langPack = locales[k];
					// Eastern pack members have packGroup 2; the western branch below uses 1.
					if (langPack.packGroup == 2) {
						addPack(langPack);
					}
				}
			}
			else if (upperCase.equals(WESTERN_PACK_KEY)) {
				for (int l = 0; l < count; ++l) {
					final ZeroGLocaleInfo langPack = locales[l];
					if (langPack.packGroup == 1) {
						addPack(langPack);
					}
				}
			}
			else {
				// language[_country[_variant]]
				final StringTokenizer parts = new StringTokenizer(upperCase, "_");
				Locale locale;
				// One token, or four or more, builds a language-only locale from the first part
				// and ignores the rest.
				switch (parts.countTokens()) {
					case 2: {
						locale = new Locale(parts.nextToken(), parts.nextToken());
						break;
					}
					case 3: {
						locale = new Locale(parts.nextToken(), parts.nextToken(), parts.nextToken());
						break;
					}
					default: {
						locale = new Locale(parts.nextToken(), "");
						break;
					}
				}
				final ZeroGLocaleInfo localeInfo = ZeroGLocaleRegistry.getLocale(locale);
				if (localeInfo == null) {
					// The whole input string is reported, and locales added from earlier tokens
					// remain in selectedLocales.
					throw new ZeroGLocaleException("Invalid Locale String: " + selection);
				}
				addPack(localeInfo);
			}
		}
	}
	
	private static void addPack(final ZeroGLocaleInfo localeInfo) {
		if (!ZeroGLocaleSelection.selectedLocales.contains(localeInfo)) {
			ZeroGLocaleSelection.selectedLocales.addElement(localeInfo);
		}
	}
	
	private static void markSelectedBits() {
		// Cleared first so bits from an earlier call don't carry over.
		ZeroGLocaleSelection.selectedBits.clear();
		final Enumeration<ZeroGLocaleInfo> elements = (Enumeration<ZeroGLocaleInfo>)ZeroGLocaleSelection.selectedLocales.elements();
		while (elements.hasMoreElements()) {
			ZeroGLocaleSelection.selectedBits.set(elements.nextElement().bitIndex);
		}
	}
	
	// Packs the 64 bits into 8 bytes, most significant bit first.
	private static void packBitsIntoBytes() {
		ZeroGLocaleSelection.packedBytes = new byte[8];
		int byteIndex = 0;
		for (int i = 0; i < 64; ++i) {
			// byteIndex advances every eight bits, so bit i lands in byte i / 8.
			if (i % 8 == 0 && i != 0) {
				++byteIndex;
			}
			if (ZeroGLocaleSelection.selectedBits.get(i)) {
				// Weight is 2^(7 - i % 8): bit 0 adds 128 to byte 0 and bit 9 adds 64 to byte 1;
				// 128 cast to byte is -128, and since each weight is added once the sum still has
				// the intended bit pattern.
				ZeroGLocaleSelection.packedBytes[byteIndex] += (byte)Math.pow(2.0, 8 - i % 8 - 1);
			}
		}
	}
	
	public static Vector getSelectedLocaleNames() {
		// The names go into a new Vector, so changes to it don't touch selectedLocales.
		final Vector selectedPacks = new Vector(ZeroGLocaleSelection.selectedLocales.size());
		final Enumeration<ZeroGLocaleInfo> elements = (Enumeration<ZeroGLocaleInfo>)ZeroGLocaleSelection.selectedLocales.elements();
		while (elements.hasMoreElements()) {
			selectedPacks.addElement(elements.nextElement().name);
		}
		return selectedPacks;
	}
	
	public static Vector decodeSelection(final String selection, final boolean b) {
		if (!selection.equals(NONE_KEY) && !selection.trim().equals("")) {
			loadBits(selection);
			selectPacksFromBits();
			updateGroupFlags();
		}
		if (b) {
			final Enumeration<ZeroGLocaleInfo> elements = (Enumeration<ZeroGLocaleInfo>)ZeroGLocaleSelection.selectedLocales.elements();
			while (elements.hasMoreElements()) {
				final ZeroGLocaleInfo localeInfo = elements.nextElement();
			}
		}
		// Returns the shared list itself, so later encode or decode calls change what the caller
		// holds; NONE or blank input returns it unchanged.
		return ZeroGLocaleSelection.selectedLocales;
	}
	
	/**
	 * Expects at least eight characters, as encodeSelection produces, and reads bit i from byte i
	 * / 8 with the same weights used when packing.
	 */
	private static void loadBits(final String encoded) {
		ZeroGLocaleSelection.selectedBits.clear();
		ZeroGLocaleSelection.selectedLocales.removeAllElements();
		int byteIndex = 0;
		ZeroGLocaleSelection.packedBytes = encoded.getBytes(StandardCharsets.ISO_8859_1);
		for (int i = 0; i < 64; ++i) {
			if (i % 8 == 0 && i != 0) {
				++byteIndex;
			}
			final int mask = (int)Math.pow(2.0, 8 - i % 8 - 1);
			// The byte is sign-extended to int, but masking with a single bit of at most 128 still
			// tests only that bit.
			if ((ZeroGLocaleSelection.packedBytes[byteIndex] & mask) == mask) {
				ZeroGLocaleSelection.selectedBits.set(i);
			}
		}
	}
	
	private static void selectPacksFromBits() {
		final ZeroGLocaleInfo[] locales = ZeroGLocaleRegistry.getLocales();
		// Bits are walked in ascending order, so the list is ordered by bitIndex.
		for (int i = 0; i < 64; ++i) {
			if (ZeroGLocaleSelection.selectedBits.get(i)) {
				for (int j = 0; j < locales.length; ++j) {
					final ZeroGLocaleInfo langPack = locales[j];
					if (langPack.bitIndex == i) {
						addPack(langPack);
					}
				}
			}
		}
		// English is appended even if its bit was clear, unless it is already in the list.
		addPack(ZeroGLocaleRegistry.getLocale(new Locale("en", "", "")));
	}
	
	private static void updateGroupFlags() {
		boolean matchesRegistry = false;
		// All packs are flagged only when the selection has the registry's size and the same
		// locales in the same order; otherwise each pack is checked on its own.
		if (ZeroGLocaleSelection.selectedLocales.size() == ZeroGLocaleRegistry.getLocaleList().size()) {
			for (int i = 0; i < ZeroGLocaleSelection.selectedLocales.size(); ++i) {
				if (ZeroGLocaleSelection.selectedLocales.elementAt(i).equals(ZeroGLocaleRegistry.getLocaleList().elementAt(i))) {
					matchesRegistry = true;
				}
				else {
					matchesRegistry = false;
					break;
				}
			}
		}
		if (!matchesRegistry) {
			final Enumeration<ZeroGLocaleInfo> coreLocales = (Enumeration<ZeroGLocaleInfo>)ZeroGLocaleRegistry.getPackLocales(0).elements();
			// A pack flag ends true only if every locale of that pack is selected; an empty pack
			// list leaves its flag as it was.
			while (coreLocales.hasMoreElements()) {
				if (ZeroGLocaleSelection.selectedLocales.contains(coreLocales.nextElement())) {
					ZeroGLocaleSelection.corePack.selected = true;
				}
				else {
					ZeroGLocaleSelection.corePack.selected = false;
					break;
				}
			}
			final Enumeration<ZeroGLocaleInfo> westernLocales = (Enumeration<ZeroGLocaleInfo>)ZeroGLocaleRegistry.getPackLocales(1).elements();
			while (westernLocales.hasMoreElements()) {
				if (ZeroGLocaleSelection.selectedLocales.contains(westernLocales.nextElement())) {
					ZeroGLocaleSelection.westernPack.selected = true;
				}
				else {
					ZeroGLocaleSelection.westernPack.selected = false;
					break;
				}
			}
			final Enumeration<ZeroGLocaleInfo> easternLocales = (Enumeration<ZeroGLocaleInfo>)ZeroGLocaleRegistry.getPackLocales(2).elements();
			while (easternLocales.hasMoreElements()) {
				if (ZeroGLocaleSelection.selectedLocales.contains(easternLocales.nextElement())) {
					ZeroGLocaleSelection.easternPack.selected = true;
				}
				else {
					ZeroGLocaleSelection.easternPack.selected = false;
					break;
				}
			}
		}
		else {
			ZeroGLocaleSelection.allPacks.selected = true;
			ZeroGLocaleSelection.corePack.selected = true;
			ZeroGLocaleSelection.westernPack.selected = true;
			ZeroGLocaleSelection.easternPack.selected = true;
		}
	}
	
	public static Vector getPackDisplayNames() {
		final Vector<String> vector = new Vector<String>(0, 1);
		// When all packs are selected, that single name replaces the individual pack names.
		if (ZeroGLocaleSelection.allPacks.selected) {
			vector.addElement("All Language Packs");
		}
		else {
			if (ZeroGLocaleSelection.corePack.selected) {
				vector.addElement("Core Language Pack");
			}
			if (ZeroGLocaleSelection.westernPack.selected) {
				vector.addElement("Western Language Pack");
			}
			if (ZeroGLocaleSelection.easternPack.selected) {
				vector.addElement("Eastern Language Pack");
			}
		}
		return vector;
	}
	
	private static final class Tag
	{
		public final String tagName;
		public boolean selected;
		
		Tag(final String tagName) {
			this.selected = false;
			this.tagName = tagName;
		}
	}
}
