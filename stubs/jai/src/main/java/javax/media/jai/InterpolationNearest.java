/* Stand-in for Java Advanced Imaging (JAI): nearest-neighbour interpolation for "scale". */
package javax.media.jai;

public class InterpolationNearest {
}
