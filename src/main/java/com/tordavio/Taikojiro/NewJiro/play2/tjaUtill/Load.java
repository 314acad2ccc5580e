/*
 * Reads header values and the chart body out of the text of a TJA chart file held by a Load
 * instance. Numeric headers such as BPM, LEVEL and the volume and score settings go through
 * makeReadyTja, which strips '@' and spaces and turns line breaks into '@', so each value is the
 * text between "KEY:" and the next '@'. TITLE, SUBTITLE and WAVE are instead read from the raw
 * text, where each line end is a '\n', so inner spaces survive. extractSandwichedString does all
 * the cutting and returns "ERROR" when a marker is missing, which callers check for or replace
 * with defaults. getHUMEN cuts the body out, then runs deleteComment and branchainDelete on it.
 */
package com.tordavio.Taikojiro.NewJiro.play2.tjaUtill;

import android.util.Log;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Tjaファイルをロードするクラス。
 */
public class Load{
    //変数


    private final String Tja;

    /**
     * コンストラクタ。
     * @param tja Tjaファイルのテキスト情報。
     */
    public Load(String tja){
        // Only the raw text is kept; each getter normalizes and searches it again on every call,
        // so nothing is cached between getters.
        Tja = tja;
    }

    /**
     * Tjaファイルを簡単に処理できるように変えるメソッド。
     * @param tja Tjaファイルをテキスト型にして渡す。
     * @return 処理されたTjaファイル。
     */
    private String makeReadyTja(String tja){
        String newTja = tja;
        // '@' is stripped first because it becomes the line-end marker below, so an '@' left in
        // the original text would later read as a line break.
        newTja = newTja.replace("@", "");
        // Removing all spaces lets "BPM: 120" match "BPM:", but values also lose their inner
        // spaces, so TITLE, SUBTITLE and WAVE are read from the raw text instead.
        newTja = newTja.replace(" ", "");
        // "\r\n" is replaced before the platform separator and the lone "\n" and "\r", so a CRLF
        // break becomes one '@', not two.
        newTja = newTja.replace("\r\n", "@");
        // After the CRLF pass, this and the next two steps turn any remaining lone break character
        // into '@' as well, whatever the platform separator is.
        newTja = newTja.replace(System.getProperty("line.separator"), "@");
        newTja = newTja.replace("\n", "@");
        newTja = newTja.replace("\r", "@");
        newTja = newTja.replace("¥r¥n", "@");
        newTja = newTja.replace("¥r", "@");
        newTja = newTja.replace("¥n", "@");
        newTja = newTja.replaceAll("\r\n","@");
        newTja = newTja.replaceAll("\n","@");
        newTja = newTja.replaceAll("\r","@");
        newTja = newTja.replaceAll("¥¥r¥¥n","@");
        newTja = newTja.replaceAll("¥¥r","@");
        newTja = newTja.replaceAll("¥¥n","@");

        return newTja;
    }

    /**
     * 文字列を挟む二つの文字列から任意のStringを検索、抜き出すメソッド。
     * @param original 元となる文字列。
     * @param start 始まりとなる文字列。
     * @param end 終わりとなる文字列。
     * @return 元の文字列から探し出した文字列を返す。
     */
    private String extractSandwichedString(String original,String start,String end){
        String returnS;
        // The end marker is searched from the start marker's position, so it is the first end
        // found at or after the start. Example: in "LEVEL:8@BPM:120@" with "BPM:" and "@", staInt
        // is 8, endInt is 15 and the result is substring(12,15), "120".
        int staInt = original.indexOf(start);
        int endInt = original.indexOf(end,staInt);
        // A missing start or a missing end both give "ERROR", so the caller cannot tell which
        // marker was absent; only a missing end is logged.
        if(endInt == -1){
            Log.e("lloogg","Load.extractSandwichedString() : End String is not found at end:\"" + end + "\", start:\"" + start + "\"");
            returnS = "ERROR";
            return returnS;
        }
        if(staInt == -1){
            returnS = "ERROR";
        }else{
            returnS = original.substring(staInt + start.length(),endInt);
        }

        return returnS;
    }

