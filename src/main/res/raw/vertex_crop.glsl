// Quad with the preview transform (ViewTransformer: scaleX, scaleY, offsetX, offsetY) applied to
// the texture coordinate, so the camera frame is cropped to the view's aspect ratio.
attribute vec4 aPosition;
attribute vec2 aTextureCoord;
uniform float scaleX;
uniform float scaleY;
uniform float offsetX;
uniform float offsetY;
varying vec2 vTextureCoord;

void main() {
    gl_Position = aPosition;
    vTextureCoord = vec2(aTextureCoord.x * scaleX + offsetX, aTextureCoord.y * scaleY + offsetY);
}
