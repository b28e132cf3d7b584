// Blends the processed frame over the current frame (BlendState: blendAlpha) and tints the
// result with the line colour (LineColorRenderer: lineRGB).
precision mediump float;
uniform sampler2D sTexture;
uniform sampler2D sFrame;
uniform float blendAlpha;
uniform vec3 lineRGB;
varying vec2 vTextureCoord;

void main() {
    vec4 processed = texture2D(sTexture, vTextureCoord);
    vec4 frame = texture2D(sFrame, vTextureCoord);
    vec4 composed = mix(frame, processed, clamp(blendAlpha, 0.0, 1.0));
    float edge = max(max(processed.r, processed.g), processed.b);
    gl_FragColor = vec4(mix(composed.rgb, lineRGB, edge * (1.0 - blendAlpha)), 1.0);
}
