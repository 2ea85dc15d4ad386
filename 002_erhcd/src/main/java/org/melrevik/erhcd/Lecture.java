/*
 * Lecture is a Title whose text pages are named by a two-digit lecture number. Each page path is
 * "Reel<reel>txt/", then the first three characters of the item number, the extension character,
 * the padded lecture number, "-", and the page number formatted by LecturePageFormat. toString
 * lists the paths for all pages. getRelURL returns the path for one page.
 */
package org.melrevik.erhcd;

class Lecture extends Title {

	byte tLecNo;

	public byte getLecNo() {
		return tLecNo;
	}

	public String getDisplayTitle() {
		return( tTitleName + "  [" + tItemNo + "]" );
	}

	public String toString() {
		String value = "";
		String path = ( "Reel" + tReelNo + "txt/");
		String sItem = "";

		String sLecture = "";
		// Lecture numbers below 10 get a leading zero, so lecture 5 becomes "05" and lecture 12
		// stays "12".
		if( tLecNo < 10 ) {
			sLecture = '0' + String.valueOf(tLecNo);
		}
		else {
			sLecture = String.valueOf(tLecNo);
		}

		// tItemNo must have at least three characters, or substring throws
		// StringIndexOutOfBoundsException.
		sItem = path + tItemNo.substring( 0 , 3 ) + tExt + sLecture + '-';
		
		
		// Writes one newline-terminated path for each page from 1 to tFileNo inclusive; when
		// tFileNo is 0 or less the result is empty.
		for( int j=1; j<= tFileNo; j++ ) {
			value += sItem  + LecturePageFormat.format( j ) + ".txt\n";
		}
		return value;
	}

	public String getRelURL( int pagenumber ) {
		String value = "";
		String path = ( "Reel" + tReelNo + "txt/");
		String sItem = "";

		String sLecture = "";
		// lecture numbers below 10 are zero-padded to two digits
		if( tLecNo < 10 ) {
			sLecture = '0' + String.valueOf(tLecNo);
		}
		else {
			sLecture = String.valueOf(tLecNo);
		}
				sItem = path + tItemNo.substring( 0 , 3 ) + tExt + sLecture + '-';
		// Example: reel 3, item "123X", extension 'b', lecture 5 gives "Reel3txt/123b05-", then
		// the formatted page number, then ".txt".
		value += sItem + LecturePageFormat.format( pagenumber ) + ".txt";

		return value;
	}

	public String getInfo( int pagenumber ) {
		return tTitleName + "\n" + getLinkName( pagenumber ) + "\n" + "Item number: " + tItemNo + "\n" + "Reel number: " + tReelNo;
	}

	public String getPagenumString( int i ) {
		return LecturePageFormat.format( i );
	}

	public String getLinkName( int i ) {
		String sLecNo = "";
		if( tLecNo < 10 ) {
			sLecNo = "0" + tLecNo;
		}
		else {
			sLecNo = "" + tLecNo;
		}
		return ( "Lecture (number-page) " + sLecNo + "-" + LecturePageFormat.format(i));
	}

	public Lecture( String ItemNo, String TitleName, String Published, byte ReelNo, char Ext, short FileNo,
	byte TitleType, String Note, byte LecNo ) {

		super(ItemNo, TitleName, Published, ReelNo, Ext, FileNo, TitleType, Note );
		tLecNo = LecNo;
	}


}
