import java.awt.image.RGBImageFilter;

/**
 * Color filter that leaves every pixel unchanged.
 *
 */
class NeutralFilter extends RGBImageFilter {
    
    @Override
    public int filterRGB(int x, int y, int rgb)
    {
        // Identity: every pixel passes through unchanged, so the image is only copied.
        return rgb;
    }
}
/** EOF **/
