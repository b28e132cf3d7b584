// Blurs the frame with a 7x7 kernel (BlurFilter: kernel, blurXOffset, blurYOffset) outside a
// horizontal oval (HovalAnimator: hovalSize, hovalOffset, hovalRelativeWidth); inside the oval
// the blur is scaled by innerHovalBlurFactor, so the face stays sharp.
precision mediump float;
uniform sampler2D sTexture;
uniform float kernel[49];
uniform float blurXOffset;
uniform float blurYOffset;
uniform float innerHovalBlurFactor;
uniform vec2 hovalSize;
uniform vec2 hovalOffset;
uniform float hovalRelativeWidth;
uniform float animationDuration;
varying vec2 vTextureCoord;

void main() {
    vec4 sharp = texture2D(sTexture, vTextureCoord);
    vec4 blurred = vec4(0.0);
    for (int x = -3; x <= 3; x++) {
        for (int y = -3; y <= 3; y++) {
            vec2 offset = vec2(float(x) * blurXOffset, float(y) * blurYOffset);
            blurred += kernel[(x + 3) * 7 + (y + 3)] * texture2D(sTexture, vTextureCoord + offset);
        }
    }
    vec2 radius = max(hovalSize * 0.5 * max(hovalRelativeWidth, 0.0001), vec2(0.0001));
    vec2 p = (vTextureCoord - (vec2(0.5) + hovalOffset)) / radius;
    float inside = 1.0 - smoothstep(0.9, 1.0, dot(p, p));
    float amount = mix(1.0, innerHovalBlurFactor, inside);
    gl_FragColor = mix(sharp, blurred, clamp(amount, 0.0, 1.0));
}
