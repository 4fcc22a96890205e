/*
 * Plays an animated GIF in a view by decoding it into an android.graphics.Movie and redrawing it
 * on every animation frame. setResourceId or setMovie loads the movie, then asks for layout and a
 * redraw. onDraw works out the playback time from elapsed uptime and passes it to drawFrame, which
 * scales the frame to the view's size. Each onDraw posts another redraw, so the animation keeps
 * running while a movie is set.
 */
package tr.com.cyravex.gifviewplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public final class GifMovieView extends View {
    private Movie movie;
    /**
     * Loop length in milliseconds used when the movie reports a zero duration.
     */
    private final int defaultDuration;
    private int currentTime;
    /**
     * Uptime at which playback began; zero means not started, so the next onDraw records it.
     */
    private long startTime;
    private int resourceId;

    public GifMovieView(Context paramContext, AttributeSet paramAttributeSet)
    {
        this(paramContext, paramAttributeSet, 0);
    }

    public GifMovieView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
      super(paramContext, paramAttributeSet, paramInt);
      this.defaultDuration = 1000;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
      setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setResourceId(int id) {
        resourceId = id;
        InputStream stream = getResources().openRawResource(resourceId);
        try {
            movie = Movie.decodeStream(stream);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
        // Fails with a NullPointerException if the resource could not be decoded
        movie.width();
        movie.height();
        requestLayout();
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas paramCanvas)
    {
        if (this.movie != null) {
            long now = SystemClock.uptimeMillis();
            if (this.startTime == 0L) {
                this.startTime = now;
            }

            int i = this.movie.duration();
            if (i == 0) {
                i = this.defaultDuration;
            }
            // Wraps elapsed time into the loop: 2500 ms elapsed with a 1000 ms duration gives
            // frame time 500.
            this.currentTime = ((int)((now - this.startTime) % i));
            drawFrame(paramCanvas);

            postInvalidateOnAnimation();
        }
    }

    public final Movie getMovie()
    {
      if (this.movie == null) {
          throw new NullPointerException();
      }
      return this.movie;
    }

    public final void setMovie(Movie paramMovie)
    {
      this.movie = paramMovie;
      // Resetting the start time makes the new movie play from its first frame on the next draw.
      this.startTime = 0L;
      requestLayout();
      postInvalidateOnAnimation();
    }

    private final void drawFrame(Canvas paramCanvas)
    {
      Movie localMovie = this.movie;
      localMovie.setTime(this.currentTime);
      // Stretch the frame to fill the view
      paramCanvas.scale((float) getWidth() / localMovie.width(),
              (float) getHeight() / localMovie.height());
      localMovie.draw(paramCanvas, 0.0F, 0.0F);
    }

  }
