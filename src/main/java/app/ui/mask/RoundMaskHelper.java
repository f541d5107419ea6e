/*
 * Clips a View's drawing to a rounded rectangle. The owning view implements DrawCallback and
 * forwards draw and onSizeChanged here. draw renders the view's own content into an offscreen
 * layer through superDraw, then composites a white rounded-rectangle bitmap over it with DST_IN,
 * so only pixels under the mask remain. rebuildMask regenerates that bitmap at the view's current
 * size whenever the size or radius changes.
 */
package app.ui.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.view.View;

public class RoundMaskHelper {
    /**
     * The same object that getView() returns, seen through the callback interface.
     */
    public DrawCallback target;
    public Bitmap maskBitmap;
    /**
     * DST_IN keeps destination pixels scaled by the source alpha, so the mask's transparent
     * corners erase the content beneath them.
     */
    public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public final Paint layerPaint = new Paint();
    public Paint maskPaint;
    public float radius;

    public RoundMaskHelper(DrawCallback base) {
        if (!(base instanceof View)) {
            throw new RuntimeException("Not a View");
        }

        target = base;
        // A view left with willNotDraw set skips drawing, and the mask would then never be
        // applied.
        getView().setWillNotDraw(false);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(Color.WHITE);
        // Default radius of 13dp, converted to pixels: at density 2.0 that is 26px.
        radius = 13 * getView().getResources().getDisplayMetrics().density;
    }

    public final View getView() {
        return (View) target;
    }

    public void draw(Canvas canvas) {
        if (maskBitmap != null) {
            View view = getView();
            // The layer isolates the view's content, so DST_IN affects only what superDraw drew
            // and not what lies behind the view.
            int saveCount = canvas.saveLayer(0, 0, view.getWidth(), view.getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);
            target.superDraw(canvas);
            // Keep only the parts of the drawn content covered by the rounded mask
            maskPaint.setXfermode(xfermode);
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
            // Cleared because rebuildMask draws with this same paint and needs normal source-over
            // painting.
            maskPaint.setXfermode(null);
            canvas.restoreToCount(saveCount);

        } else
            target.superDraw(canvas);
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The passed sizes are ignored; rebuildMask reads the view's current width and height.
        rebuildMask();
    }

    public void setRadius(float radius) {
        // An equal radius skips the rebuild and the redraw.
        if (this.radius == radius)
            return;

        this.radius = radius;
        rebuildMask();
        getView().invalidate();
    }

    /**
     * Returns early for a zero-sized view, leaving maskBitmap as it is. A radius of 0 or less drops
     * the mask. If allocation fails, maskBitmap stays null and draw falls back to unmasked drawing.
     */
    public final void rebuildMask() {
        View view = getView();
        if (view.getWidth() == 0 || view.getHeight() == 0)
            return;

        // The old bitmap is released before a new one is allocated, so only one mask is held at a
        // time.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (this.radius <= 0)
            return;
        try {
            maskBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Throwable error) {
            error.printStackTrace();
        }

        if (maskBitmap != null) {
            Canvas localCanvas = new Canvas(maskBitmap);
            RectF localRectF = new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
            // maskPaint has no xfermode at this point, so it fills the rounded rectangle opaque
            // white and leaves the corners transparent.
            localCanvas.drawRoundRect(localRectF, radius, radius, maskPaint);
        }
    }

    public interface DrawCallback {
        void superDraw(Canvas canvas);
    }
}
