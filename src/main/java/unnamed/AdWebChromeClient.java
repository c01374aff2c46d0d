/*
 * Replaces WebView's JavaScript alert, confirm, beforeunload and prompt dialogs with native
 * AlertDialogs built on the state's context. It also routes fullscreen custom views into that
 * state. Each dialog is non-cancelable, so its JsResult is settled only by a button listener that
 * calls confirm or cancel. When the state is inactive, the result is cancelled at once.
 * onShowCustomView first stores the callback on the state, then calls showView with or without the
 * callback depending on three things: whether the state is active, whether the container has a
 * creative, and the user-interaction check also used for downloads.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixCreative;

final class AdWebChromeClient extends WebChromeClient {
	private CreativeContainer container;

	AdWebChromeClient(CreativeContainer mcCreativeView) {
		container = mcCreativeView;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Returning true tells WebView the dialog is handled here, so no default dialog appears;
		// when the state is inactive the script's dialog is cancelled, so the page goes on.
		if (CreativeContainer.getState(container).active) {
			AlertDialog.Builder alert = new AlertDialog.Builder(CreativeContainer.getState(container).getContext());

			// setCancelable(false) blocks dismissal with the back button, which would otherwise
			// leave the JsResult unanswered while the page's script waits on it.
			alert.setMessage(message)
					.setCancelable(false);
			alert.setPositiveButton(android.R.string.ok, new JsAlertOkListener(result));

			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		} else {
			result.cancel();
		}
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		if (CreativeContainer.getState(container).active) {
			AlertDialog.Builder alert = new AlertDialog.Builder(CreativeContainer.getState(container).getContext());

			alert.setMessage(message)
					.setCancelable(false);
			// OK confirms the result, so confirm() returns true to the page; Cancel cancels it, so
			// confirm() returns false.
			alert.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(result));
			alert.setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(result));

			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		} else {
			result.cancel();
		}
		return true;
	}

	@Override
	public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		if (CreativeContainer.getState(container).active) {
			AlertDialog.Builder alert = new AlertDialog.Builder(CreativeContainer.getState(container).getContext());

			// The title and both button labels are fixed English strings, unlike the platform OK
			// and Cancel resources used by the other dialogs.
			alert.setMessage(message)
					.setTitle("Confirm Navigation")
					.setCancelable(false);
			// Leave confirms the unload so navigation continues; Stay cancels it and keeps the
			// page.
			alert.setPositiveButton("Leave this Page", new JsUnloadLeaveListener(result));
			alert.setNegativeButton("Stay on this Page", new JsUnloadStayListener(result));

			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		} else {
			result.cancel();
		}
		return true;
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		if (CreativeContainer.getState(container).active) {
			Context context = CreativeContainer.getState(container).getContext();
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			// The EditText is handed to JsPromptOkListener, so its text is read when OK is
			// clicked, not when the dialog is built.
			final EditText input = new EditText(context);
			// A null default leaves the field empty.
			if (defaultValue != null)
				input.setText(defaultValue);
			alert.setMessage(message).setView(input)
					.setCancelable(false);
			alert.setPositiveButton(android.R.string.ok, new JsPromptOkListener(result, input));
			alert.setNegativeButton(android.R.string.cancel, new JsPromptCancelListener(result));

			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		} else {
			result.cancel();
		}
		return true;
	}

	@Override
	public final void onShowCustomView(View view, CustomViewCallback callback) {
		try {
			// The callback is saved before any branch, so it is kept even when the view is never
			// shown.
			CreativeContainer.getState(container).customViewCallback = callback;
			// When the state is inactive, only a FrameLayout view is shown, and without the
			// callback.
			if (!CreativeContainer.getState(container).active) {
				if (view instanceof FrameLayout) {
					CreativeContainer.getState(container).showView(view);
				}

			} else {
				// This call uses the state's creative, while the checks below use
				// container.creative.
				CreativeContainer.getState(container).creative.checkPermissionsForUserInteraction("null", "error");

				// With no creative on the container, the view is shown with its callback and no
				// interaction check applies.
				if (container.creative == null) {

					if (view instanceof FrameLayout) {
						CreativeContainer.getState(container).showView(view, callback);
					}

					return;
				}

				// The container.creative != null test always holds here, because the null case
				// returned above.
				if (!CreativeContainer.getState(container).userInteracted && container.creative != null) {
					if (container.creative.a.a() && Mobclix.e(container.creative.a.m)) {
						MobclixCreative.f(container.creative);
						MobclixAdView.k.put(container.creative.a.m, System.currentTimeMillis());
					} else {
						// When the interaction check fails, the view is still shown, but without
						// the callback.
						if (view instanceof FrameLayout) {
							CreativeContainer.getState(container).showView(view);
						}
						return;
					}
				}

				// A view that is not a FrameLayout is ignored in every branch.
				if (view instanceof FrameLayout) {
					CreativeContainer.getState(container).showView(view, callback);
				}
			}

		} catch (Exception e) {
		}
	}
}
