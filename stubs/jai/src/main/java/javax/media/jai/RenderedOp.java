/* Stand-in for Java Advanced Imaging (JAI): the result of JAI.create. */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends PlanarImage {

	RenderedOp(BufferedImage image) {
		super(image);
	}

	public PlanarImage createInstance() {
		return new RenderedOp(image);
	}
}
