// Shows the image inside a rounded rectangle (MaskAnimator: imageLeft, imageTop, imageRight,
// imageBottom in texture coordinates, cornerRadius) and paints maskColor outside it
// (ThresholdWindow: uWindow is the frame size, used to keep the corners round).
precision mediump float;
uniform sampler2D sTexture;
uniform float imageLeft;
uniform float imageTop;
uniform float imageRight;
uniform float imageBottom;
uniform float cornerRadius;
uniform vec4 maskColor;
uniform vec2 uWindow;
varying vec2 vTextureCoord;

void main() {
    vec2 size = max(uWindow, vec2(1.0));
    vec2 p = vTextureCoord * size;
    vec2 minCorner = vec2(imageLeft, imageTop) * size;
    vec2 maxCorner = vec2(imageRight, imageBottom) * size;
    vec2 center = (minCorner + maxCorner) * 0.5;
    vec2 halfSize = (maxCorner - minCorner) * 0.5;
    vec2 q = abs(p - center) - (halfSize - vec2(cornerRadius));
    float dist = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - cornerRadius;
    float inside = 1.0 - smoothstep(-1.0, 1.0, dist);
    gl_FragColor = mix(maskColor, texture2D(sTexture, vTextureCoord), inside);
}
