/*
 * Plain stand-in for the server's AI picture transform (part of the server replacement; no AI):
 * "selfieanime" posterises the colours and darkens edges, "portraitCutout" makes the background
 * transparent (pixels reached from the border whose colour is close to the top-left corner's).
 */
package stubserver;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class ImageStandIn {

    private ImageStandIn() {
    }

    /** The result as PNG, or null when the input is no picture ImageIO can read. */
    static byte[] transform(byte[] input, String type) throws IOException {
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(input));
        if (in == null) {
            return null;
        }
        int w = in.getWidth(), h = in.getHeight();
        int[] px = in.getRGB(0, 0, w, h, null, 0, w);
        int[] out = "portraitCutout".equals(type) ? cutout(px, w, h) : posterise(px, w, h);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, w, h, out, 0, w);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** Four levels per channel; pixels much brighter than their right/lower neighbour outlined dark. */
    private static int[] posterise(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = px[y * w + x];
                int edge = Math.max(x + 1 < w ? Math.abs(luma(p) - luma(px[y * w + x + 1])) : 0,
                        y + 1 < h ? Math.abs(luma(p) - luma(px[(y + 1) * w + x])) : 0);
                int rgb = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int c = (p >> shift) & 0xff;
                    c = edge > 48 ? c / 4 : Math.min(255, (c / 64) * 85 + 42);
                    rgb |= c << shift;
                }
                out[y * w + x] = (p & 0xff000000) | rgb;
            }
        }
        return out;
    }

    /** Flood fill from the border over pixels near the corner colour; those become transparent. */
    private static int[] cutout(int[] px, int w, int h) {
        int[] out = px.clone();
        int bg = px[0];
        boolean[] seen = new boolean[px.length];
        int[] stack = new int[px.length];
        int top = 0;
        for (int i = 0; i < px.length; i++) {
            int x = i % w, y = i / w;
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && near(px[i], bg)) {
                seen[i] = true;
                stack[top++] = i;
            }
        }
        while (top > 0) {
            int i = stack[--top];
            out[i] = px[i] & 0x00ffffff;
            int x = i % w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int n : next) {
                if (n >= 0 && n < px.length && !seen[n] && near(px[n], bg)) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        return out;
    }

    private static boolean near(int a, int b) {
        int d = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            d += Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff));
        }
        return d <= 60;
    }

    private static int luma(int p) {
        return (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
    }
}
