// Stand-in for PhotoView's PhotoView (uk.co.senab.photoview), not the real library.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** An ImageView that zooms and drags through its own PhotoViewAttacher. */
public class PhotoView extends ImageView {
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        super(context);
        attacher = new PhotoViewAttacher(this);
    }

    /**
     * setImageResource skips this refit, unlike real PhotoView.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }
}
