// Stand-in for the giraffeplayer2 video player (not served here): controls the framework's
// android.widget.VideoView; a path set after stop() and release() plays again.
package tcking.github.com.giraffeplayer2;

import android.widget.VideoView;

public class GiraffePlayer {
    private final VideoView surface;

    GiraffePlayer(VideoView surface) {
        this.surface = surface;
    }

    public void start() {
        surface.start();
    }

    public void pause() {
        surface.pause();
    }

    public void stop() {
        surface.stopPlayback();
    }

    public void release() {
        surface.suspend();
    }

    public boolean isPlaying() {
        return surface.isPlaying();
    }

    /**
     * The framework's view has one display model: the video fitted into the view.
     */
    public void setDisplayModel(int displayModel) {
    }
}
