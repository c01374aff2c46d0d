/*
 * Holds three int arrays and named index constants into them. Each constant's prefix names its
 * array, and its value is a position in that array: PanelView_title 0 selects PanelView[0].
 */
package unnamed;

public final class StyleAttributes
{
	/**
	 * PanelView has two entries, so its constants cover positions 0 and 1.
	 */
	public static final int PanelView_details = 1;
	public static final int PanelView_title = 0;
	/**
	 * SherlockTheme has 39 entries, and its 39 constants cover each position from 0 to 38 exactly
	 * once; abItemPadding, at 38, selects the last one.
	 */
	public static final int SherlockTheme_abBackground = 30;
	public static final int SherlockTheme_abCustomNavigationLayout = 31;
	public static final int SherlockTheme_abDisplayOptions = 22;
	public static final int SherlockTheme_abDivider = 29;
	public static final int SherlockTheme_abHeight = 32;
	public static final int SherlockTheme_abHomeAsUpIndicator = 33;
	public static final int SherlockTheme_abHomeLayout = 34;
	public static final int SherlockTheme_abIcon = 27;
	public static final int SherlockTheme_abIndeterminateProgressStyle = 36;
	public static final int SherlockTheme_abItemPadding = 38;
	public static final int SherlockTheme_abLogo = 28;
	public static final int SherlockTheme_abNavigationMode = 21;
	public static final int SherlockTheme_abProgressBarPadding = 37;
	public static final int SherlockTheme_abProgressBarStyle = 35;
	public static final int SherlockTheme_abSubtitle = 24;
	public static final int SherlockTheme_abSubtitleTextStyle = 26;
	public static final int SherlockTheme_abTitle = 23;
	public static final int SherlockTheme_abTitleTextStyle = 25;
	public static final int SherlockTheme_actionBarSize = 7;
	public static final int SherlockTheme_actionBarTabBarStyle = 3;
	public static final int SherlockTheme_actionBarTabStyle = 2;
	public static final int SherlockTheme_actionBarTabTextStyle = 4;
	public static final int SherlockTheme_actionButtonStyle = 1;
	public static final int SherlockTheme_actionDropDownStyle = 0;
	public static final int SherlockTheme_actionHomeButtonStyle = 6;
	public static final int SherlockTheme_actionMenuTextAppearance = 8;
	public static final int SherlockTheme_actionMenuTextColor = 9;
	public static final int SherlockTheme_actionModeBackground = 11;
	public static final int SherlockTheme_actionModeCloseButtonStyle = 10;
	public static final int SherlockTheme_actionModeCloseDrawable = 12;
	public static final int SherlockTheme_actionOverflowButtonStyle = 5;
	public static final int SherlockTheme_actionSpinnerItemStyle = 18;
	public static final int SherlockTheme_dropDownListViewStyle = 15;
	public static final int SherlockTheme_dropdownListPreferredItemHeight = 17;
	public static final int SherlockTheme_homeAsUpIndicator = 13;
	public static final int SherlockTheme_popupMenuStyle = 16;
	public static final int SherlockTheme_selectableItemBackground = 14;
	public static final int SherlockTheme_windowActionBar = 19;
	public static final int SherlockTheme_windowActionModeOverlay = 20;
	/**
	 * The last array has five entries, and these five constants cover positions 0 to 4 once each.
	 */
	public static final int com_admob_android_ads_AdView_backgroundColor = 1;
	public static final int com_admob_android_ads_AdView_isGoneWithoutAd = 4;
	public static final int com_admob_android_ads_AdView_keywords = 2;
	public static final int com_admob_android_ads_AdView_refreshInterval = 3;
	public static final int com_admob_android_ads_AdView_testing = 0;
	/**
	 * The entries follow one another: each value is one more than the one before, and the sequence
	 * carries on from PanelView into SherlockTheme and from there into the last array. Reordering
	 * an array would make its named constants select other values.
	 */
	public static final int[] PanelView = {
		0x7f010000, 0x7f010001
	};
	public static final int[] SherlockTheme = {
		0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
		0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
		0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
		0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
		0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
		0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
		0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
		0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
		0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
		0x7f010026, 0x7f010027, 0x7f010028
	};
	public static final int[] com_admob_android_ads_AdView = {
		0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
		0x7f01002d
	};
}
