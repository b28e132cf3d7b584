package com.jallelor.sdk.goto_;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.DisplayMetrics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The display the preview is drawn on (preview.PreviewTransform), and the base of the GL scene
 * renderer (render/GlSceneRenderer). Called by number like the SDK's other classes (the case is
 * a + b): 2 gives the display's width in pixels, 3 its height. Java, so the renderer's own static
 * dispatch can hide this one.
 */
public class Drawable2 {
    /** The full-screen quad's corners (x, y pairs) every pass draws. */
    private FloatBuffer quad;

    public Drawable2() {
    }

    public Drawable2(float[] vertices) {
        quad = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(vertices);
        quad.position(0);
    }

    /** Draws one frame from frameTexture at width x height. */
    public void onDraw(int frameTexture, int width, int height) {
    }

    /**
     * Readies one pass: uses program, binds textures to units 0, 1 ..., feeds the quad and sets the
     * viewport to the output size (sizes[1]; sizes[0] is the input's).
     */
    public final void prepareProgram(int program, int[] textures, int[][] sizes) {
        GLES20.glUseProgram(program);
        for (int unit = 0; unit < textures.length; unit++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[unit]);
        }
        if (quad != null) {
            GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, quad);
            GLES20.glEnableVertexAttribArray(0);
        }
        GLES20.glViewport(0, 0, sizes[1][0], sizes[1][1]);
    }

    public static Object dispatch(Object[] args, int a, int b, int seed) {
        DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
        switch (a + b) {
            case 2:
                return display.widthPixels;
            case 3:
                return display.heightPixels;
            default:
                throw new IllegalArgumentException("Drawable2 has no case " + (a + b));
        }
    }
}
