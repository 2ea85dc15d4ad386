/*
 * Stand-in for Java Advanced Imaging (JAI): the two operations ViewResults uses,
 * "tiff" (read through javax.imageio) and "scale" (nearest neighbour, java.awt.image).
 */
package javax.media.jai;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.sun.media.jai.codec.FileSeekableStream;

public class JAI {

	public static RenderedOp create(String operation, ParameterBlock pb) {
		return create(operation, pb, null);
	}

	public static RenderedOp create(String operation, ParameterBlock pb, RenderingHints hints) {
		if (operation.equalsIgnoreCase("tiff")) {
			FileSeekableStream stream = (FileSeekableStream) pb.getObjectParameter(0);
			try {
				BufferedImage image = ImageIO.read(stream.getFile());
				if (image == null)
					throw new IllegalArgumentException("Not an image: " + stream.getFile());
				return new RenderedOp(image);
			} catch (IOException e) {
				throw new IllegalArgumentException(e);
			}
		}
		if (operation.equalsIgnoreCase("scale")) {
			BufferedImage source = ((PlanarImage) pb.getSource(0)).getAsBufferedImage();
			float x = pb.getFloatParameter(0), y = pb.getFloatParameter(1);
			// Always TYPE_INT_RGB, dropping alpha; JAI's scale keeps the source's layout.
			BufferedImage scaled = new BufferedImage(Math.max(1, Math.round(source.getWidth() * x)),
					Math.max(1, Math.round(source.getHeight() * y)), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = scaled.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
			// The interpolation parameter and hints are ignored and nearest neighbour always
			// applies, unlike JAI, which uses the Interpolation passed.
			g.drawImage(source, new AffineTransform(x, 0, 0, y, pb.getFloatParameter(2), pb.getFloatParameter(3)), null);
			g.dispose();
			return new RenderedOp(scaled);
		}
		throw new IllegalArgumentException("Operation not in this stand-in: " + operation);
	}
}
