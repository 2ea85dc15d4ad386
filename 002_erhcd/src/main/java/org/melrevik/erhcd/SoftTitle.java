/*
 * Describes a title whose text is split into chapters, each stored as a small table loaded by
 * TitlesParser with its file count and name. Chapters are keyed by two-digit strings ("01", "02",
 * ... "10"). The path, page lookup and link-name methods all walk the chapters in that order,
 * numbering files from 1 within each chapter while keeping a running page number across chapters.
 */
package org.melrevik.erhcd;

import java.util.Hashtable;

class SoftTitle extends Title {
    char tBookPos;
    char tNumFormat;
    /**
     * Maps a chapter number string to a Hashtable holding the chapter name, file count and note,
     * stored as strings under the TitlesParser tag constants.
     */
    Hashtable chapters = new Hashtable();
    String encoding;


    /**
     * Pads chapter numbers below 10 with a zero to build the key, so 3 becomes "03". The chapter's
     * file count is then parsed from its stored string.
     */
    public short getFileNo(int ChapterNo) {
        String currChap = "";
        if (ChapterNo < 10)
            currChap = "0" + ChapterNo;
        else
            currChap = "" + ChapterNo;

        int ChapFileNo = Integer.parseInt(((Hashtable) chapters.get(currChap)).get(TitlesParser.fileNo).toString());

        return (short) ChapFileNo;

    }

    public String getDisplayTitle() {
        return tTitleName + " - " + tPublished + "  [" + tItemNo + "]";
    }

    /**
     * Lists one relative path per line for every file of every chapter. For example, reel 5, item
     * "123", ext 'S' and chapter "02" with 2 files give Reel5txt/123S02-001.txt and
     * Reel5txt/123S02-002.txt. Chapters must be keyed 01 up to the chapter count.
     */
    public String toString() {
        String value = "";
        String path = "Reel" + tReelNo + "txt/";
        String ItemNo = tItemNo + tExt;
        String currChap = "";

        for (int i = 1; i <= chapters.size(); i++) {

            if (i < 10)
                currChap = "0" + i;
            else
                currChap = "" + i;

            String sFileNo = ((Hashtable) chapters.get(currChap)).get(TitlesParser.fileNo).toString();

            int ChapFileNo = Integer.parseInt(sFileNo);

            for (int j = 1; j <= ChapFileNo; j++) {
                value = value.concat(path + ItemNo + currChap + "-" + LecturePageFormat.format(j) + ".txt\n");
            }
        }
        return value;
    }

    /**
     * Maps a page number counted across all chapters to its file. With chapter 01 holding 3 files
     * and 02 holding 4, page 5 is the second file of chapter 02, ending in 02-002.txt. The outer
     * loop stops at chapter number pagenumber; null means no file matched.
     */
    public String getRelURL(int pagenumber) {
        int tmpPagenum = 0;
        String path = "Reel" + tReelNo + "txt/";
        String ItemNo = tItemNo + tExt;
        String currChap = "";

        for (int i = 1; i <= pagenumber; i++) {
            if (i < 10)
                currChap = "0" + i;
            else
                currChap = "" + i;

            int ChapFileNo = Integer.parseInt(((Hashtable) chapters.get(currChap)).get(TitlesParser.fileNo).toString());

            for (int j = 1; j <= ChapFileNo; j++) {

                tmpPagenum++;
                if (tmpPagenum == pagenumber) return path + ItemNo + currChap + "-" + LecturePageFormat.format(j) + ".txt";
            }
        }

        return null;
    }

    public String getEncoding() {
            return encoding;
    }

    public String getInfo(int pagenumber) {
        return tTitleName +
            "\nPage: " + pagenumber + "\n" +
            "Item number: " + tItemNo + "\n" +
            "Reel number: " + tReelNo;
    }

    public String getPagenumString(int i) {
        return LecturePageFormat.format(i);
    }

    /**
     * Counts pages the same way as getRelURL but returns the chapter name followed by the overall
     * page number, for example "<chapter name>, page 5".
     */
    public String getLinkName(int pagenumber) {
    int tmpPagenum = 0;
        String currChap = "";

        for (int i = 1; i <= pagenumber; i++) {
            if (i < 10)
                currChap = "0" + i;
            else
                currChap = "" + i;

            int ChapFileNo = Integer.parseInt(((Hashtable) chapters.get(currChap)).get(TitlesParser.fileNo).toString());

            for (int j = 1; j <= ChapFileNo; j++) {
                tmpPagenum++;
        if (tmpPagenum == pagenumber)
          return ((Hashtable)chapters.get(currChap)).get(TitlesParser.chaptername).toString()+", page "+pagenumber;
      }
    }

        return null;
    }

    /**
     * A repeated chapter number replaces the earlier entry, so the returned size does not grow.
     */
    public int addChapter(String ChapterNum, Hashtable chapter) {
        chapters.put(ChapterNum, chapter);
        return chapters.size();
    }


    public SoftTitle(String ItemNo, String TitleName, String Published, byte ReelNo, char Ext, short FileNo, byte TitleType, String Note, String encoding) {
        super(ItemNo, TitleName, Published, ReelNo, Ext, FileNo, TitleType, Note);

        // A null or empty encoding falls back to ISO-8859-1, the same default the base class
        // returns.
        if (encoding != null && ! encoding.equals(""))
            this.encoding = encoding;
        else this.encoding = "ISO-8859-1";

    }
}
