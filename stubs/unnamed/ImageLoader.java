// Stand-in for the image loading library: a resource id is set at once; a URL is read off the UI
// thread and the bitmap set on the UI thread. Failures are ignored.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    private Object model;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(Object model) {
        this.model = model;
        return this;
    }

    public ImageLoader apply(LoadOptions options) {
        return this;
    }

    public void into(final ImageView imageView) {
        if (model instanceof Integer) {
            imageView.setImageResource((Integer) model);
        } else if (model instanceof String) {
            final String url = (String) model;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(url).openConnection().getInputStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(bitmap);
                                }
                            });
                        }
                    } catch (Exception ignored) {
                        // no image: the view keeps what it shows
                    }
                }
            }).start();
        }
    }
}