    /**
     * コメントを削除するメソッド。<br>
     *     //で始まり@で終わるテキストデータを削除する。
     * @param original 元String。
     * @return コメントを抜き出したテキストを返す。
     */
    private String deleteComment(String original){
        String returnS = original;
        String coment;
        for(;;){
            // Each pass cuts from the first "//" to the next '@'; the loop ends once no "//" is
            // left or the last one has no '@' after it, in which case that comment stays in the
            // text.
            coment = extractSandwichedString(returnS,"//","@");
            if(coment.equals("ERROR")){
                break;
            }
            // replace removes every identical copy of this comment in one pass, not just the
            // first; the line end stays, so the line is not joined to the next.
            returnS = returnS.replace("//" + coment + "@","@");
        }
        return returnS;
    }





    /**
     * TjaのTITLE属性の文字列を取り出す。
     * @return TITLE属性の文字列。ERROR:情報なし。
     */
    public String getTITLE(){
        // The no-argument getters all forward the stored text to their String overload in the same
        // way.
        return getTITLE(Tja);
    }

    /**
     * TjaのTITLE属性の文字列を取り出す。
     * @param tja tjaファイルのテキスト情報。
     * @return TITLE属性の文字列。ERROR:情報なし。
     */
    public String getTITLE(String tja){
        // "SUBTITLE:" is taken out so that only the title line matches.
        return extractSandwichedString(tja.replace("SUBTITLE:", "").replace("\r", "\n") + "\n","TITLE:","\n").trim();
    }

    public int getLEVEL(){
        return getLEVEL(Tja);
    }

    public int getLEVEL(String tja){
        // Spaces are gone after normalizing, so "LEVEL: 8" and "LEVEL:8" both give "8".
        tja = makeReadyTja(tja);
        String LevelS;
        LevelS = extractSandwichedString(tja,"LEVEL:","@");
        // The level is parsed as a float and then truncated, so "8.5" gives 8; a missing key
        // passes "ERROR" to parseFloat, which throws NumberFormatException, and nothing here
        // catches it.
        return (int)Float.parseFloat(LevelS);
    }

    /**
     * 曲のBPMをStringで取得。
     */
    public String getBPM(){
        return getBPM(Tja);
    }

    public String getBPM(String tja){
        tja = makeReadyTja(tja);
        // The BPM stays a string, and a missing key returns "ERROR" unchanged, so the caller must
        // parse and check it.
        return extractSandwichedString(tja,"BPM:","@");
    }

    /**
     * 演奏する曲の名前の取得。
     */
    public String getMusicName(){
        return getMusicName(Tja);
    }

    /**
     * 演奏する曲の名前の取得。
     * @param tja Tjaのテキスト。
     * @return　WAVE属性のファイル名。
     */
    public String getMusicName(String tja){
        // CR is turned into LF and a final '\n' is added, so a WAVE line at the very end of the
        // file still has an end marker; trim then drops the spaces around the file name.
        return extractSandwichedString(tja.replace("\r", "\n") + "\n","WAVE:","\n").trim();
    }

    public float getSONGVOL(){
        return getSONGVOL(Tja);
    }

    public float getSONGVOL(String tja){
        tja = makeReadyTja(tja);
        float returnFloat;
        String sS = extractSandwichedString(tja,"SONGVOL:","@");
        // Both an empty value and a missing key give the default volume of 100; any other text
        // that is not a number makes parseFloat throw.
        if(sS.equals("")||sS.equals("ERROR")){
            returnFloat = 100;
        }else{
            returnFloat = Float.parseFloat(sS);
        }

        return returnFloat;
    }

    public float getSEVOL(){
        return getSEVOL(Tja);
    }

