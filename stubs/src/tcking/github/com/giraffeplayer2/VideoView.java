// Stand-in for the giraffeplayer2 video player (not served here): the playing is handed on to the
// framework's android.widget.VideoView, with the title shown in a bar over it.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView surface;
    private final GiraffePlayer player;
    private final VideoInfo videoInfo;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new android.widget.VideoView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        player = new GiraffePlayer(surface);
        videoInfo = new VideoInfo(this, title);
    }

    public VideoView setVideoPath(String path) {
        surface.setVideoPath(path);
        return this;
    }

    public GiraffePlayer getPlayer() {
        return player;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
