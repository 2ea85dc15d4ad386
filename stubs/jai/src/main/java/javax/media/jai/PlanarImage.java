/* Stand-in for Java Advanced Imaging (JAI): an image in memory. */
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.SampleModel;

public abstract class PlanarImage {
	BufferedImage image;

	PlanarImage(BufferedImage image) {
		this.image = image;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public SampleModel getSampleModel() {
		return image.getSampleModel();
	}

	/**
	 * Unlike JAI, which builds a copy, this returns the held image itself.
	 */
	public BufferedImage getAsBufferedImage() {
		return image;
	}

	public void dispose() {
		image = null;
	}
}
