/*
 * Tests ImgTool's Glide loads: placeholder first, then the real bitmap from a local HTTP server.
 * It also checks which transformation each load picks from the static MyApplication.Corner
 * setting, a plain one, a rounded one or a circle. Transformations are read by reflection from the
 * request Glide stores in the view's tag. Corner is reset after each test because it is static and
 * shared.
 */
package com.evnedor.base.imgdisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.evnedor.base.api.API;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.baselibrary.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImgToolTest {

    @After
    public void plainCorners() {
        // Corner is static, so a value left by one test would change the transformation chosen in
        // the next.
        MyApplication.Corner = 0;
    }

    /**
     * Fixed 40 x 40 layout params give Glide a target size, so it actually fetches instead of
     * waiting for a measurement.
     */
    private ImageView sizedView() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        return view;
    }

    private int resIdOf(Drawable drawable) {
        // The resource id a drawable was created from is how the placeholder is recognised.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void imageLoadsIntoViewAfterPlaceholder() throws Exception {
        BufferedImage picture = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        final byte[] bytes = png.toByteArray();
        // Port 0 on the loopback address makes the system choose a free port, read back later from
        // getAddress().
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        images.start();
        try {
            ImageView view = sizedView();
            ImgTool.getInstance().loadImg("http://127.0.0.1:" + images.getAddress().getPort() + "/a.png", view);
            // Before any bytes arrive, the view already shows the placeholder drawable.
            assertEquals(R.drawable.dt_standard_index_news_bg, resIdOf(view.getDrawable()));

            // Polls for up to ten seconds, draining the main looper every 20 ms so that Glide's
            // completion callback, posted to the main thread, can run.
            long end = System.currentTimeMillis() + 10000;
            while (!(view.getDrawable() instanceof GlideBitmapDrawable) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            GlideBitmapDrawable shown = (GlideBitmapDrawable) view.getDrawable();
            // The bitmap shown is 40 pixels wide, the size of the served PNG.
            assertEquals(40, shown.getBitmap().getWidth());
        } finally {
            // stop(0) closes the server without waiting, even when an assertion above fails.
            images.stop(0);
        }
    }

    /** The shape the load's Glide request gives the image. */
    private String transformOf(ImageView view) throws Exception {
        // The view's tag holds the Glide request; its private transformation field is read by
        // reflection and its id compared.
        Object request = view.getTag();
        Field field = request.getClass().getDeclaredField("transformation");
        field.setAccessible(true);
        return ((Transformation<?>) field.get(request)).getId();
    }

    /** Views without a size: Glide waits for one, so these requests fetch nothing. */
    @Test
    public void cornerOneSendsLoadsThroughRoundedPath() throws Exception {
        ImageView plain = new ImageView(RuntimeEnvironment.getApplication());
        ImgTool.getInstance().loadImg(API.ICON_URL + "p.jpg", plain);
        // With Corner at 0, the request must not use the rounded transformation.
        assertFalse(transformOf(plain).contains("GlideRoundTransform"));

        MyApplication.Corner = 1;
        ImageView still = new ImageView(RuntimeEnvironment.getApplication());
        ImgTool.getInstance().loadImg(API.ICON_URL + "s.jpg", still);
        // With Corner 1 the id holds the class name followed by 15, e.g.
        // "...GlideRoundTransform15", and the placeholder is still set.
        assertTrue(transformOf(still).contains(GlideRoundTransform.class.getName() + 15));
        assertEquals(R.drawable.dt_standard_index_news_bg, resIdOf(still.getDrawable()));

        ImageView gif = new ImageView(RuntimeEnvironment.getApplication());
        ImgTool.getInstance().loadImg(API.ICON_URL + "g.GIF", gif);
        // An uppercase .GIF URL goes through the same rounded path.
        assertTrue(transformOf(gif).contains(GlideRoundTransform.class.getName() + 15));

        ImageView head = new ImageView(RuntimeEnvironment.getApplication());
        // The circle load uses GlideCircleTransform whatever the corner setting is.
        ImgTool.getInstance().loadCirclelImg(API.ICON_URL + "h.jpg", head);
        assertTrue(transformOf(head).contains(GlideCircleTransform.class.getName()));
    }
}
