/*
 * MicroTitle is a Title whose text pages are numbered microfilm pages. Each page path is
 * "Reel<reel>txt/", then the first three characters of the item number, the extension character, a
 * separator, the page number formatted by MicroTitlePageFormat, and ".txt". toString lists the
 * paths for pages 1 to tFileNo, one per line. getRelURL returns the path for one page.
 */
package org.melrevik.erhcd;

class MicroTitle extends Title {


	public String getDisplayTitle() {
		return( tTitleName + " - " + tPublished + "  [" + tItemNo + "]" );
	}

	public String toString() {
		String value = "";
		String path = ( "Reel" + tReelNo + "txt/");
		String sItem = "";
		// The separator is "A" when the item number ends in A or a, and "_" otherwise. For
		// example, reel 2, item "045A" and extension 'c' give "Reel2txt/045cA" followed by the
		// page number.
		if( tItemNo.endsWith( "A" ) || tItemNo.endsWith("a") ) {

			// Loops from 1 to tFileNo inclusive; when tFileNo is 0 or less no paths are produced.
			for( short i=1; i<= tFileNo; i++ ) {
				sItem = path  + tItemNo.substring( 0 , 3 ) + tExt + "A" + MicroTitlePageFormat.format( i ) + ".txt\n";
				value += sItem;
			}

		}
		else {

			for( short i=1; i<= tFileNo; i++ ) {
				sItem = path  + tItemNo.substring( 0 , 3 ) + tExt + "_" + MicroTitlePageFormat.format( i ) + ".txt\n";
				value += sItem;
			}
		}

		return value;
	}

	public String getRelURL( int pagenumber ) {
		String value = "";
		String path = ( "Reel" + tReelNo + "txt/");
		String sItem = "";

		if( tItemNo.endsWith( "A" ) || tItemNo.endsWith("a") ) {
			sItem = path  + tItemNo.substring( 0 , 3 ) + tExt + "A" + MicroTitlePageFormat.format( pagenumber ) + ".txt";
			value += sItem;
		}
		else {
			sItem = path  + tItemNo.substring( 0 , 3 ) + tExt + "_" + MicroTitlePageFormat.format( pagenumber ) + ".txt";
			value +=sItem;
		}
		return value;
	}

	public String getInfo( int pagenumber ) {
		// Shows the page position as "n / tFileNo", so page 7 of 40 reads "Microfilm page: 7 /
		// 40".
		return tTitleName + "\n" + "Published: " + tPublished
								  + "\n"
								  + "Microfilm page: " + pagenumber + " / " + tFileNo + "\n"
								  + "Item number: " + tItemNo + "\n" + "Reel number: " + tReelNo;
	}

	public String getPagenumString( int i ) {
		return MicroTitlePageFormat.format( i );
	}

	public String getLinkName( int i ) {
		return ( "Microfilm page " + MicroTitlePageFormat.format( i ) );
	}

	public MicroTitle( String ItemNo, String TitleName, String Published, byte ReelNo, char Ext, short FileNo,
	byte TitleType, String Note ) {

		super(ItemNo, TitleName, Published, ReelNo, Ext, FileNo, TitleType, Note );
	}


}