    public float getSEVOL(String tja){
        tja = makeReadyTja(tja);
        float returnFloat;
        String sE = extractSandwichedString(tja,"SEVOL:","@");
        // Same default of 100 as SONGVOL, applied to the sound-effect volume.
        if(sE.equals("")||sE.equals("ERROR")){
            returnFloat = 100;
        }else{
            returnFloat = Float.parseFloat(sE);
        }

        return returnFloat;
    }

    /**
     * OFFSETの取得。
     * @return　OFFSETの値。
     */
    public String getOFFSET(){
        return getOFFSET(Tja);
    }

    public String getOFFSET(String tja){
        tja = makeReadyTja(tja);
        String returnS;
        String offsetS = extractSandwichedString(tja,"OFFSET:","@");
        // Only an empty value becomes "0"; a missing key returns "ERROR" as it is.
        if(offsetS.equals("")){
            returnS = "0";
        }else {
            returnS = extractSandwichedString(tja,"OFFSET:","@");
        }
        return returnS;
    }

    /**
     * SCOREMODEの取得。
     * @return SCOREMODEの数値を返す。
     */
    public int getSCOREMODE(){
        return getSCOREMODE(Tja);
    }

    public int getSCOREMODE(String tja){
        tja = makeReadyTja(tja);
        String scoreModeS = "";
        float returnF = 0;
        scoreModeS = extractSandwichedString(tja,"SCOREMODE:","@");

        // A missing or empty SCOREMODE gives 0.
        if(!scoreModeS.equals("") && !scoreModeS.equals("ERROR")){
            returnF = Float.parseFloat(scoreModeS);
        }
        return (int) returnF;
    }

    /**
     * SCOREDIFFの抜き出し。
     * @return SCOREDIFFの数値を返す。デフォルト:120
     */
    public int getSCOREDIFF(){
        return getSCOREDIFF(Tja);
    }

    public int getSCOREDIFF(String tja){
        tja = makeReadyTja(tja);
        float returnF;
        try {
            // Any value that does not parse as a float, whether missing ("ERROR") or empty, lands
            // in the catch and gives 120; a decimal such as "90.7" is truncated to 90.
            returnF = Float.parseFloat(extractSandwichedString(tja, "SCOREDIFF:", "@"));
            if (extractSandwichedString(tja, "SCOREDIFF:", "@").equals("")) {
                returnF = 120;
            }
        }catch (Exception e){
            returnF = 120;
        }


        return (int)returnF;
    }

    /**
     * SCOREINITの抜き出し。
     * @return SCOREINITの数値を返す。デフォルト:570。
     */
    public int getSCOREINIT(){
        return getSCOREINIT(Tja);
    }

    public int getSCOREINIT(String tja){
        tja = makeReadyTja(tja);
        float returnF;
        try {
            // As with SCOREDIFF, anything that fails to parse falls back to 570, and a decimal
            // value is truncated.
            returnF = Float.parseFloat(extractSandwichedString(tja, "SCOREINIT:", "@"));
            if (extractSandwichedString(tja, "SCOREINIT:", "@").equals("")) {
                returnF = 570;
            }
        }catch(Exception e){
            returnF = 570;
        }
        return (int)returnF;
    }


