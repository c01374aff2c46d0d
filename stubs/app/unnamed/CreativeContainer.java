/*
 * Stand-in for a piece of the Mobclix ad SDK (no registry serves it) that its files in unnamed/
 * use: it lets them compile and run, and shows no ads.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.mobclix.android.sdk.MobclixCreative;
import com.mobclix.android.sdk.MobclixJavascriptInterface;

import java.util.WeakHashMap;

public class CreativeContainer extends FrameLayout {
    private static final WeakHashMap<CreativeContainer, State> states = new WeakHashMap<CreativeContainer, State>();

    public MobclixCreative creative;
    public final Handler handler = new Handler();

    public CreativeContainer(MobclixCreative creative) {
        super(creative.getContext());
        this.creative = creative;
    }

    /** The web state of a container, made on first use. */
    public static synchronized State getState(CreativeContainer container) {
        State state = states.get(container);
        if (state == null) {
            state = new State(container);
            states.put(container, state);
        }
        return state;
    }

    public static synchronized void clearState(CreativeContainer container) {
        states.remove(container);
    }

    public static final class State {
        private final CreativeContainer container;
        public boolean active;
        public boolean userInteracted;
        public WebChromeClient.CustomViewCallback customViewCallback;
        public final MobclixJavascriptInterface creative = new MobclixJavascriptInterface();

        State(CreativeContainer container) {
            this.container = container;
        }

        public Context getContext() {
            return container.getContext();
        }

        public void showView(View view) {
            container.addView(view);
        }

        public void showView(View view, WebChromeClient.CustomViewCallback callback) {
            customViewCallback = callback;
            showView(view);
        }

        public void destroy() {
            container.removeAllViews();
        }
    }
}
