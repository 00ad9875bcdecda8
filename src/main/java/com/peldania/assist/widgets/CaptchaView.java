/*
 * Builds the challenge and its picture in one pass: it picks the answer, paints a fixed 300×100
 * bitmap with noise lines and then each character, and hands the bitmap to the ImageView. The
 * answer stays in a field that getAnswer reads, so the screen always checks input against the
 * challenge currently shown. Six picks from the 56 characters give 56^6, about 3.1e10, possible
 * answers.
 */
package com.peldania.assist.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Shows a locally generated captcha: random letters and digits drawn on a bitmap, each tilted and
 * shifted, over noise lines. Letters keep their case, so the typed answer must match exactly. A
 * challenge is made when the view is created and again on every getValidataAndSetImage().
 */
public class CaptchaView extends ImageView {

    /** Characters easily mistaken for one another (0/O/o, 1/I/l) are left out. */
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
    private static final int LENGTH = 6;
    private static final int WIDTH = 300;
    private static final int HEIGHT = 100;

    private final Random random = new SecureRandom();
    private String answer;

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getValidataAndSetImage();
    }

    public String getAnswer() {
        return answer;
    }

    /** Makes a new challenge and shows it; the previous answer no longer counts. */
    public void getValidataAndSetImage() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            text.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        answer = text.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        // The lines are drawn first, so the characters are painted over them and stay readable.
        for (int i = 0; i < 8; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        paint.setTextSize(HEIGHT * 0.55f);
        paint.setFakeBoldText(true);
        // Each character gets an equal 50px cell: for i = 2, x = 100 + 12.5 = 112.5, a quarter
        // cell in from the cell's left edge, and the baseline y falls between 65 and 84.
        float cell = WIDTH / (float) LENGTH;
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            float x = i * cell + cell / 4;
            float y = HEIGHT * 0.65f + random.nextInt(HEIGHT / 5);
            canvas.save();
            // Each character turns by −20 to 20 degrees about its own baseline point; restore
            // undoes the turn before the next character.
            canvas.rotate(random.nextInt(41) - 20, x, y);
            canvas.drawText(answer, i, i + 1, x, y, paint);
            canvas.restore();
        }
        setImageBitmap(bitmap);
    }

    private int randomColor() {
        // Each channel stays below 160, so every colour is dark enough to read against the white
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
