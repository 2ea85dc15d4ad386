/* Stand-in for Java Advanced Imaging (JAI): TIFF decoding options (javax.imageio decodes palettes itself). */
package com.sun.media.jai.codec;

public class TIFFDecodeParam {
	boolean decodePaletteAsShorts;

	public void setDecodePaletteAsShorts(boolean decodePaletteAsShorts) {
		this.decodePaletteAsShorts = decodePaletteAsShorts;
	}
}
