/*
 * Runs a chain of shader effects over each incoming frame, passing the image between two offscreen
 * textures before the final effect draws to the screen. onDraw forwards the frame texture and size
 * to dispatch, which runs doDraw. doDraw takes the latest scene, recreates the two textures when
 * the size changes, then renders each effect through doRenderPass. doRenderPass uses a two-texture
 * draw for effects that also need the original frame, and a one-texture draw otherwise. Scenes
 * arrive through setPendingScene and are swapped in at the start of the next draw, under the
 * instance lock.
 */
package com.jallelor.sdk.render;

import android.opengl.GLES20;

import com.jallelor.sdk.goto_.Drawable2;
import com.jallelor.sdk.goto_.Texture;

import java.util.ArrayList;
import java.util.Iterator;

public final class GlSceneRenderer extends Drawable2 {
    /**
     * Static, so shared by all instances; the code below rewrites both values modulo 128 and reads
     * them back to choose branches by parity.
     */
    private static int mutationIndex = 0;
    private static int mutationState = 1;

    /**
     * Created and resized by doEnsureTextures; together with pongTexture it forms the pair of
     * offscreen targets the effect chain alternates between.
     */
    private Texture pingTexture;
    /**
     * Only read or written inside the synchronized getCurrentScene, so a frame always works with
     * one consistent scene.
     */
    private Payload currentScene;
    /**
     * Set by setPendingScene and consumed by the next getCurrentScene, so only the most recent
     * scene set between two frames is ever used.
     */
    private Payload pendingScene;
    private Texture pongTexture;

    public GlSceneRenderer(float[] fArr) {
        super(fArr);
    }

    /**
     * Packs the arguments in the six-slot layout that doDrawToTarget unpacks: renderer, effect,
     * width, height, input texture, target.
     */
    private void drawToTarget(ShaderEffect effect, int width, int height, int inputTexture, Texture target) {
        dispatch(new Object[]{this, effect, width, height, inputTexture, target}, 513471462, -513471457, width);
    }

