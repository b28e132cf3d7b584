// Sobel edge detection on luminance (ThresholdWindow: uWindow is the frame size in pixels,
// threshold the edge strength that counts as a line); edges are drawn in lineRGB.
precision mediump float;
uniform sampler2D sTexture;
uniform vec2 uWindow;
uniform float threshold;
uniform vec3 lineRGB;
varying vec2 vTextureCoord;

float luma(vec2 offset) {
    vec2 texel = 1.0 / max(uWindow, vec2(1.0));
    return dot(texture2D(sTexture, vTextureCoord + offset * texel).rgb, vec3(0.299, 0.587, 0.114));
}

void main() {
    float tl = luma(vec2(-1.0, -1.0));
    float t = luma(vec2(0.0, -1.0));
    float tr = luma(vec2(1.0, -1.0));
    float l = luma(vec2(-1.0, 0.0));
    float r = luma(vec2(1.0, 0.0));
    float bl = luma(vec2(-1.0, 1.0));
    float b = luma(vec2(0.0, 1.0));
    float br = luma(vec2(1.0, 1.0));
    float gx = -tl - 2.0 * l - bl + tr + 2.0 * r + br;
    float gy = -tl - 2.0 * t - tr + bl + 2.0 * b + br;
    float edge = step(threshold * 0.25, length(vec2(gx, gy)));
    gl_FragColor = vec4(lineRGB * edge, edge);
}
