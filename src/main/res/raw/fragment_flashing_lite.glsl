// Fills the screen with the current flash colour fading to the next one (LineColorRenderer:
// lineRGB, nextRGB; BlendState: blendAlpha is the fade position).
precision mediump float;
uniform sampler2D sTexture;
uniform vec3 lineRGB;
uniform vec3 nextRGB;
uniform float blendAlpha;
varying vec2 vTextureCoord;

void main() {
    vec3 flash = mix(lineRGB, nextRGB, clamp(blendAlpha, 0.0, 1.0));
    vec4 frame = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(mix(frame.rgb, flash, 0.85), 1.0);
}