    /**
     * 譜面テキストから各種命令（#BPMCHANGE、#MEASURE、#GOGOSTARTなど）の行を取り除いた長さを求めるメソッド。
     * @param tja tjaテキストデータ。
     * @return 命令とコメントを取り除いたテキストの長さ。
     */
    private int getHuMath(String tja){
        int start,end;
        // The text is normalized and stripped of comments first, so each command below is a run
        // from '#' to the next '@'.
        String shodate = makeReadyTja(tja);
        shodate = deleteComment(shodate);
        Log.d("lloogg","1");
        while (shodate.contains("#BPMCHANGE")) {
            start = shodate.indexOf("#BPMCHANGE");
            end = shodate.indexOf("@", start);
            if(start == -1) {
                break;
            }
            Log.d("lloogg",""+shodate.substring(start,end +1));
            // The cut text is used as a regular expression here, so only the first match is
            // removed on each pass, and the loop goes on until the command no longer appears.
            shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
        }
        Log.d("lloogg","2");
        while (shodate.contains("#MEASURE")) {
            start = shodate.indexOf("#MEASURE");
            end = shodate.indexOf("@", start);
            if(start == -1) {
                break;
            }
            // Unlike the other loops, replace drops every identical "#MEASURE" line in one pass.
            shodate = shodate.replace(shodate.substring(start, end + 1), "");
        }
        Log.d("lloogg","3");
        while (shodate.contains("#GOGOSTART")) {
            start = shodate.indexOf("#GOGOSTART");
            end = shodate.indexOf("@", start);
            if(start == -1) {
                break;
            }
            shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
        }
        Log.d("lloogg","4");
        while (shodate.contains("#GOGOEND")) {
            start = shodate.indexOf("#GOGOEND");
            end = shodate.indexOf("@", start);
            if(start == -1){
                break;
            }
            shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
        }
        Log.d("lloogg","5");
        while (shodate.contains("#BARLINEOFF")) {
            start = shodate.indexOf("#BARLINEOFF");
            end = shodate.indexOf("@", start);
            if(start == -1){
                break;
            }
            shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
        }
        Log.d("lloogg","6");
        while (shodate.contains("#BARLINEON")) {
            start = shodate.indexOf("#BARLINEON");
            end = shodate.indexOf("@", start);
            if(start == -1){
                break;
            }
            shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
        }
        Log.d("lloogg","7");
        while (shodate.contains("#SCROLL")) {
            start = shodate.indexOf("#SCROLL");
            end = shodate.indexOf("@", start);
            if(start == -1){
                break;
            }
            shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
        }
        Log.d("lloogg","8");
        while (shodate.contains("#DELAY")) {
            start = shodate.indexOf("#DELAY");
            end = shodate.indexOf("@", start);
            if(start == -1){
                break;
            }
            shodate = shodate.replaceFirst(shodate.substring(start, end + 1), "");
        }



        // The length still counts the '@' separators of every remaining line, including lines left
        // empty.
        return shodate.length();
    }

    /**
     * BALLOON属性から各風船の打数を取得するメソッド。
     * @return カンマ区切りの打数の配列。指定がない場合は{5}。
     */
    public int[] getBalloonData(){
        int[] ans;
        // Only the stored text is used; there is no String overload for this getter.
        String tja = makeReadyTja(Tja);
        int balloonStart = tja.indexOf("BALLOON:");
        int balloonEnd = tja.indexOf("@",balloonStart);
        if(balloonStart == -1 || balloonEnd == -1){
            Log.d("lloogg","getBalloon() return {5}");
            ans = new int[] {5};
            return ans;
        }
        // 8 is the length of "BALLOON:", so the substring is the comma list after the key.
        String balloons = tja.substring(balloonStart + 8,balloonEnd);
        int searchPlace = 0;
        // An empty list, like a missing key, gives the single default count {5}.
        if (balloons.length()==0){
            ans = new int[] {5};
            return ans;
        }
        ArrayList<Integer> commas = new ArrayList<Integer>();
        while(true){
            searchPlace = balloons.indexOf(",",searchPlace);
            if (searchPlace == -1){
                break;
            }
            commas.add(searchPlace);
            searchPlace++;
        }
        if(commas.size()==0){
            // With no comma, the whole list is one number, so "7" gives {7}; any text that is not
            // an integer makes parseInt throw.
            ans = new int[]{Integer.parseInt(balloons)};
            return ans;
        }
        // One slot per comma plus one. Example: "5,8,12" has commas at 1 and 3, giving {5, 8, 12};
        // with a trailing comma, as in "5,8,", the last step returns early and leaves the last
        // slot 0.
        ans = new int[commas.size()+1];
        for(int i = 0; i < commas.size()+1; i++){
            if(i==0){
                Log.d("lloogg","getBalloon:"+balloons.substring(0,commas.get(i)));
                ans[i] = Integer.parseInt(balloons.substring(0,commas.get(i)));
            } else if(i == commas.size() ){
                if(commas.get(i - 1) + 1 == balloons.length()){
                    return ans;
                } else {
                    Log.d("lloogg", "getBalloon:" + balloons.substring(commas.get(i - 1) + 1, balloons.length()));
                    ans[i] = Integer.parseInt(balloons.substring(commas.get(i - 1) + 1, balloons.length()));
                }
            }else{
                Log.d("lloogg","getBalloon:"+balloons.substring(commas.get(i-1)+1,commas.get(i)));
                ans[i] = Integer.parseInt(balloons.substring(commas.get(i-1) + 1,commas.get(i)));
            }
        }

        return ans;
    }

