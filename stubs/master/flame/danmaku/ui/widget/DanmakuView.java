// Stand-in for DanmakuFlameMaster's master.flame.danmaku.ui.widget.DanmakuView (bullet-comment
// renderer, not served by Maven Central): a plain view that is shown, hidden, paused and released.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The overlay on which bullet comments would scroll; here it draws nothing.
 */
public class DanmakuView extends View {
    private boolean paused;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void release() {
        paused = true;
    }
}
