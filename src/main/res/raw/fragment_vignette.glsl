// Darkens the frame towards the edges: full brightness inside innerRadius, black beyond
// outerRadius (RingGeometry: both in pixels; ThresholdWindow: uWindow is the frame size).
precision mediump float;
uniform sampler2D sTexture;
uniform float innerRadius;
uniform float outerRadius;
uniform vec2 uWindow;
varying vec2 vTextureCoord;

void main() {
    vec2 p = (vTextureCoord - vec2(0.5)) * max(uWindow, vec2(1.0));
    float fade = 1.0 - smoothstep(innerRadius, max(outerRadius, innerRadius + 1.0), length(p));
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(color.rgb * fade, color.a);
}