    /**
     * サブタイトルの取得。
     * @return サブタイトルのテキスト。
     */
    public String getSUBTITLE(){
        return getSUBTITLE(Tja);
    }

    public String getSUBTITLE(String tja){
        // Read from the raw text with the same CR-to-LF and final '\n' handling as WAVE, so inner
        // spaces are kept.
        return extractSandwichedString(tja.replace("\r", "\n") + "\n","SUBTITLE:","\n").trim();
    }

    /**
     * 譜面本体（#STARTから#ENDまで）を取得するメソッド。<br>
     *     コメントと譜面分岐の普通・玄人譜面は取り除かれる。
     * @return 処理された譜面のテキスト。
     */
    public String getHUMEN(){
        return getHUMEN(Tja);
    }

    public String getHUMEN(String tja){
        tja = makeReadyTja(tja);
        String shodete; //処理を始めるテキストデータ。
        // extractSandwichedString gives "ERROR" when "#END" is missing, and then everything after
        // "#START" (6 characters) is used as the body.
        shodete = extractSandwichedString(tja,"#START","#END"); //#STARTから#ENDまで
        if(shodete.equals("ERROR")){
            shodete = tja.substring(tja.indexOf("#START") + 6,tja.length());
        }
        shodete = deleteComment(shodete);
        // Comments are removed before branches, so commented-out branch markers cannot affect the
        // branch cuts.
        return branchainDelete(shodete);
    }

    private String branchainDelete(String tja){
        String Dtja = tja;
        int i = 0,j = 0,k = 0,l = 0,m = 0,n = 0;
        while (true) {
            // Each "#N" is cut up to, but not including, the next "#E", so the "#E" marker stays
            // for the second loop to find.
            i = Dtja.indexOf("#N");
            j = Dtja.indexOf("#E", i);
            if (i == -1 || j == -1) {
                break;
            }
            // The cut text is quoted, since replaceFirst takes a regular expression.
            Dtja = Dtja.replaceFirst(Pattern.quote(Dtja.substring(i, j)), "");
        }
        try {

            while (true) {
                k = Dtja.indexOf("#E");
                l = Dtja.indexOf("#M@", k);
                if (k == -1 || l == -1) {
                    break;
                }
                // l+2 takes in "#M" but not its '@', so the master notes still begin on a line of
                // their own.
                Dtja = Dtja.replaceFirst(Pattern.quote(Dtja.substring(k, l+2)), "");

            }
        }catch (Exception e){
            // A failure in the second loop is only logged; Dtja keeps the cuts made so far, and
            // the "#BRANCH" cleanup below still runs.
            Log.e("lloogg","errraaaaaaaaaaaaa:branchainDelete:"+e+"\n"+Dtja.substring(k));
        }
        while (true){
            m = Dtja.indexOf("#BRANCH");
            n = Dtja.indexOf("@",m);
            if(m == -1){
                break;
            }
            // Removes every "#BRANCHSTART" and "#BRANCHEND" line through its '@', since the branch
            // commands are not needed once only one branch is left.
            Dtja = Dtja.replace(Dtja.substring(m,n + 1),"");
        }

        return Dtja;
    }

}
