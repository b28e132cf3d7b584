// Normalises brightness: each pixel is divided by the mean of its neighbourhood
// (ThresholdWindow: uWindow is the frame size in pixels, threshold caps the gain).
precision mediump float;
uniform sampler2D sTexture;
uniform vec2 uWindow;
uniform float threshold;
varying vec2 vTextureCoord;

void main() {
    vec2 texel = 1.0 / max(uWindow, vec2(1.0));
    vec3 sum = vec3(0.0);
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            sum += texture2D(sTexture, vTextureCoord + vec2(float(x), float(y)) * texel * 4.0).rgb;
        }
    }
    vec3 mean = sum / 25.0;
    vec3 color = texture2D(sTexture, vTextureCoord).rgb;
    float luma = max(dot(mean, vec3(0.299, 0.587, 0.114)), 0.0001);
    float gain = min(0.5 / luma, 1.0 + threshold);
    gl_FragColor = vec4(clamp(color * gain, 0.0, 1.0), 1.0);
}
