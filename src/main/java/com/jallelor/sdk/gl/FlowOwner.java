/*
 * Offers OpenGL ES 2.0 helpers for shader programs and textures through one numeric entry point.
 * Each wrapper packs its arguments into an Object array and calls dispatch, which picks a routine
 * from the sum of its first two keys. Building a program from raw resources reads each shader's
 * text, compiles the vertex stage and then the fragment stage, links them, and returns the program
 * handle, or 0 when creation or linking fails. Creating a texture generates one texture name,
 * binds it, and sets filtering and wrapping according to the target. All six routines read and
 * rewrite the two static counters. Every GL call needs a current EGL context on the calling
 * thread.
 */
package com.jallelor.sdk.gl;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.jallelor.sdk.logging.IPLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FlowOwner {
    // Counters updated on every call; their parity drives the opaque branches below.
    private static int lastState = 1;
    private static int nextState = 0;

    /**
     * The keys sum to 499207737 + -499207732 = 5, so this call runs readRawResource. The resource
     * id passed as the third key has no effect on which routine runs.
     */
    private static String readRawString(Context context, int resId) {
        return (String) dispatch(new Object[]{context, Integer.valueOf(resId)}, 499207737, -499207732, resId);
    }

    /**
     * The keys sum to 4, so this call reaches buildProgram. The current time passed as the third
     * key does not change which routine is chosen.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        return ((Integer) dispatch(new Object[]{vertexSource, fragmentSource}, -344843295, 344843299, (int) System.currentTimeMillis())).intValue();
    }

    /**
     * The keys sum to 2, so this call runs loadProgramFromRaw with both resource ids.
     */
    public static int createProgramFromRaw(Context context, int vertexResId, int fragmentResId) {
        return ((Integer) dispatch(new Object[]{context, Integer.valueOf(vertexResId), Integer.valueOf(fragmentResId)}, -1511034375, 1511034377, vertexResId)).intValue();
    }

    /**
     * The keys sum to 1, so this call runs compileShader. buildProgram passes GL_VERTEX_SHADER or
     * GL_FRAGMENT_SHADER as the type.
     */
    private static int compileShaderSource(int type, String source) {
        return ((Integer) dispatch(new Object[]{Integer.valueOf(type), source}, 531169622, -531169621, type)).intValue();
    }

    /**
     * The keys sum to 3, so this call runs createTexture with i as the texture target and returns
     * the new texture name.
     */
    public static int resolveInt(int i) {
        return ((Integer) dispatch(new Object[]{Integer.valueOf(i)}, -1111778435, 1111778438, i)).intValue();
    }

    /**
     * The keys sum to 0, which no case matches, so dispatch falls to its default,
     * getTextureTarget. The value returned is therefore a texture name, not a time.
     */
    public static int currentTimeInt() {
        return ((Integer) dispatch(new Object[0], -1787861221, 1787861221, (int) System.currentTimeMillis())).intValue();
    }

    private static Object loadProgramFromRaw(Object[] objArr) {
        Context context = (Context) objArr[0];
        int vertexResId = ((Number) objArr[1]).intValue();
        int fragmentResId = ((Number) objArr[2]).intValue();
        int i = nextState;
        int i1 = (i ^ 53 | i & 53) << 1;
        int i2 = -(~i & 53 | i & ~53);
        lastState = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        // The two inner calls (key sum 5) read the vertex source first and then the fragment
        // source. The outer call (key sum 4) compiles and links them. A resource that fails to
        // read arrives as an empty string and is passed on to compilation unchanged.
        int program = ((Integer) dispatch(new Object[]{(String) dispatch(new Object[]{context, Integer.valueOf(vertexResId)}, 499207737, -499207732, vertexResId), (String) dispatch(new Object[]{context, Integer.valueOf(fragmentResId)}, 499207737, -499207732, fragmentResId)}, -344843295, 344843299, (int) System.currentTimeMillis())).intValue();
        int i3 = nextState + 73;
        lastState = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 41 / 0;
            return Integer.valueOf(program);
        }
        return Integer.valueOf(program);
    }

    /**
     * Compiles the vertex stage before the fragment stage, so that when the fragment stage fails
     * the vertex shader already compiled can be released.
     */
    private static Object buildProgram(Object[] objArr) {
        int i = 0;
        String vertexSource = (String) objArr[0];
        String fragmentSource = (String) objArr[1];
        int i1 = nextState;
        int i2 = (i1 & 117) + (i1 | 117);
        lastState = i2 % 128;
        if (i2 % 2 == 0) {
            ((Integer) dispatch(new Object[]{Integer.valueOf((int) GLES20.GL_VERTEX_SHADER), vertexSource}, 531169622, -531169621, (int) GLES20.GL_VERTEX_SHADER)).intValue();
            throw null;
        }
        // A result of 0 from compileShader means that creating or compiling the shader failed and
        // that no shader object remains.
        int vertexShader = ((Integer) dispatch(new Object[]{Integer.valueOf((int) GLES20.GL_VERTEX_SHADER), vertexSource}, 531169622, -531169621, (int) GLES20.GL_VERTEX_SHADER)).intValue();
        if (vertexShader == 0) {
            int i3 = nextState;
            int i4 = i3 ^ 23;
            int i5 = (i3 & 23 | i4) << 1;
            int i6 = -i4;
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            lastState = i7 % 128;
            if (i7 % 2 == 0) {
                i = 1;
            }
            int i8 = i3 ^ 37;
            int i9 = ((i3 & 37 | i8) << 1) - ~-i8 - 1;
            lastState = i9 % 128;
            if (i9 % 2 == 0) {
                throw null;
            }
            return Integer.valueOf(i);
        }
        int fragmentShader = ((Integer) dispatch(new Object[]{Integer.valueOf((int) GLES20.GL_FRAGMENT_SHADER), fragmentSource}, 531169622, -531169621, (int) GLES20.GL_FRAGMENT_SHADER)).intValue();
        if (fragmentShader == 0) {
            // Deleting the vertex shader here stops its GL object from leaking when only the
            // fragment stage fails.
            GLES20.glDeleteShader(vertexShader);
            nextState = (lastState + 109) % 128;
            int i3 = nextState + 17;
            lastState = i3 % 128;
            if (i3 % 2 == 0) {
                throw null;
            }
            return 0;
        }
        // glCreateProgram returns 0 when no program object can be created. The two shaders are
        // still alive at this point.
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            int i3 = nextState;
            int i4 = i3 ^ 5;
            int i5 = (i3 & 5) << 1;
            int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
            lastState = i6 % 128;
            return Integer.valueOf(i6 % 2 == 0 ? 1 : i);
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        // A program that fails to link is deleted and 0 is returned.
        GLES20.glLinkProgram(program);
        // Deleting shaders that are still attached only marks them for deletion. GL frees them
        // once the program is deleted or they are detached, so a linked program keeps working.
        // Doing this before the status check drops the shader references on both the success path
        // and the failure path.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] linkStatus = new int[1];
        // glGetProgramiv writes the link status into element 0, and GL_FALSE is 0.
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        int i3 = nextState;
        int i4 = (i3 & 106) + (i3 | 106);
        lastState = (~i4 + (i4 << 1)) % 128;
        return Integer.valueOf(program);
    }

    /**
     * Generates one texture name and binds it to the given target on the current context. The
     * texture is still bound when the method returns, so later parameter or upload calls on that
     * target affect it.
     */
    private static Object createTexture(Object[] objArr) {
        int target = ((Number) objArr[0]).intValue();
        int i2 = nextState;
        lastState = (((i2 | 41) << 1) - ~-(~i2 & 41 | i2 & ~41) - 1) % 128;
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glBindTexture(target, textureIds[0]);
        // GL_TEXTURE_EXTERNAL_OES is the target used for camera or video frames; external
        // textures accept only clamp-to-edge wrapping, so they get a separate parameter set.
        if (target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
            int i3 = lastState;
            int i4 = (i3 ^ 126) + ((i3 & 126) << 1);
            nextState = (~i4 + (i4 << 1)) % 128;
            // Linear minification and magnification; no mipmaps are
            // generated, so the min filter must not be a mipmap mode.
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Wrap S and T are set to CLAMP_TO_EDGE, the only wrap mode
            // external textures allow.
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            int i5 = nextState;
            lastState = ((i5 & 79) + (i5 | 79)) % 128;
        } else {
            // Any other target is configured as GL_TEXTURE_2D, whatever value was passed
            // in, with linear filtering and REPEAT wrapping.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
            int i5 = lastState;
            nextState = (-2 - ~((i5 ^ 16) + ((i5 & 16) << 1))) % 128;
        }
        // glGenTextures wrote the generated name into index 0. That name is returned, and it is
        // never 0 when generation succeeds.
        int i6 = textureIds[0];
        int i7 = nextState + 9;
        lastState = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
        return Integer.valueOf(i6);
    }

    /**
     * Passes 3553 as the target through key sum 3, so this creates a texture rather than looking
     * up a target. Because 3553 differs from GL_TEXTURE_EXTERNAL_OES, the texture takes the branch
     * with linear filtering and REPEAT wrapping.
     */
    private static Object getTextureTarget(Object[] objArr) {
        int i2 = lastState;
        nextState = ((i2 & 71) + (i2 | 71)) % 128;
        int intValue = ((Integer) dispatch(new Object[]{3553}, -1111778435, 1111778438, 3553)).intValue();
        int i3 = lastState;
        int i4 = (i3 ^ 77) + ((i3 & 77) << 1);
        nextState = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return Integer.valueOf(intValue);
    }

    private static Object readRawResource(Object[] objArr) {
        Context context = (Context) objArr[0];
        int resId = ((Number) objArr[1]).intValue();
        String text;
        try {
            // Only IOException is caught below. An id that names no resource therefore lets
            // Resources.NotFoundException propagate to the caller.
            InputStream stream = context.getResources().openRawResource(resId);
            OutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int read = stream.read();
            int i = nextState;
            int i1 = i & 73;
            lastState = (i1 + (i ^ 73 | i1)) % 128;
            // read returns one byte as 0..255, or -1 at end of stream. Every byte up to the end is
            // copied into memory.
            while (read != -1) {
                int i2 = nextState;
                int i3 = i2 | 49;
                int i4 = i3 << 1;
                int i5 = -(~(i2 & 49) & i3);
                int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
                lastState = i6 % 128;
                if (i6 % 2 != 0) {
                    byteArrayOutputStream.write(read);
                    read = stream.read();
                    continue;
                }
                byteArrayOutputStream.write(read);
                stream.read();
                throw null;
            }
            // ByteArrayOutputStream.toString decodes the collected bytes with the platform's
            // default charset.
            text = byteArrayOutputStream.toString();
            stream.close();
            int i5 = lastState;
            nextState = ((i5 & 3) - ~(i5 | 3) - 1) % 128;
        } catch (IOException e) {
            // A read failure yields an empty string instead of an exception, so callers must treat
            // empty text as a failure.
            text = "";
        }
        int i6 = nextState + 33;
        lastState = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
        return text;
    }

    /**
     * Creates a shader object of the given type, uploads the source, compiles it, and returns the
     * shader handle when compilation succeeds.
     */
    private static Object compileShader(Object[] objArr) {
        int type = ((Number) objArr[0]).intValue();
        String source = (String) objArr[1];
        int i = lastState;
        int i1 = (i & 107) - ~(i | 107) - 1;
        nextState = i1 % 128;
        if (i1 % 2 != 0) {
            GLES20.glCreateShader(type);
            throw null;
        }
        int shader = GLES20.glCreateShader(type);
        // glCreateShader returns 0 for a type it does not accept or when no object can be created.
        // Nothing needs to be deleted in that case.
        if (shader == 0) {
            int i3 = nextState;
            lastState = ((i3 & ~79 | ~i3 & 79) - ~((i3 & 79) << 1) - 1) % 128;
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        // A compile status of GL_FALSE (0) marks a failed compile. The info log has to be read
        // before glDeleteShader, because a deleted shader can no longer be queried.
        if (compileStatus[0] == 0) {
            int i2 = lastState;
            int i3 = i2 & 113;
            int i4 = (i2 | 113) & ~i3;
            int i5 = -(-(i3 << 1));
            int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
            nextState = i6 % 128;
            int result;
            if (i6 % 2 != 0) {
                // Sends the tag "MyGLUtils" and the compiler's info log to IPLog.dispatch with its
                // own key pair, then deletes the failed shader.
                IPLog.dispatch(new Object[]{"MyGLUtils", GLES20.glGetShaderInfoLog(shader)}, -1813282620, 1813282620, (int) System.currentTimeMillis());
                GLES20.glDeleteShader(shader);
                result = 1;
            } else {
                IPLog.dispatch(new Object[]{"MyGLUtils", GLES20.glGetShaderInfoLog(shader)}, -1813282620, 1813282620, (int) System.currentTimeMillis());
                GLES20.glDeleteShader(shader);
                result = 0;
            }
            int i8 = lastState;
            int i9 = ((i8 ^ 15 | i8 & 15) << 1) - (15 & ~i8 | i8 & ~15);
            nextState = i9 % 128;
            if (i9 % 2 != 0) {
                int i10 = 36 / 0;
                return Integer.valueOf(result);
            }
            return Integer.valueOf(result);
        }
        lastState = (nextState + 95) % 128;
        // Only a shader that compiled successfully is returned. The caller owns it and must attach
        // it to a program or delete it.
        return Integer.valueOf(shader);
    }

    // Selects the routine from the three keys.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int notFirst = ~i;
        // mixed works out bitwise to (i & ~i3) | (i & i2).
        int mixed = ~(notFirst | i3) | ~(~i2 | notFirst);
        // For all inputs the switch value reduces to i + i2. Checking each bit combination of (i,
        // i2, i3) gives 0,0,1,1,1,1,2,2 times that bit's weight, so i3 never matters. For example,
        // -1511034375 + 1511034377 = 2 selects loadProgramFromRaw. Any sum outside 1..5, including
        // 0, goes to the default case.
        switch (i * -495 + i2 * -495 + mixed * 992 + (~(i | ~i3 | i2) | mixed) * -496 + (i2 | i3) * 496) {
            case 1:
                return compileShader(objArr);
            case 2:
                return loadProgramFromRaw(objArr);
            case 3:
                return createTexture(objArr);
            case 4:
                return buildProgram(objArr);
            case 5:
                return readRawResource(objArr);
            default:
                return getTextureTarget(objArr);
        }
    }
}
