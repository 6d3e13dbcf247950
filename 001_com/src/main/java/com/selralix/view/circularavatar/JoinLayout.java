package com.selralix.view.circularavatar;

/**
 * How member pictures are laid out in a group avatar: up to max() small round pictures inside
 * one circle.
 */
public class JoinLayout {

    private static final int MAX = 5;

    public static int max() {
        return MAX;
    }

    /**
     * Centre (x, y) and radius of each of the count pictures inside a circle of the given size:
     * one fills it; more sit evenly on a ring around the centre, the first at the top.
     */
    static float[][] place(int count, float size) {
        float[][] out = new float[count][3];
        float c = size / 2f;
        if (count == 1) {
            out[0] = new float[]{c, c, c};
            return out;
        }
        // Small radius r on a ring of radius R, with R + r = c and neighbours just touching.
        double sin = Math.sin(Math.PI / count);
        float r = (float) (c * sin / (1 + sin));
        float ringR = c - r;
        for (int i = 0; i < count; i++) {
            double a = -Math.PI / 2 + 2 * Math.PI * i / count;
            out[i] = new float[]{(float) (c + ringR * Math.cos(a)), (float) (c + ringR * Math.sin(a)), r};
        }
        return out;
    }
}
