/*
 * Holds the common fields of a catalogue title and fallback behaviour for its subtypes. Most
 * per-page methods return null here, getLecNo returns 0 and getEncoding returns ISO-8859-1;
 * subclasses such as SoftTitle override them. The shared DecimalFormats zero-pad page numbers, so
 * 7 becomes "0007" or "007".
 */
package org.melrevik.erhcd;

import java.text.DecimalFormat;

public class Title {
  static DecimalFormat MicroTitlePageFormat = new DecimalFormat("0000");
  static DecimalFormat LecturePageFormat = new DecimalFormat("000");

  String tItemNo, tTitleName, tPublished;
  byte tReelNo;
  char tExt;
  short tFileNo;
  byte tTitleType;
  String tNote;

  public short getFileNo() {
    return tFileNo;
  }

  /**
   * Ignores the chapter and returns the single file count; SoftTitle overrides this to look up
   * each chapter's own count.
   */
  public short getFileNo(int ChapterNo) {
    return tFileNo;
  }

  public byte getReelNo() {
    return tReelNo;
  }

  public String getItemNo() {
    return tItemNo;
  }

  public String getTitleName() {
    return tTitleName;
  }

  public String getPublished() {
    return tPublished;
  }

  public char getExt() {
    return tExt;
  }

  public byte getTitleType() {
    return tTitleType;
  }

  public String getDisplayTitle() {
      return null;
  }

  public String toString() {
    return null;
  }

  public String getInfo(int pagenumber) {
      return null;
  }

  public byte getLecNo() {
      return 0;
  }

  public String getRelURL(int pagenumber) {
    return null;
  }

  public String getEncoding() {
        return "ISO-8859-1";
  }

  public String getPagenumString(int i) {
      return null;
  }

  public String getLinkName(int i) {
      return null;
  }

  public String getNote() {
      return tNote;
  }

  // Constructor
  public Title(String ItemNo, String TitleName, String Published, byte ReelNo, char Ext, short FileNo, byte TitleType, String Note) {
    tItemNo = ItemNo;
    tTitleName = TitleName;
    tPublished = Published;
    tReelNo = ReelNo;
    tExt = Ext;
    tFileNo = FileNo;
    tTitleType = TitleType;
    tNote = Note;
  }

}
