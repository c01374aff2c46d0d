/*
 * Tracks what the current world contains as bit flags and mirrors them into the options menu, the
 * lazily inflated toolbar and the zoom buttons. onWorldUpdated recomputes the flags, queues the
 * toolbar inflation once and posts a refresh; updateVisibility touches the menu only after
 * createMenu and the toolbar only after inflation, so these can happen in either order. Menu
 * selections are routed to the editor helper, the dialog factory and static app actions. Static
 * helpers send broadcasts through the activity instance returned by PayPalActivity.a(), when it is
 * not null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;

import com.dravadex.android.wobble.edit.WobbleEditor;
import com.dravadex.android.wobble.model.WobbleWorld;
import com.dravadex.android.wobble2.R;
import com.paypal.android.MEP.PayPalActivity;

public final class WobbleMenuController implements WobbleWorldCallback {

	/**
	 * Item ids passed to menu.add and matched in handleMenuItem.
	 */
	private static final int PREVIEW_WOBBLE = 3;
	private static final int MENU_IMAGE = 4;
	private static final int CROP_IMAGE = 5;
	private static final int OPEN_STORE = 7;
	private static final int MENU_SHARE_MAIL = 8;
	private static final int PREFERENCES = 9;
	/**
	 * Group id shared by the two image submenu items.
	 */
	private static final int MENU_GROUP_IMAGE = 41;
	private static final int HELP = 61;
	private static final int MENU_APPLY_WALLPAPER = 81;
	private static final int MENU_IMAGE_LOAD_IMAGE_FROM_FILE = 412;
	private static final int MENU_IMAGE_CAPTURE = 413;

	private WobbleEditor editor;
	WobbleEditorController controller;

	private boolean wallpaperSupported;
	private OffersManager wallpaperHelper;

	EditorHelper actions;
	DialogFactory dialogs;

	View.OnClickListener clickListener;

	public WobbleMenuController(final WobbleEditor editor, final WobbleEditorController controller,
			final EditorHelper helper, final DialogFactory dialogFactory) {
		// Created first so that ToolbarInflater can attach it to the buttons whenever inflation
		// happens.
		clickListener = new ToolbarClickListener(this);
		this.controller = controller;
		actions = helper;
		dialogs = dialogFactory;
		this.editor = editor;
		// Held until ToolbarInflater replaces it with the inflated view.
		toolbarStub = (ViewStub) editor.findViewById(R.id.menuStub);

		zoomInButton = (ImageButton) editor.findViewById(R.id.btnZoomIn);
		zoomOutButton = (ImageButton) editor.findViewById(R.id.btnZoomOut);

		wallpaperHelper = OffersManager.getInstance((Context) editor);
		wallpaperSupported = WallpaperHelper.isLiveWallpaperAvailable(editor);

		// At this point neither the menu nor the toolbar exists, so only the zoom buttons change;
		// state starts at STATE_NONE, so they are hidden.
		updateVisibility();
	}

	/**
	 * onWorldUpdated sets STATE_WOBBLE_SELECTED only together with STATE_HAS_WOBBLES, and that
	 * only with an image; an image with wobbles and a selection gives 0x31.
	 */
	private static final int STATE_NONE = 0;
	private static final int STATE_IMAGE_LOADED = 0x1;
	private static final int STATE_HAS_WOBBLES = 0x10;
	private static final int STATE_WOBBLE_SELECTED = 0x20;

	/** Bit flags describing what the current world contains */
	private int state = 0;

	private MenuItem previewItem;
	private SubMenu imageSubMenu;
	private MenuItem cropItem;
	private MenuItem shareItem;
	private MenuItem wallpaperItem;
	/**
	 * Posts ToolbarInflater at most once: updatePending stays true after posting, and
	 * toolbarInflated becomes true once it runs.
	 */
	private void scheduleUiUpdate() {
		if (!toolbarInflated && !updatePending) {
			updatePending = true;
			editor.runOnUiThread(new ToolbarInflater(this));
		}
	}

	boolean toolbarInflated;

	/**
	 * Guards the item fields below, which stay null until createMenu runs.
	 */
	private boolean menuCreated;

	/**
	 * Keeps references only to items whose visibility or enabled state depends on the world; the
	 * load/save item is always shown, so it is not stored.
	 */
	public final boolean createMenu(final Menu menu) {
		menuCreated = true;
		previewItem = menu.add(0, PREVIEW_WOBBLE, 0, editor.getString(R.string.preview)).setIcon(
				android.R.drawable.ic_menu_view);
		imageSubMenu = menu.addSubMenu(0, MENU_IMAGE, 0,
				R.string.image).setIcon(android.R.drawable.ic_menu_gallery);
		imageSubMenu.add(MENU_GROUP_IMAGE, MENU_IMAGE_LOAD_IMAGE_FROM_FILE, 0,
				R.string.load_from_file);
		imageSubMenu.add(MENU_GROUP_IMAGE, MENU_IMAGE_CAPTURE, 0,
				R.string.capture_image);

		cropItem = menu.add(0, CROP_IMAGE, 0, R.string.crop).setIcon(
				android.R.drawable.ic_menu_crop);
		menu.add(0, OPEN_STORE, 0,
				R.string.load_save).setIcon(
				android.R.drawable.ic_menu_save);
		shareItem = menu.add(0, MENU_SHARE_MAIL, 0,
				editor.getString(R.string.share)).setIcon(
				android.R.drawable.ic_menu_share);

		wallpaperItem = menu.add(0, MENU_APPLY_WALLPAPER, 0,
				R.string.set_wallpaper).setIcon(
				android.R.drawable.ic_menu_set_as);

		// The new items take on the current state at once instead of waiting for the next world
		// update.
		updateVisibility();
		return true;
	}

	/**
	 * Returns false for ids not listed here, so the caller can handle them elsewhere.
	 */
	public final boolean handleMenuItem(final MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {

		case CROP_IMAGE:
			actions.cropImage();
			handled = true;
			break;
		case OPEN_STORE:
			actions.openStore();
			handled = true;
			break;
		case PREVIEW_WOBBLE:
			actions.openViewer();
			handled = true;
			break;
		case MENU_IMAGE_CAPTURE:
			AnalyticsService.createInstance(editor).trackEvent("WobbleEditor",
					"captureImage");
			actions.capturePhoto();
			handled = true;
			break;

		case MENU_IMAGE_LOAD_IMAGE_FROM_FILE:
			actions.pickImage();
			handled = true;
			break;

		case MENU_SHARE_MAIL:
			AnalyticsService.createInstance(editor).trackEvent("WobbleEditor", "shareWbl");
			AppActions.exportWorld(editor, editor.world);
			handled = true;
			break;

		case MENU_APPLY_WALLPAPER:
			AnalyticsService.createInstance(editor).trackEvent("WobbleEditor",
					"setWallpaper");

			// With unlimited credits or the flag set, no confirmation is shown: a credit is
			// consumed and the wallpaper applied, or offers are shown if consuming fails.
			// Otherwise the confirm dialog is opened, whose listener comes from DialogFactory.
			if (wallpaperHelper.hasUnlimitedCredits()
					|| LicenceStore.hasFlag(editor, "disableWallpaperLimitDialog")) {
				if (WallpaperHelper.consumeWallpaperCredit(editor, editor.tracker, wallpaperHelper)) {
					AppActions.applyWallpaper(editor, editor.world);
				} else {
					wallpaperHelper.showOffers(editor, true);
				}
			} else {

				editor.showDialog(DialogFactory.DIALOG_WALLPAPER_CONFIRM);

			}
			handled = true;
			break;
		case HELP:
			AppActions.openHelp(editor, "andwobble");
			handled = true;
			break;
		case PREFERENCES:
			AppActions.openPreferences((Context) editor);
			handled = true;
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	/**
	 * Runs from the constructor, createMenu, ToolbarInflater and MenuRefresher; each block checks
	 * that its views exist before touching them.
	 */
	final void updateVisibility() {
		if (menuCreated) {
			previewItem.setVisible(state != STATE_NONE);
			cropItem.setVisible(state != STATE_NONE);
			// Preview is visible once an image is loaded but only enabled once there is at least
			// one wobble.
			previewItem.setEnabled((state & STATE_HAS_WOBBLES) > 0);
			wallpaperItem.setVisible(wallpaperSupported);
			wallpaperItem.setEnabled(state != STATE_NONE);
			// Share checks the world directly rather than the state flags.
			shareItem.setEnabled(editor.world != null && editor.world.bitmap != null);
		}
		if (toolbarInflated) {
			// Without an image the whole toolbar is gone; the view button needs wobbles, and
			// delete, settings and their spacers need a selection.
			toolbarView.setVisibility(state != STATE_NONE ? View.VISIBLE : View.GONE);
			viewButton.setVisibility((state & STATE_HAS_WOBBLES) > 0 ? View.VISIBLE
					: View.GONE);
			deleteButton.setVisibility((state & STATE_WOBBLE_SELECTED) > 0 ? View.VISIBLE
					: View.GONE);
			deleteSpacer.setVisibility((state & STATE_WOBBLE_SELECTED) > 0 ? View.VISIBLE
					: View.GONE);
			settingsButton.setVisibility((state & STATE_WOBBLE_SELECTED) > 0 ? View.VISIBLE
					: View.GONE);
			settingsSpacer.setVisibility((state & STATE_WOBBLE_SELECTED) > 0 ? View.VISIBLE
					: View.GONE);
		}

		zoomInButton.setVisibility(state != STATE_NONE ? View.VISIBLE : View.GONE);
		zoomOutButton.setVisibility(state != STATE_NONE ? View.VISIBLE : View.GONE);
	}

	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;

	@Override
	public final void onWorldUpdated(final WobbleWorld world, final int sampleSize) {
		// update menu depending on editor state
		if (world.bitmap == null) {
			state = STATE_NONE;
		} else {
			// Assigning rather than OR-ing clears earlier flags; an image with two wobbles and no
			// selection gives 0x11.
			state = STATE_IMAGE_LOADED;
			if (!world.wobbles.isEmpty()) {
				state = (state | STATE_HAS_WOBBLES);
				if (world.selected != null) {
					state = (state | STATE_WOBBLE_SELECTED);
				}
			}
		}

		// On the first update the inflater is queued before the refresher; the inflater also calls
		// updateVisibility.
		scheduleUiUpdate();
		editor.runOnUiThread(new MenuRefresher(this));
	}

	/**
	 * Becomes true once ToolbarInflater has been posted and is never reset.
	 */
	private boolean updatePending;

	/**
	 * Package-private so ToolbarInflater can fill them and ToolbarClickListener can compare
	 * against them; all are null until inflation.
	 */
	View toolbarView;
	ViewStub toolbarStub;

	ImageButton homeButton;

	ImageButton viewButton;
	ImageButton addButton;
	ImageButton deleteButton;
	View deleteSpacer;
	ImageButton settingsButton;
	View settingsSpacer;

	public WobbleMenuController() {
	}

	/**
	 * Broadcasts an intent to the running PayPal activity, if any, asking it to show the given dialog.
	 */
	public static void broadcastDialog(final int dialogIndex) {
		// Only indices 0 through 8 are accepted; anything else throws before a broadcast is
		// attempted.
		if (dialogIndex < 0 || dialogIndex >= 9) {
			throw new IllegalArgumentException("Attempted to push an unknown dialog.");
		}

		// When this returns null, nothing is sent.
		if (PayPalActivity.a() != null) {
			// The action string is the constant with the index appended, so each index gives its
			// own action.
			PayPalActivity.a().sendBroadcast(new Intent(
					com.paypal.android.MEP.PayPalActivity.h + dialogIndex));
		}
	}

	public static void broadcastRefresh() {
		if (PayPalActivity.a() != null) {
			PayPalActivity.a().sendBroadcast(new Intent(com.paypal.android.MEP.PayPalActivity.i));
		}
	}

	/**
	 * Unlike broadcastDialog, the event code is not range-checked before it is appended to the
	 * action.
	 */
	public static void broadcastDialogEvent(final int eventCode) {
		if (PayPalActivity.a() != null) {
			PayPalActivity.a().sendBroadcast(
					new Intent(com.paypal.android.MEP.PayPalActivity.j + eventCode));
		}
	}

	/**
	 * Sends a fixed action with nothing appended, again only when the instance is not null.
	 */
	public static void broadcastClose() {
		if (PayPalActivity.a() != null) {
			PayPalActivity.a().sendBroadcast(
					new Intent(com.paypal.android.MEP.PayPalActivity.k));
		}
	}

}
