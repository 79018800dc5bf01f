// Stand-in for JCVideoPlayer's JCVideoPlayerSimple (fm.jiecao.jcvideoplayer_lib), not the real library.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * A minimal player: a framework VideoView with a start button on top. The button starts the url
 * given to setUp, or pauses/resumes it.
 */
public class JCVideoPlayerSimple extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;

    public final ImageView startButton;
    private final VideoView videoView;
    private String url;
    private int state = STATE_NORMAL;

    public JCVideoPlayerSimple(Context context) {
        this(context, null);
    }

    public JCVideoPlayerSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of playback this stub goes back to STATE_NORMAL, while JCVideoPlayer
                // moves to its auto-complete state (6).
                setState(STATE_NORMAL);
            }
        });
    }

    /** screen: display mode (0 = normal); this stand-in has only the one. */
    public void setUp(String url, int screen) {
        this.url = url;
        videoView.stopPlayback();
        setState(STATE_NORMAL);
    }

    /** One of STATE_NORMAL, STATE_PLAYING, STATE_PAUSE. */
    public int getState() {
        return state;
    }

    private void toggle() {
        if (state == STATE_PLAYING) {
            videoView.pause();
            setState(STATE_PAUSE);
        } else if (url != null) {
            if (state == STATE_NORMAL) {
                videoView.setVideoURI(Uri.parse(url));
            }
            videoView.start();
            // This stub goes straight to STATE_PLAYING, while JCVideoPlayer first passes through a
            // preparing state (1) until the media is ready.
            setState(STATE_PLAYING);
        }
    }

    private void setState(int state) {
        this.state = state;
        startButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
