// Stand-in for the giraffeplayer2 video player (not served here): the settings that the
// framework's player can show (background, title bar); it has no full screen mode, player options
// or retries.
package tcking.github.com.giraffeplayer2;

import android.view.View;
import android.widget.TextView;

public class VideoInfo {
    private final View view;
    private final TextView title;

    VideoInfo(View view, TextView title) {
        this.view = view;
        this.title = title;
    }

    public VideoInfo setBgColor(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    public VideoInfo setFullScreenAnimation(boolean fullScreenAnimation) {
        return this;
    }

    public int getRetryInterval() {
        return 0;
    }

    public VideoInfo setPortraitWhenFullScreen(boolean portraitWhenFullScreen) {
        return this;
    }

    public VideoInfo addOption(Option option) {
        return this;
    }

    public VideoInfo setShowTopBar(boolean showTopBar) {
        title.setVisibility(showTopBar ? View.VISIBLE : View.GONE);
        return this;
    }

    public VideoInfo setTitle(String text) {
        title.setText(text);
        return this;
    }
}
