/*
 * Draws one bitmap through a single matrix that maps bitmap pixels to view coordinates. place sets
 * that matrix once per bitmap, touches then change it, and drawing, border corners and hit tests
 * all read it back. Touch-down sends delete, raise and start-edit calls to a listener, while only
 * setInEdit decides whether the edit decorations show.
 */
package com.solrevel.photoframe.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture laid over the whole edit layout. It starts centred at its own size (shrunk to fit).
 * In edit it shows a border, a delete handle at the top-left corner and a scale/rotate handle at
 * the bottom-right corner; dragging the picture moves it. Touches off the picture pass through.
 */
public class StickerView extends View {

    /**
     * onDeleteClick fires on touch-down on the delete handle; onTop fires on each touch-down on
     * the picture, and onEdit fires with it only while the sticker is not in edit. Touches call
     * the listener without a null check, so it must be set first.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0, MOVE = 1, SCALE_ROTATE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle size is 12dp: at density 2 that is 24 px, with a border 4 px wide.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    /**
     * False until the matrix fits the current bitmap, so onSizeChanged places it once and later
     * resizes keep the user's moves.
     */
    private boolean placed;
    private boolean inEdit;
    private OperationListener listener;
    private int mode = NONE;
    /**
     * Previous finger position for moving, and previous distance and angle from the picture centre
     * for scaling and rotating.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(handleRadius / 6);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * If the view has no width yet, placing waits for onSizeChanged; a bitmap must be set before
     * the first draw or touch, since both read it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        if (getWidth() > 0) {
            place();
        }
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /** Centres the picture at its natural size, scaled down if it is larger than the view. */
    private void place() {
        // Example: a 64 by 64 picture in a 400 by 300 view keeps scale 1 and lands at (168, 118);
        // an 800 by 300 picture gets scale 0.5 and lands at (0, 75).
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && w > 0) {
            place();
        }
    }

    /** Corners of the picture in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(),
                0, bitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, scalePaint);
        }
    }

    private boolean onHandle(float hx, float hy, float x, float y) {
        return Math.hypot(x - hx, y - hy) <= handleRadius;
    }

    /**
     * Maps the touch back into bitmap pixels through the inverse matrix, so the test follows
     * rotation and scale.
     */
    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        // Centre of the picture: the middle of its diagonal.
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        switch (event.getActionMasked()) {
        // Handles are checked before the picture because they stick out past its edges.
        case MotionEvent.ACTION_DOWN:
            mode = NONE;
            if (inEdit && onHandle(c[0], c[1], x, y)) {
                listener.onDeleteClick();
                return true;
            }
            if (inEdit && onHandle(c[4], c[5], x, y)) {
                mode = SCALE_ROTATE;
                lastDistance = (float) Math.hypot(x - cx, y - cy);
                lastAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                return true;
            }
            if (!onPicture(x, y)) {
                // Leaving the down unconsumed lets views below take the gesture, and the rest of
                // that gesture does not come back to this view.
                return false;
            }
            listener.onTop(this);
            if (!inEdit) {
                listener.onEdit(this);
            }
            mode = MOVE;
            lastX = x;
            lastY = y;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (mode == MOVE) {
                // The delta is added in view coordinates, so the picture follows the finger
                // whatever its rotation.
                matrix.postTranslate(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
            } else if (mode == SCALE_ROTATE) {
                float distance = (float) Math.hypot(x - cx, y - cy);
                // Stops shrinking once the handle nears the centre, so the picture never collapses.
                if (distance > handleRadius) {
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    // Scales and rotates about the centre by the change since the last event:
                    // moving the handle from 50 px to 75 px from the centre scales by 1.5. A jump
                    // in atan2 from 179 to -179 degrees gives -358, the same turn as +2.
                    matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
                    matrix.postRotate(angle - lastAngle, cx, cy);
                    lastDistance = distance;
                    lastAngle = angle;
                }
            }
            invalidate();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mode = NONE;
            return true;
        }
        return true;
    }
}
