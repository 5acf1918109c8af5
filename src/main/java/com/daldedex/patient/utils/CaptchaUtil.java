/*
 * Makes a four-character code and keeps it in the single shared instance. It draws the code on a
 * 200 by 80 bitmap, tilting and colouring each letter at random, and adds three random lines.
 * createBitmap must run before getCode has anything to return, and every call replaces the code,
 * so the value to check against is always that of the latest picture.
 */
package com.daldedex.patient.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws a picture of a random code for the login screen; the screen compares what the user typed
 * with {@link #getCode()}.
 */
public class CaptchaUtil {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;

    private static CaptchaUtil instance;

    private final Random random = new Random();
    /**
     * Null until the first createBitmap.
     */
    private String code;

    public static synchronized CaptchaUtil getInstance() {
        if (instance == null) {
            instance = new CaptchaUtil();
        }
        return instance;
    }

    /**
     * Makes a new code and returns its picture.
     */
    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(235, 235, 235));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomDarkColor());
            // Each letter gets a 50-pixel slot and starts 10 pixels into it, so x is 10, 60, 110
            // and 160.
            float x = WIDTH / (float) LENGTH * i + 10;
            // The baseline is 56 plus 0 to 15, minus 8, so it lands between 48 and 63.
            float y = HEIGHT * 0.7f + random.nextInt(HEIGHT / 5) - HEIGHT / 10f;
            canvas.save();
            // Tilts the letter between -15 and 14 degrees around its own start point; save and
            // restore keep the rotation from carrying over to later letters.
            canvas.rotate(random.nextInt(30) - 15, x, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomDarkColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * The code of the last picture made.
     */
    public String getCode() {
        return code;
    }

    private int randomDarkColor() {
        // Keeping each channel under 150 makes the letters and lines stay dark against the light
        // grey background.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