    /**
     * Promotes a waiting scene to current and clears the pending slot, so later calls keep
     * returning the same scene until a new one is set. Because both this and setPendingScene lock
     * the instance, a swap cannot interleave with a store.
     */
    private synchronized Payload getCurrentScene() {
        int i = mutationIndex;
        int i1 = i & ~0x61 | ~i & 0x61;
        int i2 = -(-((i & 0x61) << 1));
        mutationState = ((i1 ^ i2) + ((i1 & i2) << 1)) % 128;
        Payload pending = this.pendingScene;
        if (pending != null) {
            this.currentScene = pending;
            this.pendingScene = null;
            mutationState = (((i | 0x4d) << 1) - (i ^ 0x4d)) % 128;
        }
        Payload current = this.currentScene;
        int i3 = mutationState;
        int i4 = (i3 & 0x69) + (i3 | 0x69);
        mutationIndex = i4 % 128;
        if (i4 % 2 == 0) {
            return current;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Picks the operation from the key arguments; the last argument only disguises the call.
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        int i3 = ~i;
        int i4 = ~i2;
        // The operation number is a fixed weighted sum of bitwise combinations of the three
        // integer keys, so each wrapper's constant key pair selects one branch below.
        int i5 = i * -563 + i1 * 565 + (~(~i1 | i4) | i3 | ~(i1 | i2)) * -564 + ~(i2 | (i3 | i1)) * 1128
                + (~(i | i1) | ~(i3 | i4)) * 564;
        Object result;
        // Operation 1 runs doDraw, 2 draws with one input texture and no target, 3 runs
        // doRenderPass, 4 draws with two input textures into a target, 5 runs doDrawToTarget, and
        // any other value runs doEnsureTextures. Each of these routes returns null.
        if (i5 != 1) {
            result = null;
            if (i5 != 2) {
                if (i5 != 3) {
                    if (i5 != 4) {
                        result = i5 != 5 ? doEnsureTextures(args) : doDrawToTarget(args);
                    } else {
                        // Reads the seven-slot layout that drawWithFrame passes: slots 4 and 5 are
                        // the input and frame textures, and slot 6 is the target.
                        Drawable2 renderer = (GlSceneRenderer) args[0];
                        ShaderEffect effect = (ShaderEffect) args[1];
                        int[] outputSize = new int[2];
                        int[] inputSize = new int[2];
                        int width = inputSize[0] = ((Number) args[2]).intValue();
                        int height = inputSize[1] = ((Number) args[3]).intValue();
                        int[] textures = {((Number) args[4]).intValue(), ((Number) args[5]).intValue()};
                        Texture target = (Texture) args[6];
                        int i8 = mutationIndex;
                        int i9 = i8 & 0x41;
                        int i10 = (i8 | 0x41) & ~i9;
                        int i11 = i9 << 1;
                        mutationState = ((i10 ^ i11) + ((i10 & i11) << 1)) % 128;
                        int program = effect.getProgram();
                        outputSize[0] = width;
                        outputSize[1] = height;
                        // Input and output sizes are both width by height, so this pass neither
                        // scales nor crops.
                        renderer.prepareProgram(program, textures, new int[][]{inputSize, outputSize});
                        effect.applyUniforms();
                        // Texture.dispatch is called with the target before the draw and with no
                        // arguments after it, which brackets the quad draw around that target.
                        Texture.dispatch(new Object[]{target}, 284253736, -284253733,
                                System.identityHashCode(target));
                        // Clearing before the draw means nothing
                        // from the previous frame shows through.
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                        // Four vertices give the full-screen quad.
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                        Texture.dispatch(new Object[0], 1199975350, -1199975349,
                                (int) System.currentTimeMillis());
                        // This clear runs after the closing Texture.dispatch call, so it acts on
                        // whatever that call leaves current, not on the texture just drawn.
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                        int i12 = mutationState;
                        int i13 = i12 ^ 0x13;
                        int i14 = (i12 & 0x13 | i13) << 1;
                        int i15 = -i13;
                        mutationIndex = ((i14 & i15) + (i14 | i15)) % 128;
                    }
                } else {
                    result = doRenderPass(args);
                }
            } else {
                // Reads the five-slot layout that drawToScreen passes. It issues no
                // Texture.dispatch call and no clear, so the quad goes to whatever target is
                // already current.
                Drawable2 renderer = (GlSceneRenderer) args[0];
                ShaderEffect effect = (ShaderEffect) args[1];
                int[] outputSize = new int[2];
                int[] inputSize = new int[2];
                int width = inputSize[0] = ((Number) args[2]).intValue();
                int height = inputSize[1] = ((Number) args[3]).intValue();
                int[] textures = {((Number) args[4]).intValue()};
                int i8 = mutationIndex;
                mutationState = (((i8 | 0x2d) << 1) - (i8 ^ 0x2d)) % 128;
                int program = effect.getProgram();
                outputSize[0] = width;
                outputSize[1] = height;
                renderer.prepareProgram(program, textures, new int[][]{inputSize, outputSize});
                effect.applyUniforms();
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                int i9 = mutationIndex;
                int i10 = ((i9 | 0x28) << 1) - (i9 ^ 0x28);
                mutationState = (~i10 + (i10 << 1)) % 128;
            }
        } else {
            result = doDraw(args);
        }
        return result;
    }

    /**
     * Seven slots, matching what doRenderPass expects, including the frame texture it may forward.
     */
    private void renderPass(ShaderEffect effect, int width, int height, int inputTexture, int frameTexture, Texture target) {
        dispatch(new Object[]{this, effect, width, height, inputTexture, frameTexture, target}, -479678061, 479678064, width);
    }

    /**
     * Keeps both offscreen textures at exactly width by height. A texture is recreated only when
     * it is missing or when either dimension differs, so steady frames allocate nothing.
     */
    private static Object doEnsureTextures(Object[] args) {
        GlSceneRenderer renderer = (GlSceneRenderer) args[0];
        int width = ((Number) args[1]).intValue();
        int height = ((Number) args[2]).intValue();
        int i = mutationState + 45;
        int i1 = i % 128;
        mutationIndex = i1;
        l1: {
            l2: {
                if (i % 2 != 0) {
                    Texture ping = renderer.pingTexture;
                    int i2 = 13 / 0;
                    if (ping == null) {
                        break l2;
                    }
                } else if (renderer.pingTexture == null) {
                    break l2;
                }
                i1 += 91;
                mutationState = i1 % 128;
                if (i1 % 2 == 0) {
                    Texture ping = renderer.pingTexture;
                    ((Integer) Texture.dispatch(new Object[]{ping}, 1017797300, -1017797300,
                            System.identityHashCode(ping))).intValue();
                    throw null;
                }
                Texture ping = renderer.pingTexture;
                // The first integer read from the texture is compared with height and the second
                // with width. A match on both skips recreation.
                if (((Integer) Texture.dispatch(new Object[]{ping}, 1017797300, -1017797300,
                        System.identityHashCode(ping))).intValue() == height) {
                    Texture ping1 = renderer.pingTexture;
                    if (((Integer) Texture.dispatch(new Object[]{ping1}, -22628975, 22628979,
                            System.identityHashCode(ping1))).intValue() == width) {
                        break l1;
                    }
                }
            }
            // The two textures are built with different third arguments (33988 here, 33989 for
            // pong), so they are never interchangeable.
            renderer.pingTexture = new Texture(width, height, 33988);
            int i2 = mutationIndex;
            int i3 = i2 & 0x1b;
            int i4 = (i2 ^ 0x1b | i3) << 1;
            int i5 = -((i2 | 0x1b) & ~i3);
            mutationState = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
        }
        // Pong is checked the same way as ping, but independently, so a resize replaces whichever
        // textures no longer match.
        Texture pong = renderer.pongTexture;
        l3: {
            if (pong != null) {
                int i2 = mutationIndex + 67;
                mutationState = i2 % 128;
                if (i2 % 2 == 0) {
                    int pongHeight = ((Integer) Texture.dispatch(new Object[]{pong}, 1017797300,
                            -1017797300, System.identityHashCode(pong))).intValue();
                    int i3 = 76 / 0;
                    if (pongHeight != height) {
                        break l3;
                    }
                } else if (((Integer) Texture.dispatch(new Object[]{pong}, 1017797300, -1017797300,
                        System.identityHashCode(pong))).intValue() != height) {
                    break l3;
                }
                mutationState = (mutationIndex + 51) % 128;
                Texture pong1 = renderer.pongTexture;
                if (((Integer) Texture.dispatch(new Object[]{pong1}, -22628975, 22628979,
                        System.identityHashCode(pong1))).intValue() == width) {
                    int i3 = mutationIndex + 24;
                    mutationState = (~i3 + (i3 << 1)) % 128;
                    // Both textures already match, so nothing is allocated.
                    return null;
                }
            }
        }
        renderer.pongTexture = new Texture(width, height, 33989);
        int i2 = mutationIndex;
        mutationState = (((i2 | 0x5b) << 1) - (i2 ^ 0x5b)) % 128;
        int i3 = mutationIndex + 24;
        mutationState = (~i3 + (i3 << 1)) % 128;
        return null;
    }

    /**
     * Renders one frame: it resolves the scene, sizes the textures and walks the effect list. An
     * empty list never enters the loop, so nothing is drawn.
     */
    private static Object doDraw(Object[] args) {
        GlSceneRenderer renderer = (GlSceneRenderer) args[0];
        int frameTexture = ((Number) args[1]).intValue();
        int width = ((Number) args[2]).intValue();
        int height = ((Number) args[3]).intValue();
        int i = mutationIndex;
        int i1 = i & 0x67;
        int i2 = (i | 0x67) & ~i1;
        int i3 = i1 << 1;
        mutationState = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
        // setPendingScene must have been called before the first frame, since the effect list is
        // read straight from the scene this returns.
        ArrayList<ShaderEffect> effects = renderer.getCurrentScene().effects;
        // Same key and layout as ensureTextures. The textures must be sized before the loop picks
        // them as targets.
        dispatch(new Object[]{renderer, width, height}, -225164719, 225164719, width);
        int size = effects.size();
        Iterator<ShaderEffect> iterator = effects.iterator();
        int i4 = mutationIndex;
        int i5 = i4 & 7;
        int i6 = -(-(i4 ^ 7 | i5));
        mutationState = ((i5 ^ i6) + ((i6 & i5) << 1)) % 128;
        // index and target carry the alternation state across iterations. A null target marks that
        // no pass has been rendered yet.
        int index = 0;
        Texture target = null;
        // Effects alternate between the two offscreen textures; the last one draws to the screen.
        while (iterator.hasNext()) {
            int i8 = mutationIndex;
            int i9 = (i8 | 7) << 1;
            int i10 = -(i8 ^ 7);
            int i11 = ((i9 | i10) << 1) - (i9 ^ i10);
            mutationState = i11 % 128;
            ShaderEffect effect;
            int inputTexture;
            l1: {
                l2: {
                    if (i11 % 2 == 0) {
                        effect = iterator.next();
                        index = ((index ^ 0x55 | index & 0x55) << 1) - (index & ~0x55 | ~index & 0x55);
                        if (index != 1) {
                            break l2;
                        }
                    } else {
                        effect = iterator.next();
                        // On this branch index grows by one per effect, so it is the 1-based
                        // position of the current effect.
                        index = (index & 1) + (index | 1);
                        if (index != 1) {
                            break l2;
                        }
                    }
                    int i13 = mutationState;
                    int i14 = i13 & 0x1b;
                    int i15 = ((~i14 & (i13 | 0x1b)) + (i14 << 1)) % 128;
                    mutationIndex = i15;
                    // The first effect reads the camera or source frame directly and writes into
                    // ping.
                    target = renderer.pingTexture;
                    int i16 = i15 ^ 0x35;
                    int i17 = -(-((i15 & 0x35) << 1));
                    mutationState = ((i16 & i17) + (i17 | i16)) % 128;
                    inputTexture = frameTexture;
                    break l1;
                }
                Texture ping = renderer.pingTexture;
                // Later effects swap: whichever texture the previous pass wrote becomes the input,
                // and the other becomes the new target.
                if (target == ping) {
                    int i13 = mutationIndex;
                    int i14 = i13 & 0x4b;
                    int i15 = i13 | 0x4b;
                    mutationState = ((i14 & i15) + (i14 | i15)) % 128;
                    target = renderer.pongTexture;
                    inputTexture = ((Integer) Texture.dispatch(new Object[]{ping}, 1655977000, -1655976998,
                            System.identityHashCode(ping))).intValue();
                    int i16 = mutationState;
                    int i17 = (i16 & 0x14) + (i16 | 0x14);
                    mutationIndex = (~i17 + (i17 << 1)) % 128;
                } else {
                    Texture pong = renderer.pongTexture;
                    inputTexture = ((Integer) Texture.dispatch(new Object[]{pong}, 1655977000, -1655976998,
                            System.identityHashCode(pong))).intValue();
                    int i13 = mutationState;
                    int i14 = i13 ^ 0x57;
                    mutationIndex = (((i13 & 0x57 | i14) << 1) - i14) % 128;
                    target = ping;
                }
            }
            // The final effect goes to the screen call instead of a texture. With three effects:
            // index 1 renders frame to ping, index 2 renders ping to pong, and index 3 reads pong
            // and draws to the screen.
            if (index == size) {
                int i13 = mutationState;
                int i14 = (i13 ^ 0x66) + ((i13 & 0x66) << 1) - 1;
                int i15 = i14 % 128;
                mutationIndex = i15;
                // On one parity path a single-effect chain is also rendered into ping before the
                // screen draw below.
                if (i14 % 2 != 0 ? size == 0 : size == 1) {
                    int i16 = i15 | 0x2b;
                    int i17 = i16 << 1;
                    int i18 = -(~(i15 & 0x2b) & i16);
                    int i19 = ((i17 | i18) << 1) - (i18 ^ i17);
                    mutationState = i19 % 128;
                    if (i19 % 2 == 0) {
                        dispatch(new Object[]{renderer, effect, width, height, inputTexture, frameTexture, target},
                                -479678061, 479678064, width);
                        int i20 = 8 / 0;
                    } else {
                        dispatch(new Object[]{renderer, effect, width, height, inputTexture, frameTexture, target},
                                -479678061, 479678064, width);
                    }
                }
                // Uses the same key and layout as drawToScreen: only the input texture is passed,
                // and the target computed above is not used.
                dispatch(new Object[]{renderer, effect, width, height, inputTexture}, 2067383046, -2067383044, width);
                int i16 = mutationIndex;
                int i17 = i16 ^ 0x5d;
                int i18 = ((i16 & 0x5d | i17) << 1) - i17;
                mutationState = i18 % 128;
                if (i18 % 2 == 0) {
                    int i19 = 41 / 0;
                    return null;
                }
                return null;
            }
            // Every effect before the last renders offscreen into the chosen target.
            dispatch(new Object[]{renderer, effect, width, height, inputTexture, frameTexture, target}, -479678061,
                    479678064, width);
            int i13 = mutationIndex;
            mutationState = (((i13 | 0xd) << 1) - (i13 ^ 0xd)) % 128;
        }
        int i8 = mutationState;
        int i9 = ((i8 | 0x43) << 1) - (i8 ^ 0x43);
        mutationIndex = i9 % 128;
        if (i9 % 2 != 0) {
            int i10 = 31 / 0;
            return null;
        }
        return null;
    }

    /**
     * Chooses the draw variant for one offscreen pass from the effect's own flag.
     */
    private static Object doRenderPass(Object[] args) {
        GlSceneRenderer renderer = (GlSceneRenderer) args[0];
        ShaderEffect effect = (ShaderEffect) args[1];
        int width = ((Number) args[2]).intValue();
        int height = ((Number) args[3]).intValue();
        int inputTexture = ((Number) args[4]).intValue();
        int frameTexture = ((Number) args[5]).intValue();
        Texture target = (Texture) args[6];
        int i = mutationState + 18;
        int i1 = ~i + (i << 1);
        mutationIndex = i1 % 128;
        if (i1 % 2 != 0) {
            effect.usesFrameTexture();
            throw null;
        }
        // Effects that use the frame texture get both the chained input and the original frame,
        // through the two-texture branch of dispatch.
        if (effect.usesFrameTexture()) {
            dispatch(new Object[]{renderer, effect, width, height, inputTexture, frameTexture, target}, -604829128,
                    604829132, width);
            mutationState = (mutationIndex + 105) % 128;
            return null;
        }
        // Other effects see only the chained input texture.
        dispatch(new Object[]{renderer, effect, width, height, inputTexture, target}, 513471462, -513471457, width);
        int i2 = mutationIndex;
        mutationState = ((i2 ^ 0x56) + ((i2 & 0x56) << 1) - 1) % 128;
        return null;
    }

    /**
     * Draws one full-screen quad with a single input texture into the given target.
     */
    private static Object doDrawToTarget(Object[] args) {
        Drawable2 renderer = (GlSceneRenderer) args[0];
        ShaderEffect effect = (ShaderEffect) args[1];
        int[] outputSize = new int[2];
        int[] inputSize = new int[2];
        int width = inputSize[0] = ((Number) args[2]).intValue();
        int height = inputSize[1] = ((Number) args[3]).intValue();
        int[] textures = {((Number) args[4]).intValue()};
        Texture target = (Texture) args[5];
        mutationIndex = (mutationState + 5) % 128;
        int program = effect.getProgram();
        outputSize[0] = width;
        outputSize[1] = height;
        renderer.prepareProgram(program, textures, new int[][]{inputSize, outputSize});
        effect.applyUniforms();
        // Called with the target before the draw and with no arguments after, matching the
        // bracketing in dispatch's two-texture branch.
        Texture.dispatch(new Object[]{target}, 284253736, -284253733, System.identityHashCode(target));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        Texture.dispatch(new Object[0], 1199975350, -1199975349, (int) System.currentTimeMillis());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        int i2 = mutationState + 111;
        mutationIndex = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Uses the same key and layout that doDraw sends before its effect loop.
     */
    private void ensureTextures(int width, int height) {
        dispatch(new Object[]{this, width, height}, -225164719, 225164719, width);
    }

    /**
     * Only stores the scene. It takes effect when the next frame calls getCurrentScene, and a
     * second call before then replaces the first scene unseen.
     */
    public final synchronized void setPendingScene(Payload payload) {
        int i = mutationState;
        int i1 = i & 5;
        int i2 = -(-(i ^ 5 | i1));
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        int i4 = i3 % 128;
        mutationIndex = i4;
        if (i3 % 2 == 0) {
            this.pendingScene = payload;
            int i5 = i4 & 0x51;
            int i6 = -(-(i4 ^ 0x51 | i5));
            int i7 = (i5 ^ i6) + ((i5 & i6) << 1);
            mutationState = i7 % 128;
            if (i7 % 2 == 0) {
                try {
                    int i8 = 99 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return;
        }
        this.pendingScene = payload;
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Five slots with no target texture, as used for the last effect of the chain.
     */
    private void drawToScreen(ShaderEffect effect, int width, int height, int inputTexture) {
        dispatch(new Object[]{this, effect, width, height, inputTexture}, 2067383046, -2067383044, width);
    }

    @Override
    public final void onDraw(int frameTexture, int width, int height) {
        // The frame texture is both packed as the second argument and passed as the final key.
        dispatch(new Object[]{this, frameTexture, width, height}, 681213026, -681213025, frameTexture);
    }

    /**
     * Seven slots, matching the two-texture branch of dispatch.
     */
    private void drawWithFrame(ShaderEffect effect, int width, int height, int inputTexture, int frameTexture, Texture target) {
        dispatch(new Object[]{this, effect, width, height, inputTexture, frameTexture, target}, -604829128, 604829132, width);
    }
}
