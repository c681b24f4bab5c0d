package com.pspdfkit.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

/**
 * Video popup view that plays a media link's content and reports load success or failure to an
 * optional MediaViewListener.
 */
public class MediaVideoView extends VideoView implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaViewController {

  MediaLinkUtils.VideoSettings videoSettings;
  MediaViewListener listener;
  private MediaController mediaController;

  public MediaVideoView(Context context) {
    super(context);
    init(context);
  }

  public MediaVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MediaVideoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public void init(Context context) {
    // Draws the video surface above the window so it is not hidden behind the page content.
    setZOrderOnTop(true);
    mediaController = new MediaController(context);
    setMediaController(mediaController);
  }

  public void setMediaViewListener(MediaViewListener listener) {
    this.listener = listener;
    // Both callbacks are registered only once a listener is set; before that, prepare and error
    // events reach no handler in this class.
    setOnPreparedListener(this);
    setOnErrorListener(this);
  }

  @Override
  public void start(String parameters, String contentPath) {
    // Replace 'localhost/' with a proper authority.
    if (contentPath.startsWith("localhost/")) {
      contentPath = AssetsContentProvider.getAuthority(getContext()).buildUpon().appendEncodedPath(
        contentPath.replace("localhost/", "")).toString();
    }
    // Start Video View.
    try {
      // A failure to parse the parameters or set the path is reported through onContentError
      // rather than thrown; without a listener it is silently dropped. The parameters are read
      // first, so parameters that fail to parse load no video.
      videoSettings = MediaLinkUtils.getVideoSettingsFromOptions(parameters);
      setVideoPath(contentPath);
    } catch (Exception e) {
      if (listener != null) {
        listener.onContentError();
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    final int maxWidth = getContext().getResources().getDimensionPixelSize(R.dimen.pspdf__media_view_max_width);
    // Enforce popup max size.
    if (getMeasuredWidth() > maxWidth) {
      // Only the width is clamped; the measured height is kept as is.
      setMeasuredDimension(maxWidth, getMeasuredHeight());
    }
  }

  @Override
  public void close() {
    stopPlayback();
    setMediaController(null);
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    if (listener != null) {
      listener.onContentError();
      // Returning true marks the error as handled; with no listener, false lets VideoView show its
      // own error handling.
      return true;
    }
    return false;
  }

  @Override
  public void onPrepared(final MediaPlayer mediaPlayer) {
    if (listener != null) {
      listener.onContentReady();
    }
    // Set nice looking background & show player controls.
    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pspdf__color_black));
    mediaController.show();
    // Load video with offset and play it if required.
    mediaPlayer.seekTo(Math.min(mediaPlayer.getDuration(), videoSettings.offset * 1000));
    mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
      @Override
      public void onSeekComplete(MediaPlayer mediaPlayer) {
        // Playback begins only after the seek finishes, so autoplay starts at the offset rather
        // than at zero.
        if (videoSettings.autoplay) {
          MediaVideoView.this.start();
        }
      }
    });
  }
}
