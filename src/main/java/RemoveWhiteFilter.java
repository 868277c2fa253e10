import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Simple Color filter used to generate transparent pixels instead of white pixels.
 *
 */
class RemoveWhiteFilter extends RGBImageFilter 
{
    int first = 0xFFFFFF;

    @Override
    public int filterRGB(int x, int y, int rgb) 
    {
      // Opaque white becomes 0x000000, whose alpha is 0, making it fully transparent; other pixels
      // stay unchanged.
      if ((rgb == Color.white.getRGB())) 
        return 0x000000;
      else 
        return rgb;
    }
}
/** EOF **/
