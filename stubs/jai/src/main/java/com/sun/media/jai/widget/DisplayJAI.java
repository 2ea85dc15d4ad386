/* Stand-in for Java Advanced Imaging (JAI): a component that shows an image at its own size. */
package com.sun.media.jai.widget;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.media.jai.PlanarImage;
import javax.swing.JPanel;

public class DisplayJAI extends JPanel {
	BufferedImage image;

	public void set(PlanarImage im) {
		image = im.getAsBufferedImage();
		setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
		revalidate();
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null)
			g.drawImage(image, 0, 0, null);
	}
}
